/*
 * View type for the battery detail screen, adding nothing to BaseView.
 */
package com.calvetec.quickfastcharging.ui.battery_detail;

import com.calvetec.quickfastcharging.ui.base.BaseView;

public interface BatteryDetailView extends BaseView {
}
