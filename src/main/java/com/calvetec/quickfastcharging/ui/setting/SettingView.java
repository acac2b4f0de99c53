/*
 * Lets the presenter ask the settings screen to redraw one row by position.
 */
package com.calvetec.quickfastcharging.ui.setting;

import com.calvetec.quickfastcharging.ui.base.BaseView;

public interface SettingView extends BaseView {
    void refreshItem(int position);
}
