/*
 * Presenter contract, to which the activity forwards its activity results.
 */
package com.calvetec.quickfastcharging.ui.base;

import android.content.Intent;

public interface Presenter<V extends BaseView> {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
