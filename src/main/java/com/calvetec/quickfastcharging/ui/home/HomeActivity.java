/*
 * Hosts the home screen, where the user starts and stops fast charging and views battery and
 * device-setting status. The presenter owns the battery receiver, the Wi-Fi/Bluetooth monitor and
 * the setting toggles; it reaches the widgets through the HomeView getters and calls back into
 * setChargerVisibility, setChargingAnimating, resetChargingView and refreshSettings. The activity
 * itself keeps three pieces of state: whether charging is active (charging), whether the battery
 * is reported full (fullCharged) and how far the ad-banner retry has progressed (connectState).
 * Starting charging launches FastChargingService and turns off sync, Wi-Fi, Bluetooth and
 * brightness as the default preferences allow; stopping it sends a stop action to the same
 * service.
 */
package com.calvetec.quickfastcharging.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.BatteryUtils;
import com.calvetec.quickfastcharging.system.NetworkUtils;
import com.calvetec.quickfastcharging.system.SystemSettingsUtils;
import com.calvetec.quickfastcharging.service.FastChargingService;
import com.calvetec.quickfastcharging.ui.base.BaseActivity;
import com.calvetec.quickfastcharging.ui.base.Presenter;
import com.calvetec.quickfastcharging.ui.battery_detail.BatterDetailActivity;
import com.calvetec.quickfastcharging.view.item.AdModBanner;
import com.calvetec.quickfastcharging.view.item.Header;

public class HomeActivity extends BaseActivity implements HomeView {

  @BindView(R.id.imgGps) ImageView mImgGps;
  @BindView(R.id.imgBrightness) ImageView mImgBrightness;
  @BindView(R.id.imgSync) ImageView mImgSync;
  @BindView(R.id.imgWifi) ImageView mImgWifi;
  @BindView(R.id.imgBluetooth) ImageView mImgBluetooth;
  @BindView(R.id.imgTimeout) ImageView mImgTimeout;
  @BindView(R.id.tvTimeOut) TextView mTvTimeOut;
  @BindView(R.id.tvAlertNumber) TextView mTvAlert;
  @BindView(R.id.btnStartFastCharger) Button mBtnFastCharger;
  @BindView(R.id.tvTemperature) TextView mTvTemperate;
  @BindView(R.id.tvVoltage) TextView mTvVoltage;
  @BindView(R.id.tvLevel) TextView mTvLevel;
  @BindView(R.id.llOptimizeCount) LinearLayout mLlOptimizeCount;
  @BindView(R.id.llShare) LinearLayout mLlShare;
  @BindView(R.id.header) Header mHeader;
  @BindView(R.id.waveProgressbar) WaveProgressView mWaveProgressbar;
  @BindView(R.id.tvPowerType) TextView mTvPowerType;
  @BindView(R.id.rlDoneCharger) RelativeLayout mLayoutDoneCharger;
  @BindView(R.id.cdProgressFast) CardView mCardViewCharging;
  @BindView(R.id.imgFirstTickleProcess) ImageView mImgFistFastProcess;
  @BindView(R.id.imgSecondTickleProcess) ImageView mImgSecondFastProcess;
  @BindView(R.id.imgThirdTickleProcess) ImageView mImgThirdProcess;
  @BindView(R.id.llAds) LinearLayout mLlAds;
  @BindView(R.id.tvRequestShare) TextView mTvRequestShare;
  @BindView(R.id.tvLoveApp) TextView mTvLoveApp;
  @BindView(R.id.tvPowerInformation) TextView mTvPowerInformation;
  @BindView(R.id.tvPlugOut) TextView mTvPlugOut;

