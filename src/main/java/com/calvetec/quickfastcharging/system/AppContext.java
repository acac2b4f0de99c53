package com.calvetec.quickfastcharging.system;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Global application context holder.
 * Allows non-Activity classes to access the application context
 * without passing it explicitly everywhere.
 */
public class AppContext {

    /**
     * The field only ever holds the application context, which lives as long as the process, so
     * keeping it static does not hold an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Private constructor to prevent instantiation.
     */
    private AppContext() {}

    /**
     * Returns the application context.
     * Ensures that the context has been initialized.
     */
    public static Context getContext() {
        // The assert runs only when assertions are enabled; otherwise this returns null until
        // setContext has been called.
        assert context != null;
        return context;
    }

    /**
     * Stores the application context.
     * Always uses the safe Application context.
     */
    public static void setContext(Context context) {
        // A null argument is ignored and any earlier stored context is kept.
        if (context != null) {
            AppContext.context = context.getApplicationContext();
        }
    }
}
