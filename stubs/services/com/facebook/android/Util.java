/* Stand-in for the Facebook Android SDK 3.x class com.facebook.android.Util (sign-in service, not rebuilt). */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    private Util() {}

    /** Parses a graph answer; an answer that carries an error becomes a FacebookError. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw new FacebookError(json.getJSONObject("error").optString("message"));
        }
        return json;
    }
}