  /**
   * Assigned only by initPresenter, so createPresenter must run before init, onResume or any click
   * handler, since each of them dereferences it.
   */
  private HomePresenter presenter;
  /**
   * True while this screen believes FastChargingService is running. It is set in init when the
   * service is already up and after a successful startService call, and cleared by
   * stopFastCharging.
   */
  private boolean charging;
  // -1: not checked, 0: offline at start, 1: ads reloaded after coming online
  private int connectState = -1;
  /**
   * Mirrors the last value passed to setChargingAnimating. The fast-charge button checks it so
   * that a full battery shows a toast instead of starting the service.
   */
  private boolean fullCharged;

  @Override
  public int getLayoutId() {
    return R.layout.activity_home;
  }

  /**
   * Returns the same instance that initPresenter stores in the presenter field, so the base class
   * and this activity share one presenter.
   */
  @Override
  public Presenter createPresenter() {
    return initPresenter();
  }

  /**
   * Does not call super, so the back key never finishes the activity here. It only asks the
   * presenter to show its rating dialog, and the header's back button is routed through the same
   * path.
   */
  @Override
  public void onBackPressed() {
    presenter.showRateDialog();
  }

  /**
   * The presenter is released before super.onDestroy so that its receivers and monitors are torn
   * down while the activity is still valid.
   */
  @Override
  protected void onDestroy() {
    presenter.release();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Refreshes settings icons on every resume. The ad banner is reloaded at most once per activity:
   * connectState moves from 0 to 1 only when the screen started offline and the network is now
   * available, and state 1 is never left.
   */
  @Override
  protected void onResume() {
    super.onResume();
    presenter.checkPermissionAndRefresh();
    if (this.connectState == 0 && NetworkUtils.isNetworkAvailable(this)) {
      this.connectState = 1;
      loadAdBanner();
    }
  }

  /**
   * Order matters: attachView comes first because the presenter calls that follow write into this
   * view's widgets. setupAds runs before anything else can change connectState.
   */
  @Override
  public void init(Bundle bundle, Bundle savedInstanceState) {
    presenter.attachView(this);
    setupAds();
    presenter.updateWarningCount();
    presenter.registerBatteryReceiver();
    presenter.startWifiBluetoothMonitor();
    setupHeader();
    // Restores the "charging" look when the service survived from an earlier session, so the
    // button offers Stop and the progress card is shown without touching any system settings.
    if (presenter.isServiceRunning(FastChargingService.class)) {
      charging = true;
      mBtnFastCharger.setText(R.string.text_stop_fast_charger);
      Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
      mCardViewCharging.setVisibility(View.VISIBLE);
      mCardViewCharging.startAnimation(animation);
    }
    // Both texts are format strings whose placeholder is filled with the app name.
    mTvLoveApp.setText(String.format(getString(R.string.text_love_app_question), getString(R.string.app_name)));
    mTvRequestShare.setText(String.format(getString(R.string.text_request_share_app), getString(R.string.app_name)));
  }

  @Override
  public ImageView getBrightnessIcon() {
    return mImgBrightness;
  }

  @Override
  public ImageView getTimeoutIcon() {
    return mImgTimeout;
  }

  @Override
  public ImageView getWifiIcon() {
    return mImgWifi;
  }

  @Override
  public ImageView getBluetoothIcon() {
    return mImgBluetooth;
  }

  @Override
  public TextView getTimeoutText() {
    return mTvTimeOut;
  }

  @Override
  public ImageView getGpsIcon() {
    return mImgGps;
  }

  @Override
  public ImageView getSyncIcon() {
    return mImgSync;
  }

  @Override
  public TextView getWarningCountText() {
    return mTvAlert;
  }

  @Override
  public TextView getTemperatureText() {
    return mTvTemperate;
  }

  @Override
  public TextView getVoltageText() {
    return mTvVoltage;
  }

  @Override
  public TextView getLevelText() {
    return mTvLevel;
  }

  @Override
  public LinearLayout getWarningLayout() {
    return mLlOptimizeCount;
  }

  /**
   * Creates a new presenter on each call and overwrites the field. Calling it twice would leave
   * the first presenter's attached view and receivers in place.
   */
  public HomePresenter initPresenter() {
    return presenter = new HomePresenter();
  }

  @Override
  public TextView getChargerStatusText() {
    return mTvPowerType;
  }

  /**
   * The visibility argument applies only to the power labels. The plug-out text is always set to
   * the not-charging message, whatever value is passed. Any exception is printed and ignored.
   */
  @Override
  public void setChargerVisibility(int visibility) {
    try {
      this.mTvPowerInformation.setVisibility(visibility);
      this.mTvPowerType.setVisibility(visibility);
      this.mTvPlugOut.setText(getString(R.string.status_not_charge));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This handler and clickBatteryInformation open the same detail screen with the same request
   * code 223, so a result cannot tell which control launched it.
   */
  @OnClick({ R.id.cdTemperature }) void clickBatteryDetail() {
    startActivityForResult(new Intent(this, BatterDetailActivity.class), 223);
  }

  @OnClick({ R.id.btnBatteryInformation }) void clickBatteryInformation() {
    startActivityForResult(new Intent(this, BatterDetailActivity.class), 223);
  }

  @OnClick({ R.id.btnRate }) void clickRate() {
    presenter.openMarketPage();
  }

  @OnClick({ R.id.btnShare }) void clickShare() {
    presenter.openAppStorePage();
  }

  /**
   * The header's back button reuses onBackPressed, so it shows the rate dialog rather than closing
   * the screen, and its next button opens settings.
   */
  private void setupHeader() {
    this.mHeader.setListener(new Header.HeaderListenerAdapter() {
      @Override
      public void onBackClick() {
        HomeActivity.this.onBackPressed();
      }

      @Override
      public void onNextClick() {
        HomeActivity.this.presenter.openSettings();
      }
    });
  }

  /**
   * connectState is set to 0 only on the first call, when the device is offline at startup. That
   * state is what lets onResume reload the banner once the network comes back.
   */
  private void setupAds() {
    if (!NetworkUtils.isNetworkAvailable(this) && this.connectState == -1) {
      this.connectState = 0;
    }
    initAdBanner();
    // The ad container stays hidden when loading fails and is shown only after a successful load,
    // so no empty ad slot takes up layout space.
    getAdBanner().setListener(new AdModBanner.BannerListener() {
      @Override
      public void onAdFailed() {
        HomeActivity.this.mLlAds.setVisibility(View.GONE);
      }

      @Override
      public void onAdLoaded() {
        HomeActivity.this.mLlAds.setVisibility(View.VISIBLE);
      }
    });
    loadAdBanner();
    registerAdListener();
  }

  @Override
  public WaveProgressView getWaveProgress() {
    return this.mWaveProgressbar;
  }

  @Override
  public ImageView getChargeIconLow() {
    return this.mImgFistFastProcess;
  }

  @Override
  public ImageView getChargeIconMid() {
    return this.mImgSecondFastProcess;
  }

  @Override
  public ImageView getChargeIconFull() {
    return this.mImgThirdProcess;
  }

  /**
   * Besides showing or hiding the "done" layout, this records the full state that clickFastCharge
   * consults.
   */
  @Override
  public void setChargingAnimating(boolean visible) {
    this.mLayoutDoneCharger.setVisibility(visible ? View.VISIBLE : View.GONE);
    this.fullCharged = visible;
  }

  /**
   * The checks run in a fixed order. An active session is always stoppable, even when the battery
   * is full. A full battery blocks starting. A start is attempted only while BatteryUtils reports
   * that a charger is connected. Example: charging=false, fullCharged=false, plugged in leads to
   * applyChargingSettings.
   */
  @OnClick(R.id.btnStartFastCharger) void clickFastCharge() {
    if (this.charging) {
      stopFastCharging();
    } else if (this.fullCharged) {
      Toast.makeText(this, getString(R.string.text_full_charge), Toast.LENGTH_SHORT).show();
    } else if (BatteryUtils.isCharging(this)) {
      applyChargingSettings();
    } else {
      Toast.makeText(this, getString(R.string.status_not_charge), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * charging becomes true only if startService returns without throwing. On an exception the flag
   * and the button text keep their previous values.
   */
  private void startFastCharging() {
    try {
      startService(new Intent(this, FastChargingService.class));
      this.charging = true;
      mBtnFastCharger.setText(R.string.text_stop_fast_charger);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({ R.id.imgGps }) void clickLocation() {
    presenter.openLocationSettings();
  }

  @OnClick({ R.id.imgBrightness }) void clickBrightness() {
    presenter.onBrightnessChanged();
  }

  @OnClick({ R.id.imgSync }) void clickSync() {
    presenter.onSyncChanged();
  }

  @OnClick({ R.id.imgWifi }) void clickWifi() {
    presenter.toggleWifi();
  }

  @OnClick({ R.id.imgBluetooth }) void clickBluetooth() {
    presenter.toggleBluetooth();
  }

  @OnClick({ R.id.imgTimeout }) void clickTimeOut() {
    presenter.changeScreenTimeout();
  }

  @OnClick({ R.id.llOptimizeCount }) void clickOptimizeCount() {
    presenter.openAdviseActivity();
  }

  /**
   * Stopping sends the stop action to the service through startService instead of calling
   * stopService.
   */
  private void stopFastCharging() {
    try {
      Intent intent = new Intent(this, FastChargingService.class);
      intent.setAction("com.calvetec.quickfastcharging.action.stopforeground");
      startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Kept in a separate try block so the flag and views are reset even when sending the stop
    // intent throws.
    try {
      this.charging = false;
      mBtnFastCharger.setText(R.string.text_start_changer);
      mCardViewCharging.setVisibility(View.GONE);
      mTvPlugOut.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lets the presenter end the session through the same path as the Stop button.
   */
  @Override
  public void resetChargingView() {
    stopFastCharging();
  }

  /**
   * Shows the progress card, starts the service, then applies each setting change whose preference
   * is enabled. Every preference defaults to true, so with nothing saved all four changes are
   * applied.
   */
  private void applyChargingSettings() {
    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
    mCardViewCharging.setVisibility(View.VISIBLE);
    mCardViewCharging.startAnimation(animation);
    startFastCharging();
    mBtnFastCharger.setText(R.string.text_stop_fast_charger);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    // toggleMasterSync flips the current state, so it is called only when sync is on. Otherwise it
    // would turn sync back on.
    if (preferences.getBoolean("auto_turn_off_sync", true)
        && SystemSettingsUtils.isMasterSyncEnabled()) {
      SystemSettingsUtils.toggleMasterSync();
      mImgSync.setImageResource(R.drawable.ic_sync_off);
    }
    // Wi-Fi and Bluetooth are set off directly, so no check of their current state is needed.
    if (preferences.getBoolean("auto_turn_off_wifi", true)) {
      SystemSettingsUtils.setWifiEnabled(this, false);
      mImgWifi.setImageResource(R.drawable.ic_wifi_off);
    }
    if (preferences.getBoolean("auto_turn_off_bluetooth", true)) {
      SystemSettingsUtils.setBluetoothEnabled(false);
    }
    // Brightness is dropped to 0 only when it is above 20. For example, 120 becomes 0, while 15 is
    // left unchanged. The presenter then redraws the icon.
    if (preferences.getBoolean("auto_turn_decrease_brightness", true)
        && SystemSettingsUtils.getScreenBrightness(this) > 20) {
      SystemSettingsUtils.setBrightnessLevel(this, 0);
      this.presenter.updateBrightnessIcon();
    }
  }

  /**
   * Re-registers the ad listener whenever the presenter reports that settings changed.
   */
  @Override
  public void refreshSettings() {
    registerAdListener();
  }
}
