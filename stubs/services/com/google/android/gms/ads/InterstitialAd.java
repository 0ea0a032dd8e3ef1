/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (ad service, not rebuilt):
 * no network. loadAd "loads" on the next turn of the main looper and reports onAdLoaded; show() puts up
 * a full-screen placeholder dialog, and dismissing it reports onAdClosed. A shown ad is used up.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Must be called on the UI thread, as with the real service. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad " + adUnitId);
        ad.setContentView(text);
        ad.setOnDismissListener(d -> listener.onAdClosed());
        ad.show();
    }
}
