/*
 * Wraps one mediation agent for an offer wall and rewarded videos. The constructor registers this
 * object as both listener types and passes the device uid and game id to the config; initLoad
 * calls the agent's setup methods when its availability checks return false, and otherwise tells
 * the listener at once. The show methods record a Click event through AnalyticsManager before
 * calling the agent. Callbacks are logged and some become calls on the listener held by
 * GaldanoApiClient, skipped when none is set. initLoad must run before onResume, onPause, the show
 * methods and the reward callbacks, since they use the activity it stores.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.d.a.a.SupersonicConfig;
import com.d.b.c.SupersonicError;
import com.d.b.d.Placement;
import com.d.b.e.OfferwallListener;
import com.d.b.e.RewardedVideoListener;
import com.d.b.e.Supersonic;
import com.d.b.e.SupersonicFactory;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.utils.CLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards offerwall and rewarded-video callbacks to the listener registered on GaldanoApiClient,
 * when one is set.
 */
public class OfferWallManager implements OfferwallListener, RewardedVideoListener
{
    /**
     * Null until createInstance; every createInstance call replaces it with a new instance, unlike
     * the null-checked creation in the other managers.
     */
    public static OfferWallManager instance;

    private Supersonic mMediationAgent;

    /**
     * Null until initLoad; used for lifecycle forwarding, analytics context and reward strings.
     */
    private AppCompatActivity mActivity;


    public static void createInstance(Context context)
    {
        instance = new OfferWallManager(context);
    }

    public static OfferWallManager getInstance()
    {
        return instance;
    }

    private OfferWallManager(Context context)
    {
        mMediationAgent = SupersonicFactory.a();
        // The casts choose which overload of a receives this object, because it implements both
        // listener interfaces.
        mMediationAgent.a((OfferwallListener) this);
        mMediationAgent.a((RewardedVideoListener) this);

        // The same map, with the device uid under UDID and the game id under gameId, goes to both
        // config calls below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("UDID", Helpers.getUid(context));
        map.put("gameId", GaldanoManager.getGameId(context));
        SupersonicConfig.a().b(map);
        SupersonicConfig.a().a(map);
        SupersonicConfig.a().a(true);
    }

    // ////////////////////////////////////////////////////////
    // PUBLIC METHODS
    // ////////////////////////////////////////////////////////

    public void initLoad(AppCompatActivity activity)
    {
        mActivity = activity;

        // Kept when no valid session exists.
        String userName = "GUEST";

        if(SessionManager.getInstance().isSessionValid())
        {
            userName = SessionManager.getInstance().getSession().getUser().getGaldanoNickname();
        }

        // c() is the check checkVideoAvailability uses; when it already returns true the listener
        // hears onVideoAvailable right away instead of waiting for a callback.
        if (!mMediationAgent.c())
        {
            mMediationAgent.b(mActivity, GaldanoManager.getSupersonicKey(mActivity.getApplicationContext()), userName);
        }
        else
        {
            if (GaldanoApiClient.getInstance().getOfferWallListener() != null)
            {
                GaldanoApiClient.getInstance().getOfferWallListener().onVideoAvailable();
            }
        }

        // Same pattern for the offer wall, using the i() check behind checkOfferWallAvailability.
        if (!mMediationAgent.i())
        {
            mMediationAgent.a(mActivity, GaldanoManager.getSupersonicKey(mActivity.getApplicationContext()), userName);
        }
        else
        {
            if (GaldanoApiClient.getInstance().getOfferWallListener() != null)
            {
                GaldanoApiClient.getInstance().getOfferWallListener().onOfferWallAvailable();
            }
        }
    }

    /**
     * Forwards the stored activity, which is still null if initLoad has not run.
     */
    public void onResume()
    {
        if (mMediationAgent != null)
        {
            mMediationAgent.b(mActivity);
        }
    }

    public void onPause()
    {
        if (mMediationAgent != null)
        {
            mMediationAgent.a(mActivity);
        }
    }

    public boolean checkOfferWallAvailability()
    {
        return mMediationAgent != null && mMediationAgent.i();
    }

