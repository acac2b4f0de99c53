/*
 * Checks how HomeActivity shows the battery state it receives as broadcasts. This covers the
 * values, the stage icons, the done layout with its one-time notification, the charger row, and
 * the Wi-Fi and Bluetooth icons. start sends a charging sticky state, builds the activity and
 * keeps it in home. Every other helper reads that field, so each test calls start first. Each
 * helper idles the main looper after sending, so the activity's receivers have run before any
 * assert.
 */
package com.calvetec.quickfastcharging.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeBatteryTest {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    // The battery state as Android sends it: a sticky ACTION_BATTERY_CHANGED.
    private void battery(int level, int status, int plugged) {
        // scale 100 makes level a direct percentage, so 76 of 100 shows as "76%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("temperature", 315).putExtra("voltage", 4200)
                .putExtra("status", status).putExtra("plugged", plugged));
        idle();
    }

    private void start(int level) {
        battery(level, CHARGING, AC);
        // setup runs create, start and resume, so receivers registered there see the sticky state
        // at once.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    private void pressButton() {
        home.findViewById(R.id.btnStartFastCharger).performClick();
        idle();
        // Asserting the label here makes sure fast charging really is on before a test goes on to
        // check that something turns it off.
        assertEquals("Stop fast charging", text(R.id.btnStartFastCharger));
    }

    // The battery state at start fills the home screen.
    @Test
    public void batteryBroadcastFillsHomeScreen() {
        start(76);
        assertEquals("31\u00b0 C", text(R.id.tvTemperature));
        assertEquals("4.2 V", text(R.id.tvVoltage));
        assertEquals("76%", text(R.id.tvLevel));
        assertEquals("AC", text(R.id.tvPowerType));
        assertEquals(View.VISIBLE, visibility(R.id.tvPowerType));
        Canvas canvas = new Canvas();
        home.findViewById(R.id.waveProgressbar).draw(canvas);
        // The wave progress bar draws its percentage as the first text on the canvas.
        assertEquals("76%", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    // One stage icon per level band (<=90, 91..98, >=99) and the charger text per plug type.
    @Test
    public void stageIconBandsAndChargerText() {
        start(50);
        // Each row holds a level, a plug type and the index of the one icon that should be
        // visible. 90 is the top of the first band, 91 and 98 are the ends of the second, and 99
        // starts the third. USB rows expect the text "USB".
        int[][] cases = {{90, BatteryManager.BATTERY_PLUGGED_USB, 0}, {91, AC, 1}, {98, BatteryManager.BATTERY_PLUGGED_USB, 1}, {99, AC, 2}};
        int[] icons = {R.id.imgFirstTickleProcess, R.id.imgSecondTickleProcess, R.id.imgThirdTickleProcess};
        for (int[] c : cases) {
            battery(c[0], CHARGING, c[1]);
            for (int i = 0; i < icons.length; i++) {
                // The level is used as the message, so a failure names the band that broke.
                assertEquals(c[0] + "%", i == c[2] ? View.VISIBLE : View.GONE, visibility(icons[i]));
            }
            assertEquals(c[1] == AC ? "AC" : "USB", text(R.id.tvPowerType));
        }
    }

    // A full battery shows the done layout, stops fast charging and notifies once per full charge.
    @Test
    public void fullChargeNotifiesOncePerCharge() {
        // 95 starts charging but not full, and the press turns fast charging on so the full
        // broadcast has something to stop.
        start(95);
        pressButton();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(manager);
        battery(100, BatteryManager.BATTERY_STATUS_FULL, AC);
        assertEquals(View.VISIBLE, visibility(R.id.rlDoneCharger));
        assertEquals("Start fast charging", text(R.id.btnStartFastCharger));
        assertEquals(1, notes.size());
        assertEquals("Charging complete", notes.getAllNotifications().get(0).extras.getString("android.title"));
        // cancelAll empties the shadow's list, so any new notification would show up as a size of
        // 1.
        manager.cancelAll();
        battery(100, BatteryManager.BATTERY_STATUS_FULL, AC);
        assertEquals(0, notes.size());
        // Dropping to 97 while charging hides the done layout and rearms the notification. The
        // next full broadcast posts it again.
        battery(97, CHARGING, AC);
        assertEquals(View.GONE, visibility(R.id.rlDoneCharger));
        battery(100, BatteryManager.BATTERY_STATUS_FULL, AC);
        assertEquals(1, notes.size());
    }

    // Unplugging resets fast charging and hides the charger row; plugging in shows it.
    @Test
    public void powerBroadcastsToggleChargerRow() {
        start(60);
        pressButton();
        // With fast charging on, the disconnect must reset the button and hide the fast-charging
        // progress card, and also hide the charger row.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals("Charger unplugged", ShadowToast.getTextOfLatestToast());
        assertEquals("Start fast charging", text(R.id.btnStartFastCharger));
        assertEquals(View.GONE, visibility(R.id.cdProgressFast));
        assertEquals(View.GONE, visibility(R.id.tvPowerType));
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(View.VISIBLE, visibility(R.id.tvPowerType));
    }

    // Wi-Fi and Bluetooth state broadcasts flip their icons.
    @Test
    public void wifiAndBluetoothBroadcastsFlipIcons() {
        start(60);
        String wifi = WifiManager.WIFI_STATE_CHANGED_ACTION, bt = BluetoothAdapter.ACTION_STATE_CHANGED;
        Object[][] cases = {
            {wifi, WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING, R.id.imgWifi, R.drawable.ic_wifi_off},
            {wifi, WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING, R.id.imgWifi, R.drawable.ic_wifi_on},
            {bt, BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF, R.id.imgBluetooth, R.drawable.ic_bluetooth_off},
            {bt, BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON, R.id.imgBluetooth, R.drawable.ic_bluetooth_on}};
        for (Object[] c : cases) {
            ImageView icon = home.findViewById((int) c[3]);
            // Clearing the drawable first proves the broadcast set the icon, rather than it being
            // left over from start.
            icon.setImageDrawable(null);
            send(new Intent((String) c[0]).putExtra((String) c[1], (int) c[2]));
            // The changing states DISABLING, ENABLING, TURNING_OFF and TURNING_ON are already
            // enough to flip the icons. getCreatedFromResId names the resource the drawable came
            // from.
            assertEquals(c[0] + " " + c[2], (int) c[4], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
