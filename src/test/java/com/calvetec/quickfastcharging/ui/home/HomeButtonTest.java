/*
 * Checks what the fast-charging button does on HomeActivity. pressOn sets a battery state and
 * turns on sync, Wi-Fi, Bluetooth and brightness 200, so every change can be seen. It then builds
 * the screen, clears the services recorded during setup and presses once. A pressed start sends a
 * plain start to FastChargingService and applies the Settings choices. A second press sends the
 * stop action. A full battery, or one not charging, is refused with a toast.
 */
package com.calvetec.quickfastcharging.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.service.FastChargingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

    // Battery state given before the screen starts; the button is pressed once the screen is up.
    private HomeActivity pressOn(int status, int plugged) {
        // The level is always 100, yet the charging case still starts, so a refusal follows the
        // status rather than the level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100)
                .putExtra("scale", 100).putExtra("status", status).putExtra("plugged", plugged));
        // Each setting is turned on first, brightness included, so the test can see exactly which
        // ones the press changes.
        ContentResolver.setMasterSyncAutomatically(true);
        wifi.setWifiEnabled(true);
        bt.enable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops services recorded during setup, so the next popped service comes from the press.
        shadowOf(app).clearStartedServices();
        press(home);
        return home;
    }

    // ButterKnife ignores clicks until its posted re-enable has run, so the looper runs after each.
    private void press(HomeActivity home) {
        home.findViewById(R.id.btnStartFastCharger).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    // Charging, the button starts FastChargingService and applies every Settings step; again it stops.
    @Test
    public void startsAndStopsFastCharging() {
        HomeActivity home = pressOn(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FastChargingService.class.getName(), started.getComponent().getClassName());
        // A null action marks a plain start, unlike the stop action the second press sends.
        assertNull(started.getAction());
        assertEquals("Stop fast charging", text(home, R.id.btnStartFastCharger));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cdProgressFast).getVisibility());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bt.isEnabled());
        // Brightness drops from the 200 set in pressOn to 20.
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        ImageView brightness = home.findViewById(R.id.imgBrightness);
        assertEquals(R.drawable.ic_brightness_off, shadowOf(brightness.getDrawable()).getCreatedFromResId());

        press(home);
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(FastChargingService.class.getName(), stop.getComponent().getClassName());
        assertEquals("com.calvetec.quickfastcharging.action.stopforeground", stop.getAction());
        assertEquals("Start fast charging", text(home, R.id.btnStartFastCharger));
    }

    // A Settings choice turned off leaves its system setting alone.
    @Test
    public void choicesTurnedOffAreLeftAlone() {
        // commit writes synchronously, so the choices are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_turn_off_sync", false)
                .putBoolean("auto_turn_off_wifi", false).putBoolean("auto_turn_off_bluetooth", false)
                .putBoolean("auto_turn_decrease_brightness", false).commit();
        pressOn(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bt.isEnabled());
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    // Starting is refused with a toast when the battery is full or no charger is plugged in.
    @Test
    public void refusedWhenFullOrNotCharging() {
        int[][] cases = {{BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, 0}};
        String[] toasts = {"The battery is fully charged", "Not charging"};
        for (int i = 0; i < cases.length; i++) {
            // Each case builds a new activity after a new sticky battery state. Services were
            // cleared in pressOn, so the null check below means the press started nothing.
            HomeActivity home = pressOn(cases[i][0], cases[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedService());
            assertEquals("Start fast charging", text(home, R.id.btnStartFastCharger));
        }
    }
}
