// Stand-in for the ads SDK's InterstitialAd: a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Answers one second later with no fill (error 3), to the listener set by then. */
    public void loadAd(AdRequest request) {
        // Unlike the real InterstitialAd, which throws IllegalStateException if no ad unit id was
        // set, this loads regardless; setAdUnitId keeps nothing.
        loading = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loading = false;
            if (listener != null) listener.onAdFailedToLoad(3);
        }, 1000);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** True from loadAd until its answer. */
    public boolean isLoading() {
        return loading;
    }

    /** Nothing to show. */
    public void show() {
    }
}
