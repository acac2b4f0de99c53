/*
 * Lets a presenter close its screen and reach it as a Context or Activity.
 */
package com.calvetec.quickfastcharging.ui.base;

import android.app.Activity;
import android.content.Context;

public interface BaseView {

    void closeView();

    Context getContext();

    Activity getActivity();
}
