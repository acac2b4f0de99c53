/*
 * Flips one of four stored battery-saving preferences, chosen by row position, and asks the
 * attached view to redraw that row. The keys and defaults match those SettingAdapter reads, so the
 * re-bound row shows the flipped value.
 */
package com.calvetec.quickfastcharging.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvetec.quickfastcharging.ui.base.Presenter;

public class SettingPresenter implements Presenter<SettingView> {

    private SettingView view;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void attachView(SettingView view) {
        this.view = view;
    }

    public void toggleSetting(int position) {
        try {
            // The default of true means the first tap on an unset key stores false. For example,
            // position 0 with no saved value writes auto_turn_off_wifi as false.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
            boolean autoTurnOffWifi = preferences.getBoolean("auto_turn_off_wifi", true);
            boolean autoTurnOffBluetooth = preferences.getBoolean("auto_turn_off_bluetooth", true);
            boolean autoTurnOffSync = preferences.getBoolean("auto_turn_off_sync", true);
            boolean autoDecreaseBrightness = preferences.getBoolean("auto_turn_decrease_brightness", true);
            switch (position) {
                case 0:
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the refresh below already reads the new value.
                    preferences.edit().putBoolean("auto_turn_off_wifi", !autoTurnOffWifi).apply();
                    break;
                case 1:
                    preferences.edit().putBoolean("auto_turn_off_bluetooth", !autoTurnOffBluetooth).apply();
                    break;
                case 2:
                    preferences.edit().putBoolean("auto_turn_off_sync", !autoTurnOffSync).apply();
                    break;
                case 3:
                    preferences.edit().putBoolean("auto_turn_decrease_brightness", !autoDecreaseBrightness).apply();
                    break;
            }
            // Runs for any position, including ones outside 0 to 3 that change nothing. Any
            // exception, such as from an unattached view, is printed and the row is not refreshed.
            view.refreshItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
