/*
 * Robolectric tests for the home screen's quick toggles, its warning count and its write-settings
 * prompt. Each test gets a HomeActivity through home() and taps through click(); both drain the
 * main looper, so work posted by the screen is done before anything is asserted. Results are read
 * back from the system side (WifiManager, BluetoothAdapter, ContentResolver, Settings.System) and
 * from the screen, where icons are compared by the drawable resource each ImageView was loaded
 * from. System state is set through Robolectric shadows before home() or between lifecycle steps,
 * because the screen reads it when created, resumed or tapped.
 */
package com.calvetec.quickfastcharging.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.ui.recomment.AdviseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTogglesTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the idle
     * afterwards runs what those steps posted, so callers see the screen's first refresh finished.
     */
    private static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(HomeActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Gives the resource id the ImageView's current drawable was created from, so icons compare as
     * R.drawable ids; the cast fails if the id names some other kind of view.
     */
    private static int icon(HomeActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The -1 fallback for an absent key matches none of the expected values, so a setting that was
     * never written fails the assertion instead of passing on a default.
     */
    private static int setting(String key) {
        return Settings.System.getInt(app().getContentResolver(), key, -1);
    }

    private static void put(String key, int value) {
        Settings.System.putInt(app().getContentResolver(), key, value);
    }

    private static void bluetoothBroadcast(int state) {
        // What Android sends while the radio switches; the screen's receiver sets the icon from it
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle();
    }

    // Wi-Fi, Bluetooth and sync taps switch the system state and the icon; GPS opens location settings
    @Test
    public void togglesSwitchStateAndIcon() {
        HomeActivity a = home();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The loop starts with on=false, so the first pass expects Wi-Fi to go off and Bluetooth
        // and sync to go on; it relies on Wi-Fi starting enabled and the other two starting
        // disabled, and the second pass flips all three back.
        for (boolean on : new boolean[] {false, true}) {
            click(a, R.id.imgWifi);
            assertEquals(on, wifi.isWifiEnabled());
            assertEquals(on ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off, icon(a, R.id.imgWifi));
            click(a, R.id.imgBluetooth);
            assertEquals(!on, bt.isEnabled());
            // Sent after the tap and before the icon check: TURNING_ON in the first pass,
            // TURNING_OFF in the second, matching the adapter state the tap just set.
            bluetoothBroadcast(on ? BluetoothAdapter.STATE_TURNING_OFF : BluetoothAdapter.STATE_TURNING_ON);
            assertEquals(on ? R.drawable.ic_bluetooth_off : R.drawable.ic_bluetooth_on, icon(a, R.id.imgBluetooth));
            click(a, R.id.imgSync);
            assertEquals(!on, ContentResolver.getMasterSyncAutomatically());
            assertEquals(on ? R.drawable.ic_sync_off : R.drawable.ic_sync_on, icon(a, R.id.imgSync));
        }
        click(a, R.id.imgGps);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app()).getNextStartedActivity().getAction());
    }

    // Brightness cycles 20 -> 127 -> 254 -> 20; >=254 is high, <=80 is low; icon off only when low
    @Test
    public void brightnessCyclesByLevelBands() {
        HomeActivity a = home();
        // Each pair is a stored level and the level expected after one tap; 80 is still low so it
        // steps to 127, 81 is middle so it jumps to 254, and 255 is high so it wraps to 20, which
        // pins both band edges.
        int[][] fromTo = {{20, 127}, {127, 254}, {254, 20}, {80, 127}, {81, 254}, {255, 20}};
        for (int[] c : fromTo) {
            put(Settings.System.SCREEN_BRIGHTNESS, c[0]);
            click(a, R.id.imgBrightness);
            assertEquals(c[1], setting(Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(c[1] == 20 ? R.drawable.ic_brightness_off : R.drawable.ic_brightness_on,
                    icon(a, R.id.imgBrightness));
        }
    }

    // An unknown timeout becomes 1 min on refresh; taps cycle 10s -> 15s -> 30s -> 1min -> 10s with text and icon
    @Test
    public void screenTimeoutNormalisesAndCycles() {
        // Written before home() so the refresh at creation finds a value outside the cycle and
        // rewrites it; the cycle then starts from 60000, so the first tap gives 10000.
        put(Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        HomeActivity a = home();
        TextView text = a.findViewById(R.id.tvTimeOut);
        String label = a.getString(R.string.text_timeout);
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(label + "(1min)", text.getText().toString());
        Object[][] steps = {{10000, "10s", R.drawable.ic_timeout_ten},
                {15000, "15s", R.drawable.ic_timeout_fifteen}, {30000, "30s", R.drawable.ic_timeout_thirty},
                {60000, "1min", R.drawable.ic_timeout_one_min}};
        for (Object[] s : steps) {
            click(a, R.id.imgTimeout);
            assertEquals(s[0], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(label + "(" + s[1] + ")", text.getText().toString());
            assertEquals(s[2], icon(a, R.id.imgTimeout));
        }
    }

    // With write-settings permission, resuming picks up changed settings in the icons and the warning count
    @Test
    public void resumeRefreshesIconsAndWarningCount() {
        // Built without home() so that the changes below reach the screen only through the later
        // pause and resume, not through its first refresh.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = c.get();
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
        put(Settings.System.SCREEN_BRIGHTNESS, 254);
        put(Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are off, so location adds no warning; the expected count of 1
        // then matches airplane mode off with no mobile-data warning, as in the first case of
        // warningCountAndAdvice.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        c.pause().resume();
        idle();
        int[][] icons = {{R.id.imgWifi, R.drawable.ic_wifi_off}, {R.id.imgBluetooth, R.drawable.ic_bluetooth_on},
                {R.id.imgSync, R.drawable.ic_sync_on}, {R.id.imgBrightness, R.drawable.ic_brightness_on},
                {R.id.imgGps, R.drawable.ic_gps_off}, {R.id.imgTimeout, R.drawable.ic_timeout_fifteen}};
        for (int[] i : icons) {
            assertEquals(i[1], icon(a, i[0]));
        }
        assertEquals("1", ((TextView) a.findViewById(R.id.tvAlertNumber)).getText().toString());
    }

    // Without write-settings permission the icons stay and the dialog's OK opens the write-settings screen
    @Test
    public void withoutPermissionDialogOpensWriteSettings() {
        // Denies the write-settings app op for this uid and package before the screen exists, so
        // creation takes the no-permission path and shows the dialog.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_ERRORED);
        HomeActivity a = home();
        assertEquals(R.drawable.ic_wifi_off, icon(a, R.id.imgWifi)); // Wi-Fi is on, but no refresh ran
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_positive).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
    }

    // GPS on, airplane mode off and (only then) mobile data each add a warning; 0 hides the count; a tap opens Advice
    @Test
    public void warningCountAndAdvice() {
        TelephonyManager tm = app().getSystemService(TelephonyManager.class);
        // Makes the manager for the default data subscription this same tm, so the data flag set
        // on tm is also what a per-subscription TelephonyManager reports.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // gps, airplane, data, count
        int[][] cases = {{0, 0, 0, 1}, {1, 1, 1, 1}, {0, 1, 1, 0}, {1, 0, 1, 3}};
        HomeActivity a = null;
        for (int[] c : cases) {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, c[0] == 1);
            // The app reads airplane mode from Settings.System, which Robolectric does not forward to Global
            put(Settings.Global.AIRPLANE_MODE_ON, c[1]);
            shadowOf(tm).setDataEnabled(c[2] == 1);
            // A fresh screen per case, built after the state above is set, so each count comes
            // from that screen's creation.
            a = home();
            assertEquals(String.valueOf(c[3]), ((TextView) a.findViewById(R.id.tvAlertNumber)).getText().toString());
            assertEquals(c[3] == 0, a.findViewById(R.id.llOptimizeCount).getVisibility() == View.GONE);
        }
        // a is the last case's screen, whose count is 3, so the row is showing when it is tapped.
        click(a, R.id.llOptimizeCount);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AdviseActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(223, r.requestCode);
    }
}
