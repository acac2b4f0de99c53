/*
 * Shows four battery-saving switches in a list. Tapping a row makes SettingPresenter flip the
 * matching stored preference and then call refreshItem to re-bind that one row. The screen also
 * loads a banner and a native ad. It prefers the native ad, and shows the banner only once the
 * native load has failed and the banner has loaded, whichever callback arrives first. adState lets
 * onResume retry both ads once if the screen opened without network.
 */
package com.calvetec.quickfastcharging.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.calvetec.quickfastcharging.ui.base.BaseActivity;
import com.calvetec.quickfastcharging.ui.base.Presenter;
import com.calvetec.quickfastcharging.view.item.AdModBanner;
import com.calvetec.quickfastcharging.view.item.Header;
import com.calvetec.quickfastcharging.view.item.NativeAdvanced;
import com.calvetec.quickfastcharging.view.item.RecyclerItemClickListener;

public class SettingActivity extends BaseActivity implements SettingView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llAds)
    LinearLayout mLlAds;
    @BindView(R.id.frAdvanced)
    FrameLayout mFrAdvanced;
    private SettingAdapter adapter;
    @BindView(R.id.header)
    Header mHeader;
    // -1: not checked yet, 0: started without network, 1: ads reloaded after the network came back
    private int adState = -1;
    /**
     * Set when the native load ends either way, so the banner callback knows whether the native
     * result is settled.
     */
    private boolean nativeAdLoaded;
    private boolean bannerLoaded;
    private SettingPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * init calls presenter.attachView, so this must run first, because it is the only place
     * presenter is assigned.
     */
    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void init(Bundle bundle, Bundle savedInstanceState) {
        presenter.attachView(this);
        initAds();
        initHeader();
        initList();
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries both ads once when the screen opened offline and the network is now available;
        // adState 1 stops any further reloads.
        if (adState == 0 && NetworkUtils.isNetworkAvailable(this)) {
            adState = 1;
            loadAdBanner();
            loadNativeAd();
        }
    }

    public SettingPresenter initPresenter() {
        presenter = new SettingPresenter();
        return presenter;
    }

    private void initAds() {
        if (!NetworkUtils.isNetworkAvailable(SettingActivity.this) && adState == -1) {
            adState = 0;
        }
        initAdBanner();
        getAdBanner().setListener(new AdModBanner.BannerListener() {
            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                // A visible native ad wins, so the banner is loaded but its container stays
                // hidden.
                if (mFrAdvanced.getVisibility() == View.VISIBLE) {
                    mLlAds.setVisibility(View.GONE);
                } else if (nativeAdLoaded) {
                    mLlAds.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailed() {
                bannerLoaded = false;
            }
        });
        loadAdBanner();
        registerAdListener();
        initNativeAd();
        getNativeAdvanced().setLoadNativeAdListener(new NativeAdvanced.NativeAdListener() {
            @Override
            public void onAdFailed() {
                // A failed load still marks the native attempt as finished. If the banner loaded
                // earlier, it is shown now; otherwise the banner callback shows it when it
                // arrives.
                nativeAdLoaded = true;
                if (bannerLoaded) {
                    mLlAds.setVisibility(View.VISIBLE);
                    mFrAdvanced.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(View nativeAdView) {
                // A loaded native ad replaces the banner, even one that is already visible.
                nativeAdLoaded = true;
                mLlAds.setVisibility(View.GONE);
                mFrAdvanced.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoEnd() {

            }
        });
        loadNativeAd();
    }

    private void initHeader() {
        mHeader.setListener(new Header.HeaderListenerAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row order must match the position switches in SettingAdapter.bind and
        // SettingPresenter.toggleSetting: 0 wifi, 1 bluetooth, 2 sync, 3 brightness.
        String[] items = new String[]{getString(R.string.auto_turn_off_wifi),
                getString(R.string.auto_turn_off_blue_tooth),
                getString(R.string.auto_turn_off_sync),
                getString(R.string.auto_decrease_brightness)
        };
        adapter = new SettingAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // For example, a tap on row 2 flips the sync preference and re-binds row 2 through
        // refreshItem.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.toggleSetting(position);
            }
        }));
    }

}
