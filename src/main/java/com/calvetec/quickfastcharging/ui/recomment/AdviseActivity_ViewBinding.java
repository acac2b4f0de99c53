/*
 * Binds AdviseActivity's annotated fields to views under the given root and wires click listeners
 * that call the activity's click methods. The three cards get both a field and a click handler,
 * and the three buttons get only handlers. The text, header and ad container only fill fields.
 * Each lookup throws an IllegalStateException that names the field or method if the id is absent,
 * so a renamed id fails at bind time rather than later. unbind clears only the target reference.
 */
package com.calvetec.quickfastcharging.ui.recomment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.view.item.Header;

public class AdviseActivity_ViewBinding implements Unbinder {
    private AdviseActivity target;
    /**
     * Views that received click listeners, kept so the binder holds a reference to each.
     */
    private View cdLocationView;
    private View cardViewAirModeView;
    private View cardViewMobileDataView;
    private View btnTurnOffLocationView;
    private View btnTurnOnAirModeView;
    private View btnTurnOffMobileDataView;

    public AdviseActivity_ViewBinding(AdviseActivity target, View source) {
        this.target = target;
        View view;
        // The description string is used only in the exception message when the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.cdLocation, "field 'mCdLocation' and method 'clickLocation'");
        // castView fails with the same description if the found view is not a CardView.
        target.mCdLocation = Utils.castView(view, R.id.cdLocation, "field 'mCdLocation'", CardView.class);
        cdLocationView = view;
        // The debouncing listener ignores further clicks until the main thread has run its posted
        // reset, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.cardViewAirMode, "field 'mCdAirMode' and method 'clickAirMode'");
        target.mCdAirMode = Utils.castView(view, R.id.cardViewAirMode, "field 'mCdAirMode'", CardView.class);
        cardViewAirModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickAirMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.cardViewMobileData, "field 'mCdCardViewMobileData' and method 'clickMobileData'");
        target.mCdCardViewMobileData = Utils.castView(view, R.id.cardViewMobileData, "field 'mCdCardViewMobileData'", CardView.class);
        cardViewMobileDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickMobileData();
            }
        });
        target.mTvNoIssue = Utils.findRequiredViewAsType(source, R.id.tvNoIssue, "field 'mTvNoIssue'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        // The buttons share the card handlers: btnTurnOffLocation, like cdLocation, ends in
        // clickLocation.
        view = Utils.findRequiredView(source, R.id.btnTurnOffLocation, "method 'clickLocation'");
        btnTurnOffLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTurnOnAirMode, "method 'clickAirMode'");
        btnTurnOnAirModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickAirMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTurnOffMobileData, "method 'clickMobileData'");
        btnTurnOffMobileDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickMobileData();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

    }
}
