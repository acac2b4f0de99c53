/*
 * Process-wide holder for one interstitial ad that loads on demand and is shown when a show
 * request is pending. show() either displays an already loaded ad or creates a new ad object,
 * starts a load and installs handlers. When that load completes, onAdLoaded tries showLoadedAd.
 * The loading flag is raised while an ad is open, and showPending records a show request until a
 * show, a failed load or a load callback clears it. Paths that cannot show an ad report onAdFailed
 * to the single current listener.
 */
package com.calvetec.quickfastcharging.view.item;

import android.content.Context;
import android.util.Log;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullscreenAdManager {
    private static FullscreenAdManager instance;
    private static final String TAG = FullscreenAdManager.class.getSimpleName();

    private InterstitialAd fullscreenAd;
    /**
     * Raised in onAdOpened and lowered in onAdClosed or on a failed load. While it is set,
     * showLoadedAd does not display the ad.
     */
    private boolean loading;
    /**
     * Set when show() is called with pending true. A loaded ad is only displayed while this is
     * set.
     */
    private boolean showPending;
    private FullscreenAdListener listener;

    /**
     * Created lazily on the first call. The instance and its listener then live for the rest of
     * the process.
     */
    public static FullscreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullscreenAdManager();
        }
        return instance;
    }

    /**
     * Reports failure instead of requesting when no ad object exists, there is no connection, or a
     * request for this ad is already in progress.
     */
    private void loadAd(Context context) {
        if (fullscreenAd == null || !NetworkUtils.isNetworkConnected(context)) {
            notifyFailure();
            return;
        }
        if (fullscreenAd.isLoading()) {
            notifyFailure();
            return;
        }

        AdRequest adRequest;
        if ("release".equals("debug"))
            adRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.device_test_id)).build();
        else
            adRequest = new AdRequest.Builder().build();
        fullscreenAd.loadAd(adRequest);
        Log.d(TAG, "loading ad fullscreen");
    }

    /**
     * All four conditions must hold. For example, show(context, false) with no earlier pending
     * request reaches the else branch and reports onAdFailed even though an ad is loaded.
     */
    private void showLoadedAd() {
        if (fullscreenAd != null && fullscreenAd.isLoaded() && !loading && showPending) {
            fullscreenAd.show();
            showPending = false;
        } else {
            notifyFailure();
        }
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    public FullscreenAdManager setListener(FullscreenAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * pending true records a request to show. false never clears an earlier request, so it only
     * shows an ad if one was already requested.
     */
    public void show(Context context, boolean pending) {
        if (pending) {
            showPending = true;
        }
        if (fullscreenAd != null && !loading && fullscreenAd.isLoaded()) {
            Log.d(TAG, "show ad fullscreen");
            showLoadedAd();
            return;
        }
        // When no ad is ready, a pending request is kept for the load to show.
        if (fullscreenAd != null && fullscreenAd.isLoading()) {
            notifyFailure();
            return;
        }
        // A new ad object is created whenever no loaded or loading ad is available, replacing the
        // previous one in the field.
        fullscreenAd = new InterstitialAd(context);
        fullscreenAd.setAdUnitId(context.getString(R.string.ads_full_screen));
        if (!NetworkUtils.isNetworkConnected(context)) {
            notifyFailure();
            return;
        }
        loadAd(context);
        // The handlers capture context, which stays referenced as long as this ad object lives.
        // Closing and opening an ad call loadAd again; a failed load waits for the next show.
        fullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loading = false;
                loadAd(context);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                loading = false;
                Log.d(TAG, "loading ad fullscreen fail");
                notifyFailure();
                super.onAdFailedToLoad(i);
                showPending = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                loading = true;
                loadAd(context);
                showPending = false;
            }

            // showLoadedAd runs before listener.onAdLoaded. Without a pending request, the
            // listener receives onAdFailed and then onAdLoaded for the same load.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "loading ad fullscreen success");
                showLoadedAd();
                if (listener != null) {
                    listener.onAdLoaded();
                }
                showPending = false;
            }
        });
    }

    public interface FullscreenAdListener {
        void onAdLoaded();

        void onAdFailed();
    }
}
