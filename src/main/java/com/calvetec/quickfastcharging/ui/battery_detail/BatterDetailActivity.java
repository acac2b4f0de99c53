/*
 * Shows battery temperature, voltage, level, technology and health in a list, refreshed from the
 * battery-changed broadcast, while a banner and a native ad compete for the ad area. init
 * registers the receiver, and each broadcast it gets rebuilds the values and sets a new adapter;
 * onDestroy unregisters it. The ad listeners show the native frame when the native ad loads and
 * fall back to the banner row otherwise. A screen opened while offline retries both ads once, on a
 * later resume with a network.
 */
package com.calvetec.quickfastcharging.ui.battery_detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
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

public class BatterDetailActivity extends BaseActivity implements BatteryDetailView {

    @BindView(R.id.detailList)
    RecyclerView mRecyclerView;
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.llAds)
    LinearLayout mLlAds;
    @BindView(R.id.frAdvanced)
    FrameLayout mFrAdvanced;

    private BatteryDetailPresenter presenter;
    private String[] titles;
    private Integer[] icons;
    public BroadcastReceiver batteryReceiver = new BatteryInfoReceiver(this);
    /**
     * There are six slots, but only indices 0 to 4 are filled and shown, matching the five titles
     * and icons, because the adapter counts rows by titles.
     */
    private String[] values = new String[6];
    private boolean nativeAdLoaded;
    private boolean adBannerLoaded;
    /**
     * Ad retry state: -1 means the screen was online at setup, 0 means it was set up offline and
     * is waiting, and 1 means the retry has run. Only onResume moves 0 to 1, so the retry happens
     * at most once.
     */
    private int adState = -1;


    private void setupAds() {

        // This only takes effect while adState is still -1.
        if (!NetworkUtils.isNetworkAvailable(this) && adState == -1) {
            adState = 0;
        }

        initAdBanner();
        getAdBanner().setListener(new AdModBanner.BannerListener() {
            @Override
            public void onAdLoaded() {
                adBannerLoaded = true;
                // The native ad takes priority, so once its frame is visible a banner that loads
                // late stays hidden.
                if (mFrAdvanced.getVisibility() == View.VISIBLE) {
                    mLlAds.setVisibility(View.GONE);
                } else {
                    // Otherwise the banner row is shown only after the native ad has reported
                    // back, whether it loaded or failed.
                    if (nativeAdLoaded) {
                        mLlAds.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdFailed() {
                adBannerLoaded = false;
            }
        });

        loadAdBanner();
        registerAdListener();

        //native ad
        initNativeAd();
        getNativeAdvanced().setLoadNativeAdListener(new NativeAdvanced.NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                nativeAdLoaded = true;
                mLlAds.setVisibility(View.GONE);
                mFrAdvanced.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                // Also set to true on failure, because the flag records that the native ad has
                // answered; the banner listener reads it to know it may show the row.
                nativeAdLoaded = true;
                // If the banner has not loaded yet, its own onAdLoaded shows the row later.
                if (adBannerLoaded) {
                    mLlAds.setVisibility(View.VISIBLE);
                    mFrAdvanced.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoEnd() {

            }
        });

        loadNativeAd();
    }

    private void setupHeader() {
        mHeader.setListener(new Header.HeaderListenerAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void init(Bundle bundle, Bundle savedInstanceState) {
        // presenter was assigned in createPresenter, which BaseActivity runs before init.
        presenter.setView(this);
        titles = new String[]{getString(R.string.text_temperature), getString(R.string.text_voltage), getString(R.string.level), getString(R.string.text_technology), getString(R.string.text_health)};
        icons = new Integer[]{R.drawable.icon_temperature, R.drawable.icon_voltage, R.drawable.ic_battery_level, R.drawable.icon_technology, R.drawable.ic_battery_health};

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and fills the list without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        setupAds();

        setupHeader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_detail;
    }

    @Override
    public Presenter createPresenter() {
        // Stores the presenter in this class's typed field as well as returning it to
        // BaseActivity, which keeps it in its own presenter field.
        return presenter = new BatteryDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen set up offline loads both ads the first time it resumes with a network.
        if (adState == 0 && NetworkUtils.isNetworkAvailable(this)) {
            adState = 1;
            loadAdBanner();
            loadNativeAd();
        }
    }

    class BatteryInfoReceiver extends BroadcastReceiver {
        BatterDetailActivity activity;

        BatteryInfoReceiver(BatterDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int temper = intent.getIntExtra("temperature", 0);
                // The extra is in tenths of a degree Celsius, and integer division drops the
                // fraction: 357 becomes "35° C".
                values[0] = temper / 10 + Character.toString((char) 0x00B0) + " C";
                int voltage = intent.getIntExtra("voltage", 0);
                // Converts millivolts to volts as a float: 4213 becomes "4.213 V".
                values[1] = (float) voltage / 1000 + " V";

                // A missing level extra defaults to 0 and is shown as "0%".
                int level = intent.getIntExtra("level", 0);
                String strCharge = Integer.toString(level);
                values[2] = strCharge + "%";

                values[3] = intent.getExtras().getString("technology");
                // An empty technology string is shown as a dash.
                if (values[3].equalsIgnoreCase("")) {
                    values[3] = "-";
                }

                int health = intent.getIntExtra("health", 0);
                // A health code that matches no case leaves values[4] as the previous broadcast
                // set it, or null if no earlier broadcast matched.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_cold);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_dead);
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_good);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_overheat);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_over_voltage);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        values[4] = activity.getResources().getString(R.string.text_unknown);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        values[4] = activity.getResources().getString(R.string.text_battery_health_unspecified_failure);
                }

                // A fresh adapter and layout manager are set on every broadcast, and the adapter
                // reads the shared values array.
                BatteryDetailAdapter adapter = new BatteryDetailAdapter(BatterDetailActivity.this, titles, values, icons);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(BatterDetailActivity.this));
                mRecyclerView.setAdapter(adapter);
            } catch (Exception e) {
                // A failure while parsing one broadcast is printed, and the list keeps its
                // previous contents.
                e.printStackTrace();
            }
        }
    }

}
