/*
 * Layout that loads one AdMob unified native ad and shows it in an inflated ad layout. loadAd
 * checks connectivity and builds an AdLoader for the native ad unit, with videos starting muted.
 * On success it destroys any previously held ad, binds the new one into the layout and passes that
 * layout to NativeAdListener. bindAd registers each asset view with the ad view, fills those whose
 * asset is present and hides the rest. It then attaches the ad and, for video ads, forwards the
 * end of playback. The held ad is destroyed when the view is detached from its window.
 */
package com.calvetec.quickfastcharging.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Locale;

public class NativeAdvanced extends LinearLayout {
    private static final String TAG = NativeAdvanced.class.getName();
    /**
     * Kept from construction. loadAd uses it for the network check, the loader and resource
     * strings.
     */
    private Context context;
    private UnifiedNativeAd nativeAd;
    /**
     * Root of the ad layout. loadAd casts it to UnifiedNativeAdView, so that layout's root must be
     * one.
     */
    private View adLayout;

    private NativeAdListener listener;

    public NativeAdvanced(Context context) {
        this(context, null);
    }

    public NativeAdvanced(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdvanced(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        adLayout = LayoutInflater.from(context).inflate(R.layout.ad_unified, this, false);
        addView(adLayout);
    }

    /**
     * Each asset view is registered with the ad view before setNativeAd, so the SDK knows which
     * view shows which asset.
     */
    private void bindAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Absent text assets are made INVISIBLE, keeping their space so the layout does not shift.
        // A missing icon is GONE instead and gives up its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double that is null when the ad has no rating. A present rating
        // is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after all assets are filled, so the ad is attached to a fully populated view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Only video ads get lifecycle callbacks. For example, an ad with aspect ratio 1.7778 logs
        // as 1.78:1 and later reports onVideoEnd to the listener.
        if (vc.hasVideoContent()) {
            Log.d(TAG, String.format(Locale.getDefault(),
                    "Video status: Ad contains a %.2f:1 video asset.",
                    vc.getAspectRatio()));

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    if (listener != null) listener.onVideoEnd();
                }
            });
        } else {
            Log.d(TAG, "Ads not is Video");
        }
    }

    public void loadAd() {

        // Without a network the listener is told of failure and no loader is built.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) listener.onAdFailed();
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.ads_native));

        // Each loaded ad replaces the bound one. The previous ad is destroyed before its
        // reference is dropped.
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = unifiedNativeAd;
            bindAd(nativeAd, (UnifiedNativeAdView) adLayout);
            if (listener != null) listener.onAdLoaded(adLayout);
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Only failures are handled here. Success arrives through the forUnifiedNativeAd callback
        // above.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "Failed to load native ad: " + errorCode);
                if (listener != null) listener.onAdFailed();
            }
        }).build();

        AdRequest adRequest;
        if ("release".equals("debug"))
            adRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.device_test_id)).build();
        else
            adRequest = new AdRequest.Builder().build();

        // Each call starts an independent request. If two requests complete, the later one
        // destroys and replaces the earlier ad.
        adLoader.loadAd(adRequest);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared here, so a later load does not destroy this same ad again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Replaces any previous listener. Callbacks check it for null when they fire, so it can be set
     * after loadAd.
     */
    public void setLoadNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }


    public interface NativeAdListener {
        void onAdLoaded(View view);
        void onAdFailed();
        void onVideoEnd();
    }
}
