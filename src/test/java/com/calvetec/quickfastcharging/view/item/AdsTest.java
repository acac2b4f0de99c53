/*
 * Robolectric tests of how the app's ads react to no network and to the ads stub's no-fill answer,
 * which the stub posts on the main looper 1000 ms after each load. Offline is made by clearing the
 * active network info before any screen or manager exists. The banner tests check the llAds area
 * of freshly set-up screens; the full-screen tests use a newly made FullscreenAdManager whose
 * listener counts failures.
 */
package com.calvetec.quickfastcharging.view.item;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.ui.home.HomeActivity;
import com.calvetec.quickfastcharging.ui.recomment.AdviseActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private View ads(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.llAds);
    }

    // Offline, each screen's banner failure hides llAds at once
    @Test
    public void offlineBannerFailureHidesAdAreaAtOnce() {
        offline();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, AdviseActivity.class)) {
            // No looper time passes after setup here, so a hidden area cannot come from the stub's
            // delayed answer.
            assertEquals(screen.getSimpleName(), View.GONE, ads(screen).getVisibility());
        }
    }

    // Online, the no-fill answer hides llAds only when it arrives, about a second later
    @Test
    public void onlineNoFillHidesAdAreaAfterAnswer() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        View ads = ads(HomeActivity.class);
        // 900 ms falls before the stub's 1000 ms answer and 1100 ms after it, so the area must
        // change between the two checks.
        looper.idleFor(Duration.ofMillis(900));
        assertEquals(View.VISIBLE, ads.getVisibility());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, ads.getVisibility());
    }

    // A fresh FullscreenAdManager (statics outlive tests) whose listener counts failures.
    private FullscreenAdManager fullscreen(int[] failures) throws Exception {
        Field f = FullscreenAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return FullscreenAdManager.getInstance().setListener(new FullscreenAdManager.FullscreenAdListener() {
            public void onAdLoaded() {}
            public void onAdFailed() { failures[0]++; }
        });
    }

    // Offline, FullscreenAdManager's listener gets onAdFailed
    @Test
    public void fullscreenAdFailsWhenOffline() throws Exception {
        offline();
        // A one-slot array so the anonymous listener can change the count.
        int[] failures = {0};
        fullscreen(failures).show(app, true);
        // Checked with no looper time passed, so the failure has to be reported during show
        // itself.
        assertEquals(1, failures[0]);
    }

    // Online, a no-fill answer is reported once and starts no new load
    @Test
    public void fullscreenNoFillIsNotRetried() throws Exception {
        int[] failures = {0};
        fullscreen(failures).show(app, true);
        // Five seconds covers several of the stub's one-second answers, so a load started after
        // the first no-fill would be answered within the window too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, failures[0]);
    }
}
