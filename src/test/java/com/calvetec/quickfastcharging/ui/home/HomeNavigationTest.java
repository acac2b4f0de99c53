/*
 * Checks where HomeActivity's buttons and back press lead. This covers the rate dialog on back,
 * the store links for sharing and rating, and the screens opened for a result. home builds the
 * activity and runs its posted start-up work. click idles after each click, and nextStarted pops
 * the data URI of the next started activity. The rate_app preference decides whether back shows
 * the dialog or just closes.
 */
package com.calvetec.quickfastcharging.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.ui.battery_detail.BatterDetailActivity;
import com.calvetec.quickfastcharging.ui.setting.SettingActivity;
import com.calvetec.quickfastcharging.view.dialog.ConfirmDialog;
import com.calvetec.quickfastcharging.view.item.FullscreenAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    private static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work the activity posted during setup, so later clicks and checks see a
        // finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // ButterKnife ignores clicks until its debounce reset, posted to the main looper, has run
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    private static ShadowActivity.IntentForResult clickForResult(HomeActivity a, View v, Class<?> target) {
        click(v);
        // Settings and both battery entries are all started for a result with the same request
        // code, 223.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(target.getName(), r.intent.getComponent().getClassName());
        assertEquals(223, r.requestCode);
        return r;
    }

    // Back shows the rate dialog; its exit button closes the screen and stores no rating
    @Test
    public void backRateDialogExitCloses() {
        HomeActivity a = home();
        // The first back press shows the dialog instead of finishing.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ConfirmDialog && d.isShowing());
        assertFalse(a.isFinishing());
        d.findViewById(R.id.btn_negative).performClick();
        assertTrue(a.isFinishing());
        // false is also the default, so this proves the exit button stores nothing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("rate_app", false));
    }

    // Rating (via the header's back) stores rate_app and opens the store; then back closes with no dialog
    @Test
    public void rateRemembersAndBackThenCloses() {
        HomeActivity a = home();
        // The header's back button does what a back press does here: it shows the rate dialog.
        a.findViewById(R.id.header).findViewById(R.id.imgBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("rate_app", false));
        assertEquals("market://details?id=" + a.getPackageName(), nextStarted());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Only the first dialog was ever shown, because with rate_app stored the second back press
        // closes at once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    // Share opens the store page; rate opens market:, or the web page when no app handles market:
    @Test
    public void shareAndRateOpenStoreLinks() {
        HomeActivity a = home();
        Application app = RuntimeEnvironment.getApplication();
        String page = "play.google.com/store/apps/details?id=" + a.getPackageName();
        click(a.findViewById(R.id.btnShare));
        // Sharing happens before checkActivities is turned on, so the unresolved https intent is
        // still recorded.
        assertEquals("https://" + page, nextStarted());
        // From here on, startActivity throws for intents no activity resolves. That lets a failed
        // market: start push rate onto its fallback.
        shadowOf(app).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Main";
        // First pass: only the http page resolves, so rate's market: start fails and it opens the
        // http page. Second pass: market: now resolves too and is opened directly.
        for (String link : new String[] {"http://" + page, "market://details?id=" + a.getPackageName()}) {
            Intent handled = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, store);
            click(a.findViewById(R.id.btnRate));
            assertEquals(link, nextStarted());
        }
    }

    // Header back shown by default; next opens Settings and result 223 refreshes (ad listener retaken); battery entries open details
    @Test
    public void headerAndBatteryEntriesNavigate() {
        HomeActivity a = home();
        View header = a.findViewById(R.id.header);
        assertEquals(View.VISIBLE, header.findViewById(R.id.imgBack).getVisibility());
        ShadowActivity.IntentForResult r = clickForResult(a, header.findViewById(R.id.imgNext), SettingActivity.class);
        int[] failures = {0};
        // setListener returns the manager itself, which the test then uses to show an ad.
        FullscreenAdManager ads = FullscreenAdManager.getInstance().setListener(new FullscreenAdManager.FullscreenAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                failures[0]++;
            }
        });
        // Result 223 with RESULT_OK makes Home refresh and set its own ad listener, replacing the
        // test's.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        // Any count from receiving the result is cleared, so only failures from the show below are
        // counted. They go to Home's listener, which leaves the count at 0.
        failures[0] = 0;
        ads.show(a, false); // reports a failure now or after its 1 s load, to whoever listens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, failures[0]);
        clickForResult(a, a.findViewById(R.id.cdTemperature), BatterDetailActivity.class);
        clickForResult(a, a.findViewById(R.id.btnBatteryInformation), BatterDetailActivity.class);
    }
}
