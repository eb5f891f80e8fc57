package com.galdano.sdk.managers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.galdano.sdk.fragments.DrawerMenuFragment;
import com.galdano.sdk.models.Session;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.utils.PrefsUtil;

/**
 * Keeps the session cached in memory and mirrored as a string in the "PREFS_GALDANO" preferences.
 * The guest flag is held only in memory and is never written there.
 */
public class SessionManager {

    public static SessionManager instance;
    private static final String SESSION = "USER_SESSION";

    private Context mContext;
    private Gson gson;

    private Session mSession;
    private boolean isGuest;

    // Session login

    public static void createInstance(Context context){
        // Only the first call creates the instance. Contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new SessionManager(context);
        }
    }

    public static SessionManager getInstance(Context context){
        if (instance == null) {
            instance = new SessionManager(context);
        }

        return instance;
    }

    /**
     * Returns null until createInstance or getInstance(Context) has run, and the static balance
     * helpers depend on it.
     */
    public static SessionManager getInstance(){
        return instance;
    }

    public SessionManager(Context context) {
        mContext = context;
        gson = new Gson();
        // Overwrite the session
        mSession = null;
    }

    public void logout(FragmentActivity context, boolean callListeners) {

        // Local state is cleared before the listeners run, so they see no session. The landing
        // screen is loaded last.
        logout();

        // Clear the game in case is playing
        GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerMenuFragment.DrawerAction.CLOSED_LOCKED);

        // Clear main stage
        FrameManager.getInstance().removeMainFrameViews();

        // Send log status changed event to the integrator
        if (callListeners) {
            if (GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener() != null) {
                GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener().loggedOut();
            }

            if (GaldanoApiClient.getInstance().getOnUserStatusChangeListener() != null) {
                GaldanoApiClient.getInstance().getOnUserStatusChangeListener().loggedOut();
            }
        }

        // Redirect to the landing screen
        ScreenManager.loadFragment(context, ScreenManager.ScreenItem.SCREEN_LANDING, null, false);
    }

    public void logout() {

        // The guest flag is reset too, so a later login is not treated as a guest.
        isGuest = false;
        removeSession();
        // Try to close every social session
        SocialLoginManager.getInstance(mContext).logoutSocial();
    }

    // Session

    public Session getSession() {

        // Prevent unnecesary requests
        if (mSession == null) {
            // Falls back to "" when nothing is stored. That leaves the cache null, so prefs are
            // read again on the next call.
            String json = PrefsUtil.readString(mContext, "PREFS_GALDANO", SESSION, "");
            mSession = !json.isEmpty() ? gson.fromJson(json, Session.class) : null;
        }

        return mSession;
    }

    /**
     * The session must be non-null. The cache is set only after the old entry is cleared and the
     * new one written.
     */
    public void saveSession(Session session) {

        // Destroy previous session
        removeSession();

        // Save the current session
        PrefsUtil.saveString(mContext, "PREFS_GALDANO", SESSION, session.toString());

        // Prevent unnecesary requests
        mSession = session;
    }

    private void removeSession() {

        // Clear session
        PrefsUtil.clearPreferencesByKey(mContext, "PREFS_GALDANO", SESSION);

        // Prevent unnecesary requests
        mSession = null;
    }

    public boolean isSessionValid() {

        Session session = getInstance().getSession();
        // A stored session still counts as invalid while the guest flag is set.
        return session != null && session.isSessionValid() && !isGuest();
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean isGuest() {
        return isGuest;
    }


    // Session

    // Subtracts the given amount from the stored user balance
    public static void updateUserBalance(long addition) {

        // A negative amount raises the balance. The whole session is written back, not only the
        // balance.
        Session userSession = getInstance().getSession();
        if (userSession != null) {
            long balance = userSession.getUser().getBalance();
            balance = balance - addition;
            userSession.getUser().setBalance(balance);

            getInstance().saveSession(userSession);
        }
    }


    public static void setUserBalance(long balance) {

        Session userSession = getInstance().getSession();
        if (userSession != null) {

            UserPrivate user = userSession.getUser();
            user.setBalance(balance);
            userSession.setUser(user);

            getInstance().saveSession(userSession);
        }
    }

    /**
     * Returns an empty string, not null, when there is no session or no user.
     */
    public String getSessionUserNickname(){
        Session userSession = getInstance().getSession();
        if (userSession != null){
            UserPrivate user = userSession.getUser();
            if (user != null){
                return user.getGaldanoNickname();
            }
        }
        return "";
    }

}
