// Stand-in for the Facebook SDK's LoginResult (sign-in service, not available here): the token of
// a stand-in login and the profile (id, name, email) it came back with.
package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginResult {

    private static final Map<String, JSONObject> profiles = new HashMap<String, JSONObject>();

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken, JSONObject profile) {
        this.accessToken = accessToken;
        synchronized (profiles) {
            profiles.put(accessToken.getToken(), profile);
        }
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** The profile of the login that gave the token; an empty one for an unknown token. */
    public static JSONObject profileOf(AccessToken accessToken) {
        synchronized (profiles) {
            JSONObject profile = accessToken != null ? profiles.get(accessToken.getToken()) : null;
            return profile != null ? profile : new JSONObject();
        }
    }
}
