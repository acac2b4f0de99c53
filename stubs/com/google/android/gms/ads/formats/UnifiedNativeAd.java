// Stand-in for the ads SDK's UnifiedNativeAd: the shape of a native ad; nothing creates one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    /** Stands for getHeadline. */
    public abstract String a();

    /** Stands for getBody. */
    public abstract String c();

    /** Stands for getIcon. */
    public abstract Image d();

    /** Stands for getCallToAction. */
    public abstract String e();

    /** Stands for getAdvertiser. */
    public abstract String f();

    /** Stands for getStarRating. */
    public abstract Double g();

    /** Stands for getStore. */
    public abstract String h();

    /** Stands for getPrice. */
    public abstract String i();

    /** Stands for getVideoController. */
    public abstract VideoController j();

    /** Stands for destroy. */
    public abstract void k();

    public static abstract class Image {

        /** Stands for getDrawable. */
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