    public void showOfferWall(String game_id)
    {
        if (mMediationAgent != null)
        {
            // The click is recorded before the agent call, whatever the agent then does.
            AnalyticsManager.trackEvent(mActivity.getApplicationContext(), game_id, "Click", "Offerwall offer", 0);

            mMediationAgent.h();
        }
    }

    public boolean checkVideoAvailability()
    {
        return mMediationAgent != null && mMediationAgent.c();
    }

    public void showVideo(String game_id)
    {
        if (mMediationAgent != null)
        {
            AnalyticsManager.trackEvent(mActivity.getApplicationContext(), game_id, "Click", "Offerwall video", 0);

            mMediationAgent.d();
        }
    }

    // ///////////////////////////////////////////////////////
    // SUPERSONIC CALLBACKS
    // ///////////////////////////////////////////////////////

    @Override
    public void onOfferwallInitSuccess()
    {
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallInitSuccess()");

        // Only init success tells the listener the wall is available; init failure is just logged.
        if(GaldanoApiClient.getInstance().getOfferWallListener() != null)
        {
            GaldanoApiClient.getInstance().getOfferWallListener().onOfferWallAvailable();
        }
    }

    @Override
    public void onOfferwallInitFail(SupersonicError error)
    {
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallInitFail(): " + error.b());
    }

    @Override
    public void onOfferwallOpened()
    {
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallOpened()");
    }

    @Override
    public void onOfferwallClosed()
    {
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallClosed()");
    }

    @Override
    public void onOfferwallShowFail(SupersonicError error)
    {
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallShowFail(): " + error.b());
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean b)
    {
        // The credit counts are not forwarded; the listener gets only the fixed reward-soon
        // string, and false is returned in every case.
        CLog.i("Axeso5", "Supersonic SDK: onOfferwallAdCredited()");

        if (GaldanoApiClient.getInstance().getOfferWallListener() != null)
        {
            GaldanoApiClient.getInstance().getOfferWallListener().onRewardAvailable(mActivity.getString(R.string.supersonic_reward_soon));
        }

        return false;
    }

    @Override
    public void onGetOfferwallCreditsFail(SupersonicError error)
    {
        CLog.i("Axeso5", "Supersonic SDK: onGetOfferwallCreditsFail()");
    }

    @Override
    public void onRewardedVideoInitSuccess()
    {
        CLog.i("Axeso5", "Supersonic SDK: onRewardedVideoInitSuccess()");
    }

    @Override
    public void onRewardedVideoInitFail(SupersonicError error)
    {
        CLog.i("Axeso5", "Supersonic SDK: onRewardedVideoInitFail(): " + error.b());
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        CLog.i("Axeso5", "Supersonic SDK: onRewardedVideoAdOpened()");
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        CLog.i("Axeso5", "Supersonic SDK: onRewardedVideoAdClosed()");
    }

    @Override
    public void onVideoAvailabilityChanged(boolean b)
    {
        // The new availability flag is not passed on; the listener receives onVideoAvailable only
        // when a video becomes available.
        CLog.i("Axeso5", "Supersonic SDK: onVideoAvailabilityChanged()");

        if(b && GaldanoApiClient.getInstance().getOfferWallListener() != null)
        {
            GaldanoApiClient.getInstance().getOfferWallListener().onVideoAvailable();
        }
    }

    @Override
    public void onVideoStart()
    {
        CLog.i("Axeso5", "Supersonic SDK: onVideoStart()");
    }

    @Override
    public void onVideoEnd()
    {
        CLog.i("Axeso5", "Supersonic SDK: onVideoEnd()");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement)
    {
        CLog.i("Axeso5", "Supersonic SDK: onRewardedVideoAdRewarded()");

        // Same message as for offer wall credits; the placement is not read.
        if (GaldanoApiClient.getInstance().getOfferWallListener() != null)
        {
            GaldanoApiClient.getInstance().getOfferWallListener().onRewardAvailable(mActivity.getString(R.string.supersonic_reward_soon));
        }
    }
}
