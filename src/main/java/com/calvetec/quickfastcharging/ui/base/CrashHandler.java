package com.calvetec.quickfastcharging.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

/**
 * Singleton uncaught-exception handler that kills the app's own process 2000 ms after a crash.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String logTag = CrashHandler.class.getSimpleName();
    private Context appContext;
    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 2000L);
    }
}
