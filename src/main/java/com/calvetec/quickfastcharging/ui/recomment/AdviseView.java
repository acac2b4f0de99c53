/*
 * Contract the advice screen implements, adding nothing beyond BaseView.
 */
package com.calvetec.quickfastcharging.ui.recomment;

import com.calvetec.quickfastcharging.ui.base.BaseView;

public interface AdviseView extends BaseView {
}
