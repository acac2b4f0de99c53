/*
 * Tests what App.onCreate sets up. Lazy application loading means the application is built only
 * when start asks for it, after the statics are reset. start clears the FullscreenAdManager
 * singleton and the thread's handler, then triggers creation. One test checks the started service,
 * AppContext, the ad request and the crash handler. The other feeds an exception to the installed
 * handler and watches for the delayed process kill while only the clock moves.
 */
package com.calvetec.quickfastcharging.ui.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Process;
import com.calvetec.quickfastcharging.service.ScreenStatusService;
import com.calvetec.quickfastcharging.system.AppContext;
import com.calvetec.quickfastcharging.view.item.FullscreenAdManager;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    // Clears what earlier tests left in statics, then starts the app (App.onCreate).
    private Application start() throws Exception {
        // setAccessible lets the test write the field whatever its access. A manager left from an
        // earlier test would otherwise keep its listener and load state.
        Field f = FullscreenAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Clearing it first means the later assertSame proves that App installed CrashHandler, not
        // some earlier test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // With LazyApplication ON, this call is what builds the application and runs App.onCreate.
        return RuntimeEnvironment.getApplication();
    }

    // App start asks for ScreenStatusService, sets AppContext, requests the ad, installs CrashHandler
    @Test
    public void startSetsUpServiceContextAdAndCrashHandler() throws Exception {
        Application app = start();
        assertEquals(ScreenStatusService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertSame(app, AppContext.getContext());
        assertSame(CrashHandler.getInstance(), Thread.currentThread().getUncaughtExceptionHandler());
        // A one-element array, so the anonymous listener can write the result back.
        boolean[] failed = {false};
        FullscreenAdManager.getInstance().setListener(new FullscreenAdManager.FullscreenAdListener() {
            public void onAdLoaded() {}
            public void onAdFailed() { failed[0] = true; }
        });
        // The ad request fails in this environment, and 1000 ms of clock lets that failure reach
        // the listener.
        looper.idleFor(Duration.ofMillis(1000));
        assertTrue(failed[0]);
    }

    // Moves the clock with the crashed main looper left still; runs what the other loopers hold.
    private boolean killedAfter(long ms) {
        // Moves SystemClock without running anything on the main looper, as if the main thread had
        // crashed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        for (Looper l : ShadowLooper.getAllLoopers()) {
            // Only loopers other than the main one run here, so the kill must come from a task
            // posted on another thread.
            if (l != Looper.getMainLooper()) shadowOf(l).idle();
        }
        return ShadowProcess.wasKilled(Process.myPid());
    }

    // An uncaught exception on the main thread goes on to the default handler, and kills
    // the own process 2 s later, not before, though the main looper runs no more
    @Test
    public void crashKillsOwnProcessTwoSecondsLater() throws Exception {
        start();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] reported = {null};
        // A recording handler takes the exception passed on, so it never reaches the test runner.
        // The original handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reported[0] = e);
        RuntimeException crash = new RuntimeException();
        try {
            main.getUncaughtExceptionHandler().uncaughtException(main, crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertSame(crash, reported[0]);
        // Clock moves add up: 1999 ms is too early, and 1 ms more makes exactly 2000 ms, when the
        // kill has happened.
        assertFalse(killedAfter(1999));
        assertTrue(killedAfter(1));
    }
}
