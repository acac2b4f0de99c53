/*
 * Shows charging advice cards for location, airplane mode and mobile data, and each card opens the
 * matching system settings screen through AdvisePresenter when tapped. On every resume,
 * updateIssueVisibility hides the cards whose condition the device already meets, and shows the
 * no-issue text once all three are hidden. A banner ad is loaded at start, and its container is
 * shown or hidden by the load result. adState lets onResume retry the banner once if the screen
 * first opened without network.
 */
package com.calvetec.quickfastcharging.ui.recomment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.calvetec.quickfastcharging.system.SystemSettingsUtils;
import com.calvetec.quickfastcharging.ui.base.BaseActivity;
import com.calvetec.quickfastcharging.ui.base.Presenter;
import com.calvetec.quickfastcharging.view.item.AdModBanner;
import com.calvetec.quickfastcharging.view.item.Header;

public class AdviseActivity extends BaseActivity implements AdviseView {

    @BindView(R.id.cdLocation)
    CardView mCdLocation;

    @BindView(R.id.cardViewAirMode)
    CardView mCdAirMode;

    @BindView(R.id.cardViewMobileData)
    CardView mCdCardViewMobileData;

    @BindView(R.id.tvNoIssue)
    TextView mTvNoIssue;

    @BindView(R.id.header)
    Header mHeader;

    @BindView(R.id.llAds)
    LinearLayout mLlAds;

    /**
     * Assigned only in createPresenter, so init and the click handlers depend on that having run
     * first.
     */
    private AdvisePresenter presenter;
    // -1: not checked yet, 0: started without network, 1: ads reloaded after the network came back
    private int adState = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new AdvisePresenter();
        return presenter;
    }

    @Override
    public void init(Bundle bundle, Bundle savedInstanceState) {
        presenter.attachView(this);
        initHeader();
        initAds();
    }

    private void initHeader() {
        mHeader.setListener(new Header.HeaderListenerAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    private void initAds() {
        // Only this first check can move adState to 0. If the network is up here, the state stays
        // -1 and onResume never reloads.
        if (!NetworkUtils.isNetworkAvailable(AdviseActivity.this) && adState == -1) {
            adState = 0;
        }
        initAdBanner();
        getAdBanner().setListener(new AdModBanner.BannerListener() {
            @Override
            public void onAdLoaded() {
                mLlAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                mLlAds.setVisibility(View.GONE);
            }
        });
        loadAdBanner();
        registerAdListener();
    }

    /**
     * The whole card and its button both route to the same presenter call.
     */
    @OnClick({R.id.cdLocation, R.id.btnTurnOffLocation})
    void clickLocation() {
        presenter.openLocationSettings();
    }

    @OnClick({R.id.cardViewAirMode, R.id.btnTurnOnAirMode})
    void clickAirMode() {
        presenter.openAirplaneSettings();
    }

    @OnClick({R.id.cardViewMobileData, R.id.btnTurnOffMobileData})
    void clickMobileData() {
        presenter.openDeviceSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateIssueVisibility();
        // Retries the banner at most once, because moving to 1 stops later resumes from loading
        // again. For example, an offline start gives 0, and the first online resume gives 1 and
        // one reload.
        if (adState == 0 && NetworkUtils.isNetworkAvailable(this)) {
            adState = 1;
            loadAdBanner();
        }
    }

    private void updateIssueVisibility() {
        // Only ever hides views, so a card hidden on one resume stays hidden even if the setting
        // changes back later. Any exception from the settings checks is printed and leaves the
        // cards as they were.
        try {
            if (!SystemSettingsUtils.isLocationEnabled(this)) {
                mCdLocation.setVisibility(View.GONE);
            }
            if (SystemSettingsUtils.isAirplaneModeOn(this)) {
                mCdAirMode.setVisibility(View.GONE);
                // In airplane mode both the airplane and data cards go; otherwise the data card
                // goes only when mobile data is disabled.
                mCdCardViewMobileData.setVisibility(View.GONE);
            } else if (!SystemSettingsUtils.isMobileDataEnabled()) {
                mCdCardViewMobileData.setVisibility(View.GONE);
            }
            // For example, with location off and airplane mode on, all three cards are GONE and
            // the no-issue text appears.
            if (mCdLocation.getVisibility() == View.GONE
                    && mCdAirMode.getVisibility() == View.GONE
                    && mCdCardViewMobileData.getVisibility() == View.GONE) {
                mTvNoIssue.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
