// Stand-in for the ads SDK's AdListener: every callback does nothing.
package com.google.android.gms.ads;

public class AdListener {

    /** Stands for onAdClosed. */
    public void a() {
    }

    /** Stands for onAdFailedToLoad(errorCode). */
    public void a(int errorCode) {
    }

    /** Stands for onAdLeftApplication. */
    public void b() {
    }

    /** Stands for onAdOpened. */
    public void c() {
    }

    /** Stands for onAdLoaded. */
    public void d() {
    }
}
