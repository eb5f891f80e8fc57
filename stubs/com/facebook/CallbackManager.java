// Stand-in for the Facebook SDK's CallbackManager (sign-in service, not available here): passes
// the result of the login request (LoginManager.REQUEST_CODE) to the registered callback.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.ResultDispatcher();
        }
    }
}
