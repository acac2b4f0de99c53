/*
 * Binds HomeActivity's widgets and click handlers by hand in the same form ButterKnife generates.
 * The constructor finds each view by id in the inflated source tree, stores it in the activity's
 * package-private field, and routes clicks through DebouncingOnClickListener to the matching
 * package-private handler. Views that carry both a field and a click handler are looked up once
 * and cast. Click-only views are kept only in this binder's private fields so that unbind can
 * later remove their listeners and drop the activity reference.
 */
package com.calvetec.quickfastcharging.ui.home;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.view.item.Header;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Held so the click lambdas can reach the activity. It is cleared in unbind.
   */
  private HomeActivity target;

  /**
   * Must run after the activity's layout is inflated into source. Each findRequiredView call
   * throws, with the given description in its message, if the id is missing, so a renamed or
   * removed layout id fails here at startup rather than on click.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The description names both the field and the method, so a failed lookup points to every
    // member that depends on this id.
    View view = Utils.findRequiredView(source, R.id.imgGps, "field 'mImgGps' and method 'clickLocation'");
    target.mImgGps = Utils.castView(view, R.id.imgGps, "field 'mImgGps'", ImageView.class);
    // Stored so unbind can remove the listener. The shared local variable view is reused for the
    // next lookup.
    gpsView = view;
    // Debouncing drops a click that follows another before the listener resets, so a rapid double
    // tap does not call a handler twice.
    gpsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBrightness, "field 'mImgBrightness' and method 'clickBrightness'");
    target.mImgBrightness = Utils.castView(view, R.id.imgBrightness, "field 'mImgBrightness'", ImageView.class);
    brightnessView = view;
    brightnessView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSync, "field 'mImgSync' and method 'clickSync'");
    target.mImgSync = Utils.castView(view, R.id.imgSync, "field 'mImgSync'", ImageView.class);
    syncView = view;
    syncView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWifi, "field 'mImgWifi' and method 'clickWifi'");
    target.mImgWifi = Utils.castView(view, R.id.imgWifi, "field 'mImgWifi'", ImageView.class);
    wifiView = view;
    wifiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBluetooth, "field 'mImgBluetooth' and method 'clickBluetooth'");
    target.mImgBluetooth = Utils.castView(view, R.id.imgBluetooth, "field 'mImgBluetooth'", ImageView.class);
    bluetoothView = view;
    bluetoothView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTimeout, "field 'mImgTimeout' and method 'clickTimeOut'");
    target.mImgTimeout = Utils.castView(view, R.id.imgTimeout, "field 'mImgTimeout'", ImageView.class);
    timeoutView = view;
    timeoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeOut();
      }
    });
    // Views that have a field but no click handler are found and cast in one call and need no
    // entry in unbind.
    target.mTvTimeOut = Utils.findRequiredViewAsType(source, R.id.tvTimeOut, "field 'mTvTimeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStartFastCharger,
        "field 'mBtnFastCharger' and method 'clickFastCharge'");
    target.mBtnFastCharger = Utils.castView(view, R.id.btnStartFastCharger, "field 'mBtnFastCharger'", Button.class);
    fastChargeView = view;
    // With debouncing, a fast double tap on this button cannot start charging and then stop it at
    // once through clickFastCharge's charging check.
    fastChargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFastCharge();
      }
    });
    target.mTvTemperate = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'mTvTemperate'", TextView.class);
    target.mTvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'mTvVoltage'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlertNumber, "field 'mTvAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOptimizeCount,
        "field 'mLlOptimizeCount' and method 'clickOptimizeCount'");
    target.mLlOptimizeCount = Utils.castView(view, R.id.llOptimizeCount, "field 'mLlOptimizeCount'",
        LinearLayout.class);
    optimizeView = view;
    optimizeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOptimizeCount();
      }
    });
    // These assignments write directly into HomeActivity's fields, which therefore must stay
    // non-private and in this package.
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'mLlShare'", LinearLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mWaveProgressbar = Utils.findRequiredViewAsType(source, R.id.waveProgressbar, "field 'mWaveProgressbar'", WaveProgressView.class);
    target.mTvPowerType = Utils.findRequiredViewAsType(source, R.id.tvPowerType, "field 'mTvPowerType'", TextView.class);
    target.mLayoutDoneCharger = Utils.findRequiredViewAsType(source, R.id.rlDoneCharger, "field 'mLayoutDoneCharger'", RelativeLayout.class);
    target.mCardViewCharging = Utils.findRequiredViewAsType(source, R.id.cdProgressFast, "field 'mCardViewCharging'", CardView.class);
    target.mImgFistFastProcess = Utils.findRequiredViewAsType(source, R.id.imgFirstTickleProcess, "field 'mImgFistFastProcess'", ImageView.class);
    target.mImgSecondFastProcess = Utils.findRequiredViewAsType(source, R.id.imgSecondTickleProcess, "field 'mImgSecondFastProcess'", ImageView.class);
    target.mImgThirdProcess = Utils.findRequiredViewAsType(source, R.id.imgThirdTickleProcess, "field 'mImgThirdProcess'", ImageView.class);
    target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
    target.mTvRequestShare = Utils.findRequiredViewAsType(source, R.id.tvRequestShare, "field 'mTvRequestShare'", TextView.class);
    target.mTvLoveApp = Utils.findRequiredViewAsType(source, R.id.tvLoveApp, "field 'mTvLoveApp'", TextView.class);
    target.mTvPowerInformation = Utils.findRequiredViewAsType(source, R.id.tvPowerInformation, "field 'mTvPowerInformation'", TextView.class);
    target.mTvPlugOut = Utils.findRequiredViewAsType(source, R.id.tvPlugOut, "field 'mTvPlugOut'", TextView.class);
    // Rate, share and the two battery-detail controls have no field in the activity. The binder
    // keeps their views only so it can clear their listeners.
    rateView = Utils.findRequiredView(source, R.id.btnRate, "method 'clickRate'");
    rateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRate();
      }
    });
    shareView = Utils.findRequiredView(source, R.id.btnShare, "method 'clickShare'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // The temperature card and the battery-information button are bound separately but both lead
    // to the same detail screen.
    batteryDetailView = Utils.findRequiredView(source, R.id.cdTemperature, "method 'clickBatteryDetail'");
    batteryDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatteryDetail();
      }
    });
    batteryInfoView = Utils.findRequiredView(source, R.id.btnBatteryInformation, "method 'clickBatteryInformation'");
    batteryInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatteryInformation();
      }
    });
  }

  /**
   * Removes the listeners from all twelve clickable views bound in the constructor. The activity's
   * view fields are left as they are, and only this binder's reference to the activity is dropped.
   */
  @Override
  public void unbind() {
    // Detach click listeners so the activity can be released
    gpsView.setOnClickListener(null);
    brightnessView.setOnClickListener(null);
    syncView.setOnClickListener(null);
    wifiView.setOnClickListener(null);
    bluetoothView.setOnClickListener(null);
    timeoutView.setOnClickListener(null);
    fastChargeView.setOnClickListener(null);
    optimizeView.setOnClickListener(null);
    rateView.setOnClickListener(null);
    shareView.setOnClickListener(null);
    batteryDetailView.setOnClickListener(null);
    batteryInfoView.setOnClickListener(null);
    // After this point the listeners are already gone, so none of them can reach the null target.
    target = null;
  }

  /**
   * Assigned only in the constructor. unbind relies on every one of them being set.
   */
  private View gpsView;
  private View brightnessView;
  private View syncView;
  private View wifiView;
  private View bluetoothView;
  private View timeoutView;
  private View fastChargeView;
  private View optimizeView;
  private View rateView;
  private View shareView;
  private View batteryDetailView;
  private View batteryInfoView;
}
