/* Stand-in for the Facebook Android SDK 3.x class com.facebook.android.FacebookError (sign-in service, not rebuilt). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
