/*
 * Renders the setting titles as rows whose check image is selected when the stored preference for
 * that row is on. Each bind reads the default shared preferences afresh. After SettingPresenter
 * writes a toggled value, re-binding that one row therefore shows the new state without any cached
 * copy.
 */
package com.calvetec.quickfastcharging.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private Context context;
    private String[] items;

    SettingAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash.
        return items != null ? items.length : 0;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        // Skips binding when the array is empty or null; a null array already yields a count of 0.
        if (items != null && items.length > 0) {
            holder.bind(position);
        }
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView checkView;

        SettingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            checkView = itemView.findViewById(R.id.imgCheck);
        }

        void bind(int position) {
            titleView.setText(items[position]);
            // All four keys are read on every bind, and missing keys default to true, so a fresh
            // install shows every row checked.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean autoTurnOffWifi = preferences.getBoolean("auto_turn_off_wifi", true);
            boolean autoTurnOffBluetooth = preferences.getBoolean("auto_turn_off_bluetooth", true);
            boolean autoTurnOffSync = preferences.getBoolean("auto_turn_off_sync", true);
            boolean autoDecreaseBrightness = preferences.getBoolean("auto_turn_decrease_brightness", true);
            // The position selects the key, and the keys must match those written in
            // SettingPresenter.toggleSetting. Positions above 3 get a title but leave the check
            // image's selected state as it was.
            switch (position) {
                case 0:
                    checkView.setSelected(autoTurnOffWifi);
                    break;
                case 1:
                    checkView.setSelected(autoTurnOffBluetooth);
                    break;
                case 2:
                    checkView.setSelected(autoTurnOffSync);
                    break;
                case 3:
                    checkView.setSelected(autoDecreaseBrightness);
                    break;
            }
        }
    }
}
