/*
 * Holds the social login helpers behind a lazily created singleton and closes the Facebook and
 * Google sessions on logout. logoutSocial logs out of Facebook first and then disconnects Google.
 * The Facebook callback manager and token tracker are public fields that this class never assigns.
 */
package com.galdano.sdk.managers;

import android.content.Context;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.galdano.sdk.helpers.GoogleClientHelper;

public class SocialLoginManager {

    public static SocialLoginManager instance;

    private Context mContext;

    // Facebook
    public CallbackManager facebookCallbackManager;
    // This help to know when the user disconnects from Facebook
    public AccessTokenTracker accessTokenTracker;
    // GooglePlus
    public GoogleClientHelper googleHelper;


    public static SocialLoginManager getInstance(Context context){
        if(instance == null){
            instance = new SocialLoginManager(context);
        }
        return instance;
    }

    public SocialLoginManager(Context context) {

        mContext = context;

        // GooglePlus
        googleHelper = new GoogleClientHelper();

    }

    // Remove all social sessions
    public void logoutSocial() {

        disconnectFacebook();
        disconnectGooglePlus();
    }

    // Facebook

    public void disconnectFacebook() {
        // Initializes the Facebook SDK on demand so that LoginManager can log out even when
        // nothing else has initialized the SDK.
        if (!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(mContext);
        }
        LoginManager.getInstance().logOut();
    }

    // GooglePlus

    public void disconnectGooglePlus() {

        // Acts only on a client that is connected and not in the middle of connecting; in every
        // other state nothing is cleared.
        if (googleHelper.googleApiClient != null && !googleHelper.googleApiClient.isConnecting()
                && googleHelper.googleApiClient.isConnected()) {

            googleHelper.googleApiClient.clearDefaultAccountAndReconnect();
            googleHelper.disconnect();
        }
    }
}
