/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.Session (sign-in service, not rebuilt).
 * The stand-in's login (com.facebook.android.Facebook) keeps its own token and opens no Session, so
 * there is no active session and MainActivity skips its publish-permission request.
 */
package com.facebook;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private static Session activeSession;
    private final List<String> permissions = new ArrayList<String>();

    public static Session getActiveSession() {
        return activeSession;
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        permissions.addAll(request.permissions);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
