/*
 * Presenter for the battery detail screen: it keeps the view the activity passes to setView and
 * ignores activity results.
 */
package com.calvetec.quickfastcharging.ui.battery_detail;

import android.content.Intent;

import com.calvetec.quickfastcharging.ui.base.Presenter;

public class BatteryDetailPresenter implements Presenter<BatteryDetailView> {

    private BatteryDetailView view;

    public void setView(BatteryDetailView view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
