/*
 * Runs Facebook and Google sign-in for the SDK. It gets a provider token and a user id, sends them
 * to the backend through RequestManager, and then handles the reply events that arrive on the main
 * thread. The Facebook path sets up the SDK and callback once, then a Graph "me" request supplies
 * the id before facebookSignIn is called. The Google path builds a GoogleApiClient once, launches
 * the sign-in intent, and handleGoogleSignInResult forwards the id token. Both replies end in an
 * onEventMainThread overload, which either saves the session and loads the game or opens a
 * username chooser that calls sign-up-and-sign-in. The static loader flag and user ids are shared
 * across instances, and onStop cancels pending sign-in calls and tears down the tracker and Google
 * connection.
 */
package com.galdano.sdk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.galdano.sdk.R;
import com.galdano.sdk.dialogs.UsernameChooserDialog;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.UsernameChooserListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ConnectionManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.SocialLoginManager;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.Session;
import com.galdano.sdk.models.UserNameSuggestion;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.FacebookSignInResponse;
import com.galdano.sdk.models.responses.GoogleSignInResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.Constants;

import org.json.JSONObject;

/**
 * SocialLoginFragment handles the Facebook and Google sign-in flows; subclasses start them through the protected methods.
 */
public class SocialLoginFragment extends BaseFragment implements
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Request code for the sign-in intent, also passed to the Play services error dialog. Because
     * the intent is started through the activity, its result comes back to the activity's
     * onActivityResult under this code, not to this fragment's.
     */
    public static final int GOOGLE_SIGN_IN = 9001;
    public static final int GOOGLE_GET_TOKEN = 9002;
    /**
     * Static, so the loader state outlives any single fragment instance; onStart redraws the
     * spinner from it. Every response and error path here sets it to false, and the username
     * dialog callbacks set it back to true when they send a new request.
     */
    protected static boolean isLoading = false;
    /**
     * Filled from the Graph response and kept static because the username dialog callback reads it
     * later, after the sign-in reply has come back.
     */
    static String facebookUserId;
    /**
     * Set in handleGoogleSignInResult and reused by the Google sign-up call made from the username
     * dialog.
     */
    static String googleToken;
    static String googleUserId;

    //this boolean keeps track of whether the facebook login flow was set up
    private boolean isFacebookLoaded = false;
    //this boolean keeps track of whether the google login flow was set up
    private boolean isGoogleLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void onStart() {
        super.onStart();

        // A fragment that restarts while a request is still pending shows the spinner again.
        showLoader(isLoading);
    }


    public void onStop() {
        super.onStop();

        // Pending sign-in calls are cancelled by their endpoint key so no reply is started for a
        // stopped fragment.
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_FACEBOOK_SIGN_IN);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GOOGLE_SIGN_IN);

        // The tracker stays null until startFacebookLogin has run once, hence the null check.
        if (getLoginManager().accessTokenTracker != null) getLoginManager().accessTokenTracker.stopTracking();
        getLoginManager().googleHelper.disconnect();
        EventBus.getDefault().unregister(this);
    }

    public void onDestroy() {
        super.onDestroy();

        // Releases the Google helper against the activity after onStop has already disconnected
        // it.
        getLoginManager().googleHelper.release(getActivity());
    }


    /**
     * Fetched through getInstance with the application context on every call, so the callback
     * manager, token tracker and Google helper live on that object rather than on this fragment.
     */
    public SocialLoginManager getLoginManager() {
        return SocialLoginManager.getInstance(getActivity().getApplicationContext());
    }


    /*******************************************
     * FACEBOOK
     *******************************************/

    protected void startFacebookLogin() {
        CLog.i("PlayPortal", "Facebook -> start login");
        // Setup runs once per fragment instance, so later taps only relaunch the login UI and do
        // not register the callback a second time.
        if (!isFacebookLoaded) {
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            setupFacebookCallbackManager();
            createFacebookTokenTracker();
            // Tracking starts only after the tracker has just been created on the line above.
            if (getLoginManager().accessTokenTracker != null) getLoginManager().accessTokenTracker.startTracking();
            isFacebookLoaded = true;
        }
        // Opens the Facebook login UI. The result arrives through the callback registered in
        // setupFacebookCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Constants.FACEBOOK_PERMISSIONS_READ);
    }

    private void setupFacebookCallbackManager() {
        // A fresh CallbackManager replaces any earlier one on the shared login manager;
        // registerCallback binds the LoginManager to it.
        getLoginManager().facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(getLoginManager().facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                CLog.i("PlayPortal", "facebook login request successful");

                // Makes this token current, so AccessToken.getCurrentAccessToken() in the Facebook
                // sign-up dialog callback returns it.
                AccessToken.setCurrentAccessToken(loginResult.getAccessToken());

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                CLog.v("PlayPortal", "Facebook response: " + response.toString());
                                // optString returns an empty string for a missing field, so an
                                // absent id reaches facebookSignIn as "" rather than null.
                                String name = response.getJSONObject().optString("name");
                                String email = response.getJSONObject().optString("email");
                                facebookUserId = response.getJSONObject().optString("id");
                                CLog.i("PlayPortal", "Facebook user: " + name + " " + email + " " + facebookUserId);
                                // The reply is not returned here; it arrives later as a
                                // FacebookSignInResponse event.
                                RequestManager.getInstance(getActivity().getApplicationContext()).facebookSignIn(loginResult.getAccessToken().getToken(), facebookUserId, RequestManager.ENDPOINT_FACEBOOK_SIGN_IN, SocialLoginFragment.this);//wait for the response to be broadcast in onEventMainThread(FacebookSignInResponse response)
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph request to these three fields.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }


            @Override
            public void onCancel() {
                CLog.w("PlayPortal", "facebook login request cancelled");
                isLoading = false;
                showLoader(false);
                // A cancel while online closes the spinner silently; an error dialog appears only
                // when offline.
                if (!ConnectionManager.isOnline) {
                    DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.error_no_internet_signal));
                }
            }


            @Override
            public void onError(FacebookException e) {
                CLog.e("PlayPortal", "facebook login request error: " + (e != null ? e.toString() : ""));
                isLoading = false;
                showLoader(false);
                String msg = getString(R.string.error_facebook_sign_in);

                // The dialog text is the base sign-in error followed by exactly one suffix,
                // checked in order: offline, a message containing "CONNECTION_FAILURE", the raw
                // exception message, or the generic failure text. For example, online with
                // "CONNECTION_FAILURE: timeout" gives the base text plus the weak-signal text.
                if (!ConnectionManager.isOnline) msg += getString(R.string.error_no_internet_signal);
                else if (e != null && e.getMessage().contains("CONNECTION_FAILURE"))
                    msg += getString(R.string.error_weak_internet_signal);
                else if (e != null && !e.getMessage().isEmpty()) msg += e.getMessage();
                else msg += getString(R.string.error_request_failed);

                DialogHelper.showErrorMessage(getActivity(), null, msg);
                // Resets Facebook state after an error. isFacebookLoaded stays true, so the next
                // startFacebookLogin reuses the callback already registered.
                restartFacebookConnection();
            }
        });
    }


    protected void createFacebookTokenTracker() {
        getLoginManager().accessTokenTracker = new AccessTokenTracker() {
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                if (newAccessToken != null) AccessToken.setCurrentAccessToken(newAccessToken);
            }
        };
    }


    /**
     * Called only from the Facebook error path in this class; subclasses may also call it.
     */
    protected void restartFacebookConnection() {
        //IMPORTANT: first log out from Facebook
        getLoginManager().disconnectFacebook();

        // then re-initialize
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
    }


    /*******************************************
     * GOOGLE
     *******************************************/
    protected void startGoogleLogin() {
        if (!isGoogleLoaded) {
            // If the key is empty, setup stops before isGoogleLoaded is set, so the next tap reads
            // the key again.
            String serverClientId = GaldanoManager.getGoogleWebApplicationKey(getActivity().getApplicationContext()); //WebAppKey = Server (aka Web Application) Client ID from google developer console
            if (serverClientId.isEmpty()) {
                isLoading = false;
                showLoader(false);
                Toast.makeText(getActivity(), getString(R.string.error_google_signin_not_ready), Toast.LENGTH_LONG).show();
                return;//no Server Client ID set
            }
            // requestIdToken makes the signed-in account carry an ID token for this server client,
            // which is the token handleGoogleSignInResult sends to the backend.
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connect and disconnect to the activity's
            // lifecycle and sends connection failures to this fragment's onConnectionFailed.
            getLoginManager().googleHelper.googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            isGoogleLoaded = true;
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getLoginManager().googleHelper.googleApiClient);
        // Started from the activity, so the result is delivered with GOOGLE_SIGN_IN to the
        // activity rather than to this fragment.
        getActivity().startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }


    public void handleGoogleSignInResult(GoogleSignInResult result) {
        // A null result counts as a failed login.
        if (result == null) {
            DialogHelper.showErrorMessage(getActivity(), null, getActivity().getString(R.string.error_login_failed));
            isLoading = false;
            showLoader(false);
            return;
        }
        CLog.i("PlayPortal", "Google handleSignInResult:" + result.isSuccess() + " - " + result.getStatus().toString());

        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            String name = acct.getDisplayName();
            googleUserId = acct.getId();
            googleToken = acct.getIdToken();

            CLog.i("PlayPortal", "Google user: " + name + " " + googleUserId);

            // A backend call needs both the token and the id. If either is null or empty, a
            // login-failed dialog is shown and no request is sent.
            if (googleToken == null || googleToken.isEmpty() || googleUserId == null || googleUserId.isEmpty()) {
                DialogHelper.showErrorMessage(getActivity(), null, getActivity().getString(R.string.error_login_failed));
                isLoading = false;
                showLoader(false);
            } else
                RequestManager.getInstance(getActivity().getApplicationContext()).googleSignIn(googleToken, googleUserId, RequestManager.ENDPOINT_GOOGLE_SIGN_IN, this);//wait for the response to be broadcast in onEventMainThread(GoogleSignInResponse response)
            // The Google connection is dropped once the token has been read, whether or not a
            // request was sent.
            getLoginManager().disconnectGooglePlus();
        } else {
            // An unsuccessful result is only logged, with no dialog shown.
            CLog.i("PlayPortal", "Google was signed out");
        }
        isLoading = false;
        showLoader(false);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures reported through enableAutoManage are only logged.
        CLog.i("PlayPortal", "Google sign in  onConnectionFailed(" + connectionResult.getErrorCode() + ")");
    }


    /**
     * Returns true when Play services is available. Otherwise it hides the loader and shows either
     * the resolvable-error dialog, using GOOGLE_SIGN_IN as its request code, or a toast, then
     * returns false.
     */
    protected boolean checkGooglePlayServices() {
        boolean result = true;
        int success = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        if (success != ConnectionResult.SUCCESS) {
            isLoading = false;
            showLoader(false);

            // We don't have google play services available
            if (GooglePlayServicesUtil.isUserRecoverableError(success)) {
                GooglePlayServicesUtil.getErrorDialog(success, getActivity(), GOOGLE_SIGN_IN).show();
            } else // Otherwise show a message
                Toast.makeText(getActivity(), getString(R.string.error_google_play_services_not_available_no_google_signin), Toast.LENGTH_LONG).show();

            result = false;
        }
        return result;
    }

    /****************************************
     * REGISTRATION USING FACEBOOK / GOOGLE PLUS
     ****************************************/

    public void onEventMainThread(final FacebookSignInResponse response) {
        CLog.i("PlayPortal", "onEvent callback received: FacebookSignInResponse");
        isLoading = false;
        showLoader(false);

        // Three outcomes follow: a well-formed success, an account-status reply that needs a
        // username, or any other failure.
        if (BaseResponse.isOkAndWellFormed(response)) {
            // On success, the response message holds the session as JSON.
            Session session = new Gson().fromJson(response.getMessage(), Session.class);
            SessionManager.getInstance().saveSession(session);

            //update the GA tracker to the new user
            AnalyticsManager.setGaTrackerUserId(getActivity().getApplicationContext(), session.getUser().getEmail());

            //send the user to the client
            if (GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener() != null)
                GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener().loggedIn(session.getPublicUser());
            //notify the default listener
            if (GaldanoApiClient.getInstance().getOnUserStatusChangeListener() != null)
                GaldanoApiClient.getInstance().getOnUserStatusChangeListener().loggedIn(session.getPublicUser());

            //get all the new notifications
            NotificationManager.getInstance().getNewNotifications();

            //display a dialog if necessary
            if (session.getMessage() != null && !session.getMessage().isEmpty())
                DialogHelper.showInfoMessage(getActivity(), null, session.getMessage());

            //inform the server that the user started the game
            GaldanoManager.getInstance().logGameAccess();

            //load the game, since the user is successfully logged in now
            FrameManager.getInstance().loadGame(true);


        } else if (response.getStatus() == RequestManager.RESPONSE_ACCOUNT_NOT_EXISTS || response.getStatus() == RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS) {
            // For either account status, the message holds a username suggestion as JSON. The
            // chosen username is sent with the current Facebook token and the stored
            // facebookUserId.
            CLog.w("PlayPortal", "Facebook account does not exist yet, so we have to do the signup first");
            Helpers.hideKeyboard(getActivity().getApplicationContext(), getView());
            UserNameSuggestion userNameSuggestion = new Gson().fromJson(response.getMessage(), UserNameSuggestion.class);
            UsernameChooserDialog usernameChooserDialog = new UsernameChooserDialog();
            usernameChooserDialog.showDialog((AppCompatActivity) getActivity(), userNameSuggestion, new UsernameChooserListener() {

                @Override
                public void onUsernameSelected(String username) {
                    CLog.i("PlayPortal", "Facebook registration call with username: " + username);
                    RequestManager.getInstance(getActivity().getApplicationContext()).facebookSignUpAndSignIn(username, AccessToken.getCurrentAccessToken().getToken(), facebookUserId, RequestManager.ENDPOINT_FACEBOOK_SIGN_UP_AND_SIGN_IN, SocialLoginFragment.this);
                    // The spinner is turned back on because a new sign-up request is now pending.
                    isLoading = true;
                    showLoader(true);
                }
            });

        } else {
            // Shows the server's message when it has one; otherwise shows the generic failure
            // text.
            String msg = (response.getMessage() != null && !response.getMessage().isEmpty()) ? response.getMessage() : getString(R.string.error_request_failed);
            DialogHelper.showErrorMessage(getActivity(), null, msg);
        }

    }


    /**
     * Follows the same three outcomes as the Facebook handler; only the sign-up call differs.
     */
    public void onEventMainThread(final GoogleSignInResponse response) {
        CLog.i("PlayPortal", "onEvent callback received: GoogleSignInResponse");
        isLoading = false;
        showLoader(false);

        if (BaseResponse.isOkAndWellFormed(response)) {
            Session session = new Gson().fromJson(response.getMessage(), Session.class);
            SessionManager.getInstance().saveSession(session);

            //update the GA tracker to the new user
            AnalyticsManager.setGaTrackerUserId(getActivity().getApplicationContext(), session.getUser().getEmail());

            //send the user to the client
            if (GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener() != null)
                GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener().loggedIn(session.getPublicUser());
            //notify the default listener
            if (GaldanoApiClient.getInstance().getOnUserStatusChangeListener() != null)
                GaldanoApiClient.getInstance().getOnUserStatusChangeListener().loggedIn(session.getPublicUser());

            //get all the new notifications
            NotificationManager.getInstance().getNewNotifications();

            //display a dialog if necessary
            if (session.getMessage() != null && !session.getMessage().isEmpty())
                DialogHelper.showInfoMessage(getActivity(), null, session.getMessage());

            //inform the server that the user started the game
            GaldanoManager.getInstance().logGameAccess();

            //load the game, since the user is successfully logged in now
            FrameManager.getInstance().loadGame(true);


        } else if (response.getStatus() == RequestManager.RESPONSE_ACCOUNT_NOT_EXISTS || response.getStatus() == RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS) {
            CLog.w("PlayPortal", "Google account does not exist yet, so we have to do the signup first");
            Helpers.hideKeyboard(getActivity().getApplicationContext(), getView());
            UserNameSuggestion userNameSuggestion = new Gson().fromJson(response.getMessage(), UserNameSuggestion.class);
            UsernameChooserDialog usernameChooserDialog = new UsernameChooserDialog();
            usernameChooserDialog.showDialog((AppCompatActivity) getActivity(), userNameSuggestion, new UsernameChooserListener() {
                @Override
                public void onUsernameSelected(String username) {
                    CLog.i("PlayPortal", "Google registration call with username: " + username);
                    // Sign-up reuses the Google token and id stored by handleGoogleSignInResult,
                    // since the dialog callback runs after that method has returned.
                    RequestManager.getInstance(getActivity().getApplicationContext()).googleSignUpAndSignIn(username, googleToken, googleUserId, RequestManager.ENDPOINT_GOOGLE_SIGN_UP_AND_SIGN_IN, SocialLoginFragment.this);
                    isLoading = true;
                    showLoader(true);
                }
            });

        } else {
            // Shows the server's message when it has one; otherwise shows the generic failure
            // text.
            String msg = (response.getMessage() != null && !response.getMessage().isEmpty()) ? response.getMessage() : getString(R.string.error_request_failed);
            DialogHelper.showErrorMessage(getActivity(), null, msg);
        }
    }

}
