/*
 * Reports whether the active network is connected through two public methods that give the same
 * answer; a missing ConnectivityManager or no active network gives false.
 */
package com.calvetec.quickfastcharging.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Simple connection check.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isConnected();
            }
        }

        return false;
    }

    /**
     * Checks if a network is currently available.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Shares its null checks with getActiveNetworkInfo, so for the same context the result
        // matches isNetworkConnected.
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Internal helper to fetch active network information.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returning null here lets the caller treat a missing service the same as having no active
        // network.
        if (connectivityManager == null) {
            return null;
        }

        return connectivityManager.getActiveNetworkInfo();
    }
}
