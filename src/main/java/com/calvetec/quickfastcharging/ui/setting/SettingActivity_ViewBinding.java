/*
 * Fills SettingActivity's four view fields from the given root, and each lookup throws an
 * IllegalStateException naming the field when the id is missing or the view has the wrong type. No
 * click handlers are wired here, because row taps come from the activity's touch listener.
 */
package com.calvetec.quickfastcharging.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.view.item.Header;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mFrAdvanced = Utils.findRequiredViewAsType(source, R.id.frAdvanced, "field 'mFrAdvanced'", FrameLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call; only the target reference is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

    }
}
