/*
 * At process start, launches the screen-status service, stores the application as the shared app
 * context, requests a fullscreen ad, starts crash reporting and installs the crash handler.
 */
package com.calvetec.quickfastcharging.ui.base;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.calvetec.quickfastcharging.service.ScreenStatusService;
import com.calvetec.quickfastcharging.system.AppContext;
import com.calvetec.quickfastcharging.view.item.FullscreenAdManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class App extends Application {


    public void startScreenStatusService(){
        try {
            // From API 26, background starts must use startForegroundService, and the service must
            // then call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, ScreenStatusService.class));
            } else {
                startService(new Intent(this, ScreenStatusService.class));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startScreenStatusService();
        AppContext.setContext(this);

        FullscreenAdManager.getInstance().show(this, false);
        Fabric.with(this, new Crashlytics());

        CrashHandler handler = CrashHandler.getInstance();
        handler.setContext(getApplicationContext());
        // The call runs in onCreate, so only the main thread gets CrashHandler.
        Thread.currentThread().setUncaughtExceptionHandler(handler);

    }

}
