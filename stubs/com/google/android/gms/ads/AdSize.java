// Stand-in for the ads SDK's AdSize: only the one size the app uses.
package com.google.android.gms.ads;

public class AdSize {

    /** 320x50. */
    public static final AdSize BANNER = new AdSize();

    /**
     * Keeps no width or height, unlike the real AdSize.
     */
    private AdSize() {
    }
}
