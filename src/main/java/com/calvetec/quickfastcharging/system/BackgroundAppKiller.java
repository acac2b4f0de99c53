/*
 * Collects all installed applications and asks the activity manager to kill background processes
 * for each one that is neither flagged as a system app nor this app's own package. A failure on
 * one package is printed and skipped, while any other failure is printed and ends the pass.
 */
package com.calvetec.quickfastcharging.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class BackgroundAppKiller {
    private static final String TAG = BackgroundAppKiller.class.getSimpleName();

    // Kill background applications
    public static void killBackgroundApps(final Context context) {
        try {
            // Get a list of install apps
            final PackageManager pm = context.getPackageManager();
            // Flags of 0 ask for the basic application list with no extra data.
            final List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            Log.d(TAG, "Size: " + packages.size());

            // Get an activity manager
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ApplicationInfo packageInfo : packages) {
                // The inner try keeps a null field on one entry from stopping the loop over the
                // remaining packages.
                try {
                    // 1 == system, 0 == user
                    if (((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)
                            && !(packageInfo.packageName.equals(context.getPackageName()))
                            && am != null) {
                        am.killBackgroundProcesses(packageInfo.packageName);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
