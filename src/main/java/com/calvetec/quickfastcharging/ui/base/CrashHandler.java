package com.calvetec.quickfastcharging.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

/**
 * Singleton uncaught-exception handler that kills the app's own process 2000 ms after a crash. It
 * logs the crash and passes it on to the default handler.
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
        // The crashed thread's looper runs no more, so the kill waits on a looper of its own.
        HandlerThread killThread = new HandlerThread(logTag);
        killThread.start();
        new Handler(killThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 2000L);
        Log.e(logTag, "Uncaught exception", e);
        // The default handler is the crash reporter's, which this thread's handler would hide.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
