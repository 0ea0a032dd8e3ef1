/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.android.AsyncFacebookRunner (sign-in
 * service, not rebuilt): MainActivity only creates it around its Facebook object.
 */
package com.facebook.android;

public class AsyncFacebookRunner {
    private final Facebook fb;

    public AsyncFacebookRunner(Facebook fb) {
        this.fb = fb;
    }
}
