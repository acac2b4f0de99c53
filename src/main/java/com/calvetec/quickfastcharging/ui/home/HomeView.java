/*
 * Exposes the home screen's widgets and a few screen actions to HomePresenter, which reads battery
 * and settings state itself and writes the results into these views.
 */
package com.calvetec.quickfastcharging.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.calvetec.quickfastcharging.ui.base.BaseView;

public interface HomeView extends BaseView {
    LinearLayout getWarningLayout();

    TextView getTemperatureText();

    TextView getVoltageText();

    TextView getLevelText();

    ImageView getBrightnessIcon();

    ImageView getTimeoutIcon();

    TextView getChargerStatusText();

    WaveProgressView getWaveProgress();

    ImageView getChargeIconLow();

    ImageView getChargeIconMid();

    ImageView getChargeIconFull();
    ImageView getGpsIcon();
    ImageView getSyncIcon();
    TextView getTimeoutText();
    void resetChargingView();
    void refreshSettings();

    void setChargingAnimating(boolean chargingAnimation);

    /**
     * Takes a View visibility constant; the presenter passes VISIBLE or GONE.
     */
    void setChargerVisibility(int visibility);

    ImageView getWifiIcon();

    ImageView getBluetoothIcon();

    TextView getWarningCountText();
}
