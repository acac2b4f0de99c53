/*
 * Layout that wraps a single AdMob banner view, created in the constructor with the banner unit id
 * from resources. load() applies the chosen size, checks connectivity and requests an ad,
 * reporting success or failure through BannerListener. Without a network it reports failure at
 * once and requests nothing. pause(), resume() and destroy() forward to the banner and are left to
 * the host to call.
 */
package com.calvetec.quickfastcharging.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdModBanner extends LinearLayout {

    private AdView adView;
    /**
     * Read by load(). It defaults to the standard banner size.
     */
    private AdSize adSize = AdSize.BANNER;
    /**
     * Set once the size has been applied, so setAdSize on the AdView is called at most once. A
     * size passed to setAdSize after the first load is never applied.
     */
    private boolean adSizeApplied;
    private BannerListener listener;

    public AdModBanner(Context context) {
        this(context,null);
    }

    public AdModBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdModBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdView(context);
    }

    private void initAdView(Context context) {
        adView=new AdView(context);
        adView.setAdUnitId(context.getString(R.string.banner_home_footer));
        addView(adView);
    }

    public AdModBanner setListener(BannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void load(Context context)  {
        // The size is set unless the AdView already reports the same AdSize instance. After the
        // first pass the flag alone skips this block.
        if (adView.getAdSize() != adSize && !adSizeApplied) {
            adView.setAdSize(adSize);
            adSizeApplied = true;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) listener.onAdFailed();
        } else {
            // The SDK is initialized with the app id on every load that finds a network, before
            // the request is made.
            MobileAds.initialize(context, context.getString(R.string.app_mob_app_id));
            AdRequest adRequest;
            if ("release".equals("debug"))
                adRequest =  new AdRequest.Builder().addTestDevice(context.getString(R.string.device_test_id)).build();
            else
                adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Only this override and onAdLoaded() forward to BannerListener. The others
                    // only delegate to super.
                    if (listener != null) listener.onAdFailed();

                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {

                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    super.onAdLoaded();
                }
            });
        }
    }

    public void resume() {
        if (adView != null) adView.resume();
    }


    public void destroy() {
        if (adView != null) adView.destroy();
    }


    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public interface BannerListener {
        void onAdLoaded();
        void onAdFailed();
    }

}
