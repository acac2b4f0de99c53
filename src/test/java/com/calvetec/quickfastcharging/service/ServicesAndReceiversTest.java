/*
 * Robolectric tests for the background parts: ScreenStatusService with its screen receiver, the
 * power connect receiver, and FastChargingService. Every test drives these only through
 * broadcasts, the service controller and the main looper's fake clock. It then reads what the
 * shadow application recorded as started activities or services, or the last package the shadow
 * ActivityManager killed. Battery state is a sticky broadcast sent first, so the receivers find it
 * when screen events arrive later.
 */
package com.calvetec.quickfastcharging.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.ui.home.HomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndReceiversTest {
    /**
     * FastChargingService must receive this action to leave the foreground and stop. One test
     * checks that the receiver sends it, and another that the service obeys it.
     */
    private static final String STOP = "com.calvetec.quickfastcharging.action.stopforeground";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * The broadcast is sticky, so it stays as the current battery state for anything that queries
     * or registers later. A plugged value of 0 means no power source.
     */
    private void plug(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    // Sends a broadcast, moves the clock, and returns the started activity (or null).
    private Intent send(String action, long ms) {
        app.sendBroadcast(new Intent(action));
        // idleFor runs tasks posted with delays up to ms from now. For example, a launch delayed
        // by 250 ms runs only once the total time moved reaches 250.
        looper.idleFor(Duration.ofMillis(ms));
        // getNextStartedActivity pops from a queue, so each started activity is seen only once.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertHome(Intent i) {
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
    }

    /**
     * Adds a package to the shadow PackageManager. flags 0 makes it a user app, while FLAG_SYSTEM
     * makes it a system app.
     */
    private void install(String name, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    /**
     * The shadow keeps only the last package passed to killBackgroundProcesses, so every check
     * compares against the most recent kill.
     */
    private String killed() {
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    // ScreenStatusService in the foreground; while charging screen on opens Home, screen off after 250 ms
    @Test
    public void screenServiceOpensHomeWhileCharging() {
        plug(BatteryManager.BATTERY_PLUGGED_AC);
        ServiceController<ScreenStatusService> c = Robolectric.buildService(ScreenStatusService.class).create();
        assertNotNull(shadowOf(c.get()).getLastForegroundNotification());
        assertHome(send(Intent.ACTION_SCREEN_ON, 0));
        // 249 ms is one short of the delay, so nothing has started yet. The 1 ms on the next line
        // brings the total to 250 and runs the delayed launch.
        assertNull(send(Intent.ACTION_SCREEN_OFF, 249));
        looper.idleFor(Duration.ofMillis(1));
        assertHome(shadowOf(app).getNextStartedActivity());
        c.destroy();
        // Destroying the service unregistered the receiver, so screen on now starts nothing.
        assertNull(send(Intent.ACTION_SCREEN_ON, 0));
    }

    // Without a charger, screen on and off open nothing
    @Test
    public void screenReceiverDoesNothingWhenNotCharging() {
        plug(0);
        Robolectric.buildService(ScreenStatusService.class).create();
        assertNull(send(Intent.ACTION_SCREEN_ON, 0));
        // 300 ms passes the 250 ms delay, so a delayed launch would have shown up here.
        assertNull(send(Intent.ACTION_SCREEN_OFF, 300));
    }

    // PowerConnectReceiver opens Home on connect and sends the stop action on disconnect
    @Test
    public void powerReceiverOpensHomeAndStopsFastCharging() {
        Intent home = send(Intent.ACTION_POWER_CONNECTED, 0);
        assertHome(home);
        // The activity is started from a receiver's context rather than an activity, and that
        // requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Drops services started earlier, so the next popped service is the one the disconnect
        // sent.
        shadowOf(app).clearStartedServices();
        send(Intent.ACTION_POWER_DISCONNECTED, 0);
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(FastChargingService.class.getName(), stop.getComponent().getClassName());
        assertEquals(STOP, stop.getAction());
    }

    // FastChargingService kills other user apps at start and each minute, stops on the action, ends on destroy
    @Test
    public void fastChargingServiceKillsUserAppsUntilDestroyed() {
        install("a.user", 0);
        install("z.sys", ApplicationInfo.FLAG_SYSTEM);
        // The arguments are flags 0 and start id 1. The second command further down uses start id
        // 2.
        ServiceController<FastChargingService> c =
                Robolectric.buildService(FastChargingService.class).create().startCommand(0, 1);
        ShadowService s = shadowOf(c.get());
        assertEquals(app.getString(R.string.reduce_charger_time),
                shadowOf(s.getLastForegroundNotification()).getContentText());
        // At start, a.user is the only package that is neither this app nor flagged as a system
        // app.
        assertEquals("a.user", killed());
        shadowOf(app.getPackageManager()).removePackage("a.user");
        looper.idleFor(Duration.ofMinutes(1));
        assertEquals("a.user", killed()); // neither this app nor the system app
        install("b.user", 0);
        // The clock is at 60 000 ms here, so 59 999 ms more reaches 119 999 and the next pass has
        // not run yet. The following 1 ms reaches 120 000, and that pass kills b.user.
        looper.idleFor(Duration.ofMillis(59_999));
        assertEquals("a.user", killed());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals("b.user", killed());
        // The stop action, given as a second start command, makes the service drop the foreground
        // and stop itself.
        c.withIntent(new Intent(STOP)).startCommand(0, 2);
        assertTrue(s.isForegroundStopped());
        assertTrue(s.isStoppedBySelf());
        c.destroy();
        install("c.user", 0);
        // Two more minutes pass and c.user is never killed, so the repeating pass ended with the
        // service.
        looper.idleFor(Duration.ofMinutes(2));
        assertEquals("b.user", killed());
    }

    // On API 26, the first level that needs one, the foreground notification has a channel
    @Test
    public void fastChargingNotificationHasChannelOnApi26() {
        // SDK_INT is a static shared by every test in the JVM, so the value is saved here and
        // restored in finally to keep the change from reaching other tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            FastChargingService s = Robolectric.buildService(FastChargingService.class).create().startCommand(0, 1).get();
            assertEquals("my_channel_fast_charger", shadowOf(s).getLastForegroundNotification().getChannelId());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
