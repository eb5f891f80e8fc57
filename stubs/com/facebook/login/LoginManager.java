// Stand-in for the Facebook SDK's LoginManager (sign-in service, not available here). The login
// starts an activity for result with the action "com.facebook.LOGIN" and REQUEST_CODE; whatever
// answers it sends back the extras "token", "id", "name" and "email" (RESULT_OK with a token is a
// login, RESULT_CANCELED a cancel, anything else an error).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((ResultDispatcher) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static class ResultDispatcher implements CallbackManager {
        FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return false;
            }
            String token = data != null ? data.getStringExtra("token") : null;
            if (resultCode == Activity.RESULT_OK && token != null) {
                JSONObject profile = new JSONObject();
                try {
                    profile.put("id", data.getStringExtra("id"));
                    profile.put("name", data.getStringExtra("name"));
                    profile.put("email", data.getStringExtra("email"));
                } catch (Exception e) {
                    // the extras are plain strings
                }
                callback.onSuccess(new LoginResult(new AccessToken(token), profile));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("login failed"));
            }
            return true;
        }
    }
}
