// Stand-in for Google sign-in's GoogleSignInResult (play-services-auth is not served at a
// support-library-era version): successful when it holds an account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public Status getStatus() {
        return new Status(isSuccess() ? 0 : 12501);
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
