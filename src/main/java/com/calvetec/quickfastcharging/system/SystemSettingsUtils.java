/*
 * Reads and changes device settings for the caller: Bluetooth and Wi-Fi through their system
 * managers, brightness, screen timeout and airplane mode through Settings, master sync through
 * ContentResolver, and mobile data through reflection. Every method is static and keeps no state,
 * so calls may come in any order, but writes to Settings.System need the write-settings permission
 * that canWriteSettings reports. Nearly every call sits in a try block that prints or ignores
 * exceptions, so a failed change is silent and a failed read returns a fixed fallback. Location
 * and airplane mode are never changed here; their open methods only start the matching settings
 * screen as a new task.
 */
package com.calvetec.quickfastcharging.system;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Utility class for controlling system settings such as
 * Wi-Fi, Bluetooth, screen brightness, and screen timeout.
 */
public class SystemSettingsUtils {

    // Bluetooth helpers

    /**
     * Enables or disables Bluetooth.
     */
    @SuppressLint("MissingPermission")
    public static void setBluetoothEnabled(boolean enabled) {
        try {
            // A null adapter means the device has no Bluetooth, and then nothing changes.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (enabled) {
                    // The boolean results of enable and disable are ignored, so the caller cannot
                    // tell whether the request was accepted.
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether Bluetooth is currently enabled.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter =
                    BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles the current Bluetooth state.
     */
    @SuppressLint("MissingPermission")
    public static void toggleBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Reads the current state and requests the opposite; without an adapter the call
                // does nothing.
                if (adapter.isEnabled()) {
                    adapter.disable();
                } else {
                    adapter.enable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Wi-Fi helpers

    /**
     * Enables or disables Wi-Fi.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public static void setWifiEnabled(Context context, boolean enabled) {
        try {
            // The WifiManager is looked up from the application context, which is what the
            // suppressed lint warning about a potential leak concerns.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiManager.setWifiEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether Wi-Fi is currently enabled.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public static boolean isWifiEnabled(Context context) {
        try {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles the current Wi-Fi state.
     *
     * @return false if Wi-Fi was switched off or an error occurred, otherwise true.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public static boolean toggleWifi(Context context) {
        try {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

            // The return value is the state being requested, not one read back: if Wi-Fi was on it
            // asks to turn it off and returns false; otherwise it asks to turn it on and returns
            // true.
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
                return false;
            } else {
                if (wifiManager != null) {
                    wifiManager.setWifiEnabled(true);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught.
        return false;
    }


    // Location helpers

    /**
     * Checks whether location services are enabled.
     */
    @SuppressLint("ServiceCast")
    public static boolean isLocationEnabled(Context context) {
        // Starts as null so that a SecurityException during the lookup leaves both provider checks
        // below reporting false.
        LocationManager lm = null;
        try {
            lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        } catch (SecurityException e) {
            // Ignore security exceptions
        }

        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // Each provider is queried in its own try block, so a failure on the GPS check does not
        // prevent the network check; location counts as enabled if either provider is on.
        try {
            gpsEnabled = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {}

        try {
            networkEnabled = lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {}

        return gpsEnabled || networkEnabled;
    }

    /**
     * Opens the system location settings screen.
     */
    public static void openLocationSettings(Context context) {
        try {
            Intent intent =
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The new-task flag lets the screen start from a non-Activity context such as the
            // application context.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
            );
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Airplane mode helpers

    /**
     * Checks whether airplane mode is enabled.
     */
    public static boolean isAirplaneModeOn(Context context) {
        try {
            // A missing setting falls back to 0 and reads as off, and any nonzero stored value
            // counts as on.
            return Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON,
                    0
            ) != 0;
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Opens the system airplane mode settings screen.
     */
    public static void openAirplaneModeSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Mobile data helpers

    /**
     * Checks whether mobile data is enabled using reflection.
     */
    public static Boolean isMobileDataEnabled() {
        // Uses the global AppContext, so AppContext.setContext must already have run.
        ConnectivityManager cm =
                (ConnectivityManager) AppContext.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method method = null;
            if (cm != null) {
                // getDeclaredMethod only finds a method declared on the manager's own runtime
                // class; if none exists, a NoSuchMethodException is thrown and caught, and the
                // result is false.
                method = Class.forName(cm.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            }
            if (method != null) {
                // Access is forced so the call still works if the method is not public.
                method.setAccessible(true);
            }

            return (Boolean) (method != null ? method.invoke(cm) : false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    // Screen brightness helpers

    /**
     * Checks whether the app has permission to modify system settings.
     */
    public static boolean canWriteSettings(Context context) {
        try {
            // Below API 23 (Android 6.0) there is no runtime check, so permission is assumed; from
            // API 23 on, the result of Settings.System.canWrite decides.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the current screen brightness value.
     */
    public static int getScreenBrightness(Context context) {
        try {
            // A missing setting reads as 0, while an exception leads to the fallback of 127 below.
            return Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 127;
    }

    /**
     * Returns a simplified brightness level.
     *
     * @return 0 = low, 1 = medium, 2 = high
     */
    public static int getBrightnessLevel(Context context) {
        try {
            int currentValue =
                    Settings.System.getInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            0
                    );

            // 254 or more counts as high and 80 or less counts as low. For example, 20 gives 0,
            // 127 gives 1, and 254 and 255 give 2.
            return currentValue >= 254 ? 2 : (currentValue <= 80 ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception makes the level default to medium.
        return 1;
    }

    /**
     * Cycles the screen brightness between low, medium, and high.
     */
    public static void cycleBrightness(Context context) {
        try {
            int level =
                    getBrightnessLevel(context);

            // Each case writes the value that getBrightnessLevel maps to the next level, so
            // repeated calls go low, medium, high, then low again. For example, a stored 200 reads
            // as level 1 and becomes 254, which then reads as 2 and becomes 20.
            switch (level) {
                case 0:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            127
                    );
                    break;

                case 1:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            254
                    );
                    break;

                case 2:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            20
                    );
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the screen brightness to a predefined level.
     *
     * @param level 0 = low, 1 = medium, 2 = high
     */
    public static void setBrightnessLevel(Context context, int level) {
        try {
            // Levels outside 0 to 2 match no case and leave brightness unchanged; the written
            // values 20, 127 and 254 read back through getBrightnessLevel as 0, 1 and 2.
            switch (level) {
                case 0:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            20
                    );
                    break;

                case 1:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            127
                    );
                    break;

                case 2:
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            254
                    );
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Screen timeout helpers

    /**
     * Sets the screen timeout duration.
     *
     * @param milliseconds Timeout in milliseconds.
     */
    public static void setScreenTimeout(Context context, int milliseconds) {
        try {
            // The value is written as given, with no range check.
            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    milliseconds
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles through common screen timeout values.
     */
    public static void nextScreenTimeout(Context context, int currentTimeout) {
        try {
            int nextTimeout;
            // The current timeout comes from the caller rather than being read from Settings. The
            // chain runs 10000, 15000, 30000, 60000; then 60000, or any unlisted value such as
            // 45000, falls to the default and restarts at 10000.
            switch (currentTimeout) {
                case 10000:
                    nextTimeout = 15000;
                    break;

                case 15000:
                    nextTimeout = 30000;
                    break;

                case 30000:
                    nextTimeout = 60000;
                    break;

                default:
                    nextTimeout = 10000;
                    break;
            }

            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    nextTimeout
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Sync helpers

    /**
     * Checks whether automatic synchronization is enabled.
     */
    public static boolean isMasterSyncEnabled() {
        try {
            // An exception reports sync as disabled.
            return android.content.ContentResolver.getMasterSyncAutomatically();
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Toggles automatic synchronization.
     */
    public static void toggleMasterSync() {
        try {
            // Because a failed read reports false, toggling after a failed read turns sync on.
            if (isMasterSyncEnabled()) {
                android.content.ContentResolver.setMasterSyncAutomatically(false);
            } else {
                android.content.ContentResolver.setMasterSyncAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
