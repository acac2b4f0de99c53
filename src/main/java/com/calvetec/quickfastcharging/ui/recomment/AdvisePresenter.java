/*
 * Turns taps on the advice screen into system settings launches, using the context of the view
 * passed to attachView.
 */
package com.calvetec.quickfastcharging.ui.recomment;

import android.content.Intent;
import android.provider.Settings;

import com.calvetec.quickfastcharging.system.SystemSettingsUtils;
import com.calvetec.quickfastcharging.ui.base.Presenter;

public class AdvisePresenter implements Presenter<AdviseView> {

    private AdviseView view;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void attachView(AdviseView view) {
        this.view = view;
    }

    /**
     * A missing settings screen or an unattached view ends in a printed stack trace instead of a
     * crash.
     */
    public void openLocationSettings() {
        try {
            view.getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDeviceSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // Starts the general settings screen in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to SystemSettingsUtils with the attached view's context, and has no exception
     * handling of its own.
     */
    public void openAirplaneSettings() {
        SystemSettingsUtils.openAirplaneModeSettings(view.getContext());
    }
}
