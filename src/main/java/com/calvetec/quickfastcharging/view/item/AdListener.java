package com.calvetec.quickfastcharging.view.item;

/**
 * The app's ad listener type: the ad callbacks a() closed, a(int) failed to load, b() left the
 * app, c() opened and d() loaded, which AdModBanner, FullscreenAdManager and NativeAdvanced
 * override.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
}
