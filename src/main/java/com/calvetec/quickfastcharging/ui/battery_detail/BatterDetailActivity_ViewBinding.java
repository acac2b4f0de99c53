/*
 * Binds the four views of the battery detail screen to the activity's fields by id, and clears
 * them again on unbind. Each lookup is a required one, so a view that is missing from the layout
 * or has the wrong type fails at bind time with the quoted field name.
 */
package com.calvetec.quickfastcharging.ui.battery_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.view.item.Header;

public class BatterDetailActivity_ViewBinding implements Unbinder {
  private BatterDetailActivity target;

  public BatterDetailActivity_ViewBinding(BatterDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
    target.mFrAdvanced = Utils.findRequiredViewAsType(source, R.id.frAdvanced, "field 'mFrAdvanced'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BatterDetailActivity target = this.target;
    // unbind can run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeader = null;
    target.mLlAds = null;
    target.mFrAdvanced = null;
  }
}
