package com.calvetec.quickfastcharging.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Utility class for battery-related operations.
 */
public class BatteryUtils {
    /**
     * Checks whether the device is currently plugged into a charger.
     *
     * @param context Application or activity context.
     * @return {@code true} if plugged into AC or USB power, otherwise {@code false}.
     */
    public static boolean isCharging(Context context) {
        if (context == null) {
            return false;
        }

        // Passing a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent, so
        // there is nothing to unregister.
        try {
            // Register a sticky broadcast intent to listen for battery status changes.
            Intent batteryStatus = context.registerReceiver(
                    null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            );

            if (batteryStatus != null) {
                // A missing extra reads as -1, which matches no plug type, so the result is false.
                int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                // Returns true if device is plugged to an AC charger or USB.
                return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
