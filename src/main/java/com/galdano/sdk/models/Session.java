package com.galdano.sdk.models;

/**
 * A signed-in session as the sign-in requests return it: the token sent with every request, its
 * expiry (milliseconds since the epoch), the user and an optional message for the user.
 */
public class Session extends BaseModel {

    protected String token;
    protected long expirationDate;
    protected UserPrivate user;
    protected String message;

    public String getToken() {
        return token;
    }

    public UserPrivate getUser() {
        return user;
    }

    public void setUser(UserPrivate user) {
        this.user = user;
    }

    /**
     * The user as the integrating game sees it.
     */
    public GaldanoUser getPublicUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A session is valid while it has a token and its expiry lies in the future.
     */
    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && expirationDate > System.currentTimeMillis();
    }
}
