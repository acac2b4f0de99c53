/*
 * Drives the home charging screen. Broadcast receivers for battery, power and Wi-Fi/Bluetooth
 * state, plus a light-sensor listener, push readings into the widgets that HomeView exposes, while
 * the public methods toggle device settings and open other screens. attachView must run first,
 * since it stores the view and sets up the animation, preferences, sensor listener and the power
 * and battery receivers that the other methods use. The last non-full battery percent is kept in
 * private preferences under key_percent. The battery receiver and the charge-complete notification
 * share it, so that the notification is posted once per reach of full charge. release undoes the
 * registrations.
 */
package com.calvetec.quickfastcharging.ui.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.BatteryUtils;
import com.calvetec.quickfastcharging.system.LinkUtil;
import com.calvetec.quickfastcharging.system.SystemSettingsUtils;
import com.calvetec.quickfastcharging.ui.base.Presenter;
import com.calvetec.quickfastcharging.ui.recomment.AdviseActivity;
import com.calvetec.quickfastcharging.ui.setting.SettingActivity;
import com.calvetec.quickfastcharging.view.dialog.ConfirmDialog;

public class HomePresenter implements Presenter<HomeView> {
    private HomeView view;
    /**
     * One animation instance is shared by the three charge icons; the battery receiver starts it
     * on whichever icon is shown and clears it on the other two.
     */
    private Animation rotateAnimation;
    private SharedPreferences prefs;
    private ConfirmDialog dialog;

    private SensorManager sensorManager;
    private LightSensorListener lightListener;
    private WifiBluetoothReceiver wifiBluetoothReceiver;
    /**
     * Last screen-off timeout in milliseconds read by updateScreenTimeout, or -1 when the setting
     * is missing; changeScreenTimeout passes it on to pick the next value.
     */
    private int screenTimeout;

