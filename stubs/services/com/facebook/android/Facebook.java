/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.android.Facebook (sign-in service, not
 * rebuilt): only the members MainActivity calls, no network. A login keeps a local session (a token
 * made on this device, valid 60 days), request("me") answers from that session, and dialog() shows an
 * AlertDialog whose buttons complete or cancel the dialog through its listener.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
    private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

    public interface DialogListener {
        void onComplete(Bundle values);
        void onFacebookError(FacebookError e);
        void onError(DialogError e);
        void onCancel();
    }

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String token) { accessToken = token; }
    public long getAccessExpires() { return accessExpires; }
    public void setAccessExpires(long time) { accessExpires = time; }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Logs in at once with a local token; the permissions asked for are granted. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        accessToken = appId + "|" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", Long.toString(SESSION_MILLIS / 1000));
        listener.onComplete(values);
    }

    /** Nothing is left pending by authorize, so there is no result to take. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Answers the graph path "me" from the local session; other paths have no data here. */
    public String request(String graphPath) throws IOException, MalformedURLException {
        try {
            JSONObject answer = new JSONObject();
            if (!isSessionValid()) {
                answer.put("error", new JSONObject().put("message", "no valid session"));
            } else if ("me".equals(graphPath)) {
                String id = Long.toString(accessToken.hashCode() & 0xffffffffL);
                answer.put("id", id).put("name", "Player " + id);
            } else {
                answer.put("error", new JSONObject().put("message", "unknown path " + graphPath));
            }
            return answer.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Shows the dialog for the action ("feed" posts to the wall, "apprequests" invites): its positive
     * button completes with the new post or request id, its negative button and back cancel.
     */
    public void dialog(Context context, final String action, Bundle parameters, final DialogListener listener) {
        String title = parameters.getString("name", action);
        String text = parameters.containsKey("description") ? parameters.getString("description")
                : parameters.getString("message", "");
        final boolean feed = "feed".equals(action);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(feed ? "Post" : "Send", (d, which) -> {
                    Bundle values = new Bundle();
                    values.putString(feed ? "post_id" : "request", UUID.randomUUID().toString());
                    listener.onComplete(values);
                })
                .setNegativeButton("Cancel", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }
}
