// Stand-in for the Facebook SDK's GraphResponse (sign-in service, not available here).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + jsonObject + "}";
    }
}
