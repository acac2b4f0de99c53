// Stand-in for the ads SDK's MobileAds: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Stands for initialize(context, appId). */
    public static void a(Context context, String appId) {
    }
}
