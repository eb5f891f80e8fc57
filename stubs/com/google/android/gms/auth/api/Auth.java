// Stand-in for Google sign-in's Auth entry point (play-services-auth is not served at a
// support-library-era version). The sign-in intent carries nothing; a result is read from the
// extras "id", "idToken" and "displayName" of the intent that comes back (success when both the
// id and the token are there).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            String id = data.getStringExtra("id");
            String idToken = data.getStringExtra("idToken");
            if (id == null || idToken == null) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(id, idToken, data.getStringExtra("displayName")));
        }
    }
}
