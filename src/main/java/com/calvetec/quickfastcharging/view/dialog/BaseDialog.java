/*
 * Base for dialogs that use the TransparentDialog theme. Through setupWindow, a subclass lays its
 * window out centered, full width and as tall as its content, and the window resizes when the soft
 * keyboard appears.
 */
package com.calvetec.quickfastcharging.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvetec.quickfastcharging.R;

@Deprecated
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }


    protected void setupWindow() {
        if (getWindow() == null) {
            return;
        }
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting. Only width and
        // height are overridden before the copy is written back.
        windowLayoutParams.copyFrom(getWindow().getAttributes());
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowLayoutParams);
    }
}