    /**
     * The text readouts are set before the action check, while the wave, icons, stored percent and
     * charger state update only for ACTION_BATTERY_CHANGED. Exceptions are caught and printed so a
     * bad extra does not escape the receiver.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() != null && context != null && view != null) {
                    int rawlevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    int level = -1;
                    if (rawlevel >= 0 && scale > 0) {
                        Log.e("%", "" + (rawlevel * 100) / scale);
                    }
                    // The temperature extra is in tenths of a degree and the voltage in
                    // millivolts, so 372 becomes 37 after integer division and 4200 becomes 4.2 V.
                    int temperature = intent.getIntExtra("temperature", 0) / 10;
                    float voltage = (float) intent.getIntExtra("voltage", 0) / 1000;

                    view.getTemperatureText().setText(temperature + Character.toString((char) 0x00B0) + " C");
                    view.getVoltageText().setText(voltage + " V");

                    // This shows the raw level extra, not scaled by scale, so it matches the
                    // percent only when scale is 100; a missing extra shows 0%.
                    int value = intent.getIntExtra("level", 0);
                    view.getLevelText().setText(Integer.toString(value) + "%");

                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

                        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // Percent is the level scaled to 0..100 with integer division, e.g. level
                        // 45 of scale 50 gives 90; if either extra is missing, level stays -1.
                        if (rawlevel >= 0 && scale > 0) {
                            level = (rawlevel * 100) / scale;
                            Log.e("%", "" + level);
                        }
                        int percent = level;
                        view.getWaveProgress().setMaxProgress(100);
                        view.getWaveProgress().setCurrent(percent, String.valueOf(percent) + "%");
                        view.getWaveProgress().setWave(8.0F, 130.0F);
                        view.getWaveProgress().setText("#0033FF", 50);
                        view.getWaveProgress().setWaveColor("#66FFFF");
                        view.getWaveProgress().setmWaveSpeed(15);
                        view.getChargeIconLow().setVisibility(View.GONE);
                        view.getChargeIconMid().setVisibility(View.GONE);
                        view.getChargeIconFull().setVisibility(View.GONE);
                        // The three ranges pick one icon: up to 90 (including -1 for a missing
                        // level) the low icon, 91 to 98 the mid icon, 99 and above the full icon.
                        // Each branch also hides the other two and stops their animation.
                        if (percent <= 90) {
                            view.getChargeIconLow().startAnimation(rotateAnimation);
                            view.getChargeIconMid().clearAnimation();
                            view.getChargeIconFull().clearAnimation();
                            view.getChargeIconLow().setVisibility(View.VISIBLE);
                            view.getChargeIconMid().setVisibility(View.GONE);
                            view.getChargeIconFull().setVisibility(View.GONE);
                        }
                        if (percent <= 98 && percent >= 91) {
                            view.getChargeIconMid().startAnimation(rotateAnimation);
                            view.getChargeIconLow().clearAnimation();
                            view.getChargeIconFull().clearAnimation();
                            view.getChargeIconMid().setVisibility(View.VISIBLE);
                            view.getChargeIconLow().setVisibility(View.GONE);
                            view.getChargeIconFull().setVisibility(View.GONE);
                        }
                        if (percent >= 99) {
                            view.getChargeIconFull().startAnimation(rotateAnimation);
                            view.getChargeIconLow().clearAnimation();
                            view.getChargeIconMid().clearAnimation();
                            view.getChargeIconFull().setVisibility(View.VISIBLE);
                            view.getChargeIconLow().setVisibility(View.GONE);
                            view.getChargeIconMid().setVisibility(View.GONE);
                        }
                        // Below 100 the charging animation flag is cleared; it is set to true only
                        // in the full-status case below.
                        if (percent < 100)
                            view.setChargingAnimating(false);
                        // Only non-100 values are stored, so key_percent holds 100 only after
                        // notifyChargeComplete writes it; e.g. a reading of 99 after a full
                        // notification stores 99 and allows the next one.
                        if (percent != 100) {
                            prefs.edit().putInt("key_percent", percent).apply();
                        }
                        // The charger type is read from EXTRA_PLUGGED; only FULL comes from the status.
                        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                        // When the status is FULL, the FULL branch runs whatever the plug;
                        // otherwise AC or USB shows the charger label, and any other plug value,
                        // such as unplugged, leaves the views as they are.
                        switch (status == BatteryManager.BATTERY_STATUS_FULL ? status : plugged) {
                            case BatteryManager.BATTERY_PLUGGED_AC:
                                view.setChargerVisibility(View.VISIBLE);
                                view.getChargerStatusText().setText(view.getContext().getString(R.string.text_charger_ac));
                                break;
                            case BatteryManager.BATTERY_PLUGGED_USB:
                                view.setChargerVisibility(View.VISIBLE);
                                view.getChargerStatusText().setText(view.getContext().getResources().getString(R.string.text_charger_usb));
                                break;
                            case BatteryManager.BATTERY_STATUS_FULL:
                                view.setChargerVisibility(View.GONE);
                                view.setChargingAnimating(true);
                                view.resetChargingView();
                                notifyChargeComplete();
                                break;
                            default:
                                break;
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    /**
     * Posts one charge-complete notification when the stored percent is not yet 100 and the device
     * is still charging, then writes 100 so repeated FULL broadcasts post nothing more. The app's
     * other notifications are cancelled first, and any exception is printed rather than thrown.
     */
    private void notifyChargeComplete() {
        try {
            if (prefs.getInt("key_percent", 0) != 100 && BatteryUtils.isCharging(view.getContext())) {
                NotificationManager notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    try {
                        notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    prefs.edit().putInt("key_percent", 100).apply();

                    String id = "default_channel_id";
                    CharSequence name = "Default Channel";// The user-visible name of the channel.
                    // Notification channels exist only from API 26; the channel is created once
                    // and reused when it already exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
                        if (mChannel == null) {
                            mChannel = new NotificationChannel(id, name, importance);
                            mChannel.setLightColor(ContextCompat.getColor(view.getContext(), R.color.colorAccent));
                            mChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    Intent intentHome = new Intent(view.getContext(), HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK opens HomeActivity as the root of a fresh task when
                    // the notification is tapped.
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // The cast binds before the division, so the millisecond clock is truncated to
                    // int and then divided by 1000 to form the request code; FLAG_CANCEL_CURRENT
                    // drops any earlier PendingIntent with the same code.
                    PendingIntent contentIntent = PendingIntent.getActivity(view.getContext(), (int) System.currentTimeMillis() / 1000, intentHome, PendingIntent.FLAG_CANCEL_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(view.getContext(), id)
                            .setSmallIcon(R.drawable.ic_push)
                            .setContentTitle(view.getContext().getString(R.string.charger_complete))
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSortKey(String.valueOf(System.currentTimeMillis()));
                    // The id is the current time truncated to int, so each post gets its own id
                    // instead of replacing the previous notification.
                    notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the state as a parameter so callers can pass either the state read from the system
     * (refreshStatus) or the result of a toggle (toggleWifi).
     */
    private void updateWifiIcon(boolean isEnable) {
        if (isEnable) {
            view.getWifiIcon().setImageResource(R.drawable.ic_wifi_on);
        } else {
            view.getWifiIcon().setImageResource(R.drawable.ic_wifi_off);
        }
    }

    private void updateBluetoothIcon() {
        if (SystemSettingsUtils.isBluetoothEnabled()) {
            view.getBluetoothIcon().setImageResource(R.drawable.ic_bluetooth_on);
        } else {
            view.getBluetoothIcon().setImageResource(R.drawable.ic_bluetooth_off);
        }
    }

    private void updateGpsIcon() {
        if (SystemSettingsUtils.isLocationEnabled(view.getContext())) {
            view.getGpsIcon().setImageResource(R.drawable.ic_gps_on);
        } else {
            view.getGpsIcon().setImageResource(R.drawable.ic_gps_off);
        }
    }

    private void updateSyncIcon() {
        if (SystemSettingsUtils.isMasterSyncEnabled()) {
            view.getSyncIcon().setImageResource(R.drawable.ic_sync_on);
        } else {
            view.getSyncIcon().setImageResource(R.drawable.ic_sync_off);
        }
    }

    /**
     * Reads the system screen-off timeout in milliseconds into screenTimeout and shows the
     * matching icon and label; when the setting is missing the field becomes -1 and the views are
     * left unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void updateScreenTimeout() {
        try {
            screenTimeout = Settings.System.getInt(view.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            screenTimeout = -1;
        }
        String time;
        if (screenTimeout != -1) {
            if (screenTimeout == 10000) {
                time = "10s";
                view.getTimeoutIcon().setImageResource(R.drawable.ic_timeout_ten);
            } else if (screenTimeout == 15000) {
                time = "15s";
                view.getTimeoutIcon().setImageResource(R.drawable.ic_timeout_fifteen);
            } else if (screenTimeout == 30000) {
                time = "30s";
                view.getTimeoutIcon().setImageResource(R.drawable.ic_timeout_thirty);
            } else {
                // Any other value is normalised to one minute
                time = "1min";
                screenTimeout = 60000;
                view.getTimeoutIcon().setImageResource(R.drawable.ic_timeout_one_min);
                // The one-minute value is also written back to the system setting, e.g. 120000 ms
                // is replaced by 60000 ms, so the setting ends up as one of the four values shown
                // here.
                SystemSettingsUtils.setScreenTimeout(view.getContext(), screenTimeout);
            }
            view.getTimeoutText().setText(view.getContext().getString(R.string.text_timeout) + "(" + time + ")");
        }
    }


    /**
     * Returns null until startWifiBluetoothMonitor has created the receiver.
     */
    private BroadcastReceiver getWifiBluetoothReceiver() {
        return wifiBluetoothReceiver;
    }


    /**
     * Connect shows the charger views; disconnect also shows a toast and resets the charging view
     * before hiding them. Other actions are ignored, and the disconnect branch also needs a
     * non-null context for the toast.
     */
    private BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction() != null && view != null) {
                    if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                        view.setChargerVisibility(View.VISIBLE);
                    } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED) && view.getContext() != null) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.unplug_charger), Toast.LENGTH_SHORT).show();
                        view.resetChargingView();
                        view.setChargerVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The Wi-Fi action is matched by its literal string, and the receiver is registered on the
     * activity, so release unregisters it through the same activity.
     */
    private void registerWifiBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        view.getActivity().registerReceiver(wifiBluetoothReceiver, intentFilter);
    }

    /**
     * Updates the Wi-Fi and Bluetooth icons as soon as a change starts. Only the
     * DISABLING/ENABLING and TURNING_ON/TURNING_OFF states are handled; settled states fall to the
     * default branch and leave the icon as it is. Actions are matched ignoring case, and
     * exceptions are printed.
     */
    private class WifiBluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("android.net.wifi.WIFI_STATE_CHANGED")) {
                        switch (intent.getIntExtra("wifi_state", -1)) {
                            case WifiManager.WIFI_STATE_DISABLING:
                                view.getWifiIcon().setImageResource(R.drawable.ic_wifi_off);
                                break;
                            case WifiManager.WIFI_STATE_ENABLING:
                                view.getWifiIcon().setImageResource(R.drawable.ic_wifi_on);
                                break;
                            default:
                                break;
                        }
                    } else if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                view.getBluetoothIcon().setImageResource(R.drawable.ic_bluetooth_on);
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                view.getBluetoothIcon().setImageResource(R.drawable.ic_bluetooth_off);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses light sensor readings only as a trigger: every event, at the SENSOR_DELAY_UI rate set
     * in attachView, re-reads all settings icons through refreshStatus; accuracy changes are
     * ignored.
     */
    private class LightSensorListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            refreshStatus();
        }
    }

    /**
     * Refreshes the six indicator icons only when the app may write system settings, which
     * updateScreenTimeout needs when it writes the timeout back; without the permission nothing
     * changes.
     */
    private void refreshStatus() {
        try {
            if (SystemSettingsUtils.canWriteSettings(view.getContext())) {
                updateWifiIcon(SystemSettingsUtils.isWifiEnabled(view.getContext()));
                updateBluetoothIcon();
                updateBrightnessIcon();
                updateGpsIcon();
                updateSyncIcon();
                updateScreenTimeout();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses any dialog still showing so only one permission prompt is open, and the prompt
     * cannot be dismissed by back or an outside touch. OK opens the system write-settings screen
     * for this package with request code 200; the next checkPermissionAndRefresh call checks the
     * permission again.
     */
    private void showPermissionDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new ConfirmDialog.Builder(view.getContext())
                    .setMessage(view.getContext().getString(R.string.please_allow_permission))
                    .setPositiveButton(R.string.ok, new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + view.getContext().getPackageName()));
                            view.getActivity().startActivityForResult(intent, 200);
                        }
                    }).setCancelable(false).setCanceledOnTouchOutside(false).build();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private BroadcastReceiver getPowerReceiver() {
        return powerReceiver;
    }

    /**
     * The toggle's return value drives the icon, so the icon is set without reading the Wi-Fi
     * state again.
     */
    public void toggleWifi() {
        updateWifiIcon(SystemSettingsUtils.toggleWifi(view.getContext()));
    }

    /**
     * Scans every running service reported by ActivityManager and matches the fully qualified
     * class name; returns false when the manager is unavailable or the lookup throws.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Must be called before any other method, since each one dereferences view. The light listener
     * uses the application context's sensor manager, while the power and battery receivers are
     * registered on the activity; the battery receiver is registered after rotateAnimation and
     * prefs are set, which its handler uses.
     */
    public void attachView(HomeView view) {
        this.view = view;
        rotateAnimation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.rotate_clockwise);
        prefs = this.view.getContext().getSharedPreferences("shared_preferences_fast_charger", Context.MODE_PRIVATE);
        lightListener = new LightSensorListener();
        sensorManager = (SensorManager) this.view.getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(lightListener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_UI);
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        view.getActivity().registerReceiver(powerReceiver, intentFilter);


        registerBatteryReceiver();
    }

    /**
     * The Bluetooth icon is not set here; it changes when WifiBluetoothReceiver sees the state
     * change or when refreshStatus next runs.
     */
    public void toggleBluetooth() {
        SystemSettingsUtils.toggleBluetooth();
    }

    public void onBrightnessChanged() {
        SystemSettingsUtils.cycleBrightness(view.getContext());
        updateBrightnessIcon();
    }

    /**
     * A brightness level of 0 shows the off icon; any other level shows the on icon.
     */
    public void updateBrightnessIcon() {
        if (SystemSettingsUtils.getBrightnessLevel(view.getContext()) == 0) {
            view.getBrightnessIcon().setImageResource(R.drawable.ic_brightness_off);
        } else {
            view.getBrightnessIcon().setImageResource(R.drawable.ic_brightness_on);
        }
    }

    public void openAppStorePage() {
        LinkUtil.openLink(view.getContext(), "https://play.google.com/store/apps/details?id=" + view.getContext().getPackageName());
    }

    /**
     * Once the user has chosen to rate, the rate_app flag in the default preferences makes later
     * calls close the view at once. Exit closes without setting the flag, so the prompt appears
     * again next time; the rate button sets it and opens the store page without closing the view.
     */
    public void showRateDialog() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        if (sharedPreferences.getBoolean("rate_app", false)) {
            this.view.closeView();
        } else {
            new ConfirmDialog.Builder(view.getContext()).setTitle(view.getContext().getString(R.string.text_like_this_app)).setMessage(view.getContext().getString(R.string.text_request_rate_app)).setCancelable(false).setCanceledOnTouchOutside(false).setNegativeButton(R.string.text_exit, new ConfirmDialog.ButtonListener() {
                @Override
                public void onClick(View v) {
                    view.closeView();
                }
            }).setPositiveButton(R.string.text_rate_5_star, new ConfirmDialog.ButtonListener() {
                @Override
                public void onClick(View v) {
                    sharedPreferences.edit().putBoolean("rate_app", true).apply();
                    openMarketPage();
                }
            }).build().show();
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no installed app
     * handles it.
     */
    public void openMarketPage() {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + view.getContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
        }
    }

    /**
     * Must run before release, which unregisters the receiver created here.
     */
    public void startWifiBluetoothMonitor() {
        wifiBluetoothReceiver = new WifiBluetoothReceiver();
        registerWifiBluetoothReceiver();
    }

    /**
     * Counts active settings shown as warnings: GPS on adds one, airplane mode off adds one, and
     * mobile data on adds one more only when airplane mode is off, so the count ranges from 0 to
     * 3; e.g. GPS off, airplane off, data on gives 2. At 0 the warning layout is hidden; this
     * method only hides it.
     */
    public void updateWarningCount() {
        try {
            int count = 0;
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                count++;
            }
            if (!SystemSettingsUtils.isAirplaneModeOn(view.getContext())) {
                count++;
                if (SystemSettingsUtils.isMobileDataEnabled()) {
                    count++;
                }
            }
            view.getWarningCountText().setText(String.valueOf(count));
            if (count == 0) {
                view.getWarningLayout().setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code 223 makes onActivityResult refresh the view's settings when the advise screen
     * returns.
     */
    public void openAdviseActivity() {
        Intent intentAdvisorActivity = new Intent(view.getContext(), AdviseActivity.class);
        view.getActivity().startActivityForResult(intentAdvisorActivity, 223);
    }

    /**
     * Refreshes the icons and the warning count when write-settings permission is granted,
     * otherwise shows the permission prompt.
     */
    public void checkPermissionAndRefresh() {
        try {
            if (SystemSettingsUtils.canWriteSettings(view.getContext())) {
                refreshStatus();
                updateWarningCount();
            } else {
                showPermissionDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Undoes the registrations of attachView and startWifiBluetoothMonitor; both must have run
     * first, since each receiver and the sensor listener are unregistered without checks.
     */
    public void release() {
        view.getActivity().unregisterReceiver(getWifiBluetoothReceiver());
        view.getActivity().unregisterReceiver(batteryReceiver);
        view.getActivity().unregisterReceiver(getPowerReceiver());
        sensorManager.unregisterListener(lightListener);
    }

    public void openLocationSettings() {
        SystemSettingsUtils.openLocationSettings(view.getContext());
    }

    public void onSyncChanged() {
        SystemSettingsUtils.toggleMasterSync();
        updateSyncIcon();
    }

    /**
     * Reads and normalises the current timeout first so nextScreenTimeout starts from an
     * up-to-date value, then reads again to show what it set.
     */
    public void changeScreenTimeout() {
        updateScreenTimeout();
        SystemSettingsUtils.nextScreenTimeout(view.getContext(), screenTimeout);
        updateScreenTimeout();
    }

    /**
     * Shares request code 223 with openAdviseActivity; the transition animation is applied right
     * after the start call.
     */
    public void openSettings() {
        Intent intentAdvisorActivity = new Intent(view.getContext(), SettingActivity.class);
        view.getActivity().startActivityForResult(intentAdvisorActivity, 223);
        view.getActivity().overridePendingTransition(R.anim.translate_left, R.anim.translate_still);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery
     * state at once and the screen fills without waiting for a change. Failures are printed, not
     * thrown.
     */
    public void registerBatteryReceiver() {
        try {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            view.getActivity().registerReceiver(batteryReceiver, iFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 223, used by the advise and settings screens, triggers a refresh;
        // other codes, such as 200 from the permission screen, are ignored.
        if (requestCode == 223) {
            view.refreshSettings();
        }
    }
}
