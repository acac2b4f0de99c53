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
        loading = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loading = false;
            if (listener != null) listener.a(3);
        }, 1000);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Stands for isLoaded: never loaded. */
    public boolean a() {
        return false;
    }

    /** Stands for isLoading: true from loadAd until its answer. */
    public boolean b() {
        return loading;
    }

    /** Stands for show: nothing to show. */
    public void c() {
    }
}
