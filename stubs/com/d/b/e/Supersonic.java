// Stand-in for the ad SDK's Supersonic mediation agent (ad service, not available here). Initialised
// with the app's key and its user, the offer wall and the rewarded video become available (an empty
// key fails their initialisation, as the service refuses it). The offer wall shows its offers over the
// activity; tapping one completes it: the ad network credits the user through the publisher's reward
// callback (callbackUrl, the platform's, which a setting points at this machine), then tells the app.
// A video plays through and is rewarded the same way.
package com.d.b.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.b.c.SupersonicError;
import com.d.b.d.Placement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class Supersonic {

    /** The publisher's reward callback the network calls with appUserId, rewards and eventId. */
    public static String callbackUrl;
    static final int VIDEO_REWARD = 10;

    private OfferwallListener offerwallListener;
    private RewardedVideoListener videoListener;
    private boolean offerwallAvailable;
    private boolean videoAvailable;
    private Activity activity;
    private String userId;
    private int totalCredits;
    private final List<String[]> offers = new ArrayList<String[]>(Arrays.asList(
            new String[]{"Install Sky Raiders", "50"}, new String[]{"Reach level 5 in Crystal Match", "120"}));

    /** Sets the offer wall listener. */
    public void a(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /** Sets the rewarded video listener. */
    public void a(RewardedVideoListener listener) {
        videoListener = listener;
    }

    /** Whether a rewarded video is available. */
    public boolean c() {
        return videoAvailable;
    }

    /** Whether the offer wall is available. */
    public boolean i() {
        return offerwallAvailable;
    }

    /** Initialises the rewarded video for the app key and user. */
    public void b(Activity activity, String appKey, String userId) {
        if (appKey == null || appKey.isEmpty()) {
            videoListener.onRewardedVideoInitFail(new SupersonicError("Invalid application key"));
            return;
        }
        this.activity = activity;
        this.userId = userId;
        videoAvailable = true;
        videoListener.onRewardedVideoInitSuccess();
        videoListener.onVideoAvailabilityChanged(true);
    }

    /** Initialises the offer wall for the app key and user. */
    public void a(Activity activity, String appKey, String userId) {
        if (appKey == null || appKey.isEmpty()) {
            offerwallListener.onOfferwallInitFail(new SupersonicError("Invalid application key"));
            return;
        }
        this.activity = activity;
        this.userId = userId;
        offerwallAvailable = true;
        offerwallListener.onOfferwallInitSuccess();
    }

    /** Activity resumed. */
    public void b(Activity activity) {
    }

    /** Activity paused. */
    public void a(Activity activity) {
    }

    /** Shows the offer wall: its offers, each completed with a tap. */
    public void h() {
        final Dialog wall = new Dialog(activity);
        final LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        final TextView status = new TextView(activity);
        status.setText("Complete an offer to earn credits.");
        list.addView(status);
        for (final String[] offer : new ArrayList<String[]>(offers)) {
            final TextView row = new TextView(activity);
            row.setText(offer[0] + ": " + offer[1] + " credits");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int credits = Integer.parseInt(offer[1]);
                    if (credit(credits)) {
                        offers.remove(offer);
                        list.removeView(row);
                        status.setText("Offer completed: " + credits + " credits earned.");
                        totalCredits += credits;
                        offerwallListener.onOfferwallAdCredited(credits, totalCredits, false);
                    } else {
                        status.setText("The credits could not be given. Please try again later.");
                    }
                }
            });
            list.addView(row);
        }
        wall.setContentView(list);
        wall.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                offerwallListener.onOfferwallClosed();
            }
        });
        wall.show();
        offerwallListener.onOfferwallOpened();
    }

    /** Shows a rewarded video: it plays through and is rewarded. */
    public void d() {
        videoListener.onRewardedVideoAdOpened();
        videoListener.onVideoStart();
        videoListener.onVideoEnd();
        if (credit(VIDEO_REWARD)) {
            videoListener.onRewardedVideoAdRewarded(new Placement());
        }
        videoListener.onRewardedVideoAdClosed();
    }

    /** The network's call of the publisher's reward callback; whether it took the credits. */
    private boolean credit(int credits) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(callbackUrl + "?appUserId=" + URLEncoder.encode(userId, "UTF-8")
                    + "&rewards=" + credits + "&eventId=" + UUID.randomUUID()).openConnection();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String answer = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new JsonParser().parse(answer).getAsJsonObject().get("status").getAsInt() == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
