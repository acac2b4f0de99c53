/*
 * While the device is charging, each screen-off or screen-on broadcast relaunches the home screen
 * and replaces whatever task it had. Nothing happens when the device is not charging, or when the
 * intent, its action or the context is null. Exceptions are printed rather than thrown.
 */
package com.calvetec.quickfastcharging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.calvetec.quickfastcharging.system.BatteryUtils;
import com.calvetec.quickfastcharging.ui.home.HomeActivity;

public class ScreenOnOffReceiver extends BroadcastReceiver {

    private static final String logTag = ScreenOnOffReceiver.class.getSimpleName();

    private void startHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the existing task and starts the home
        // activity as the root of a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Log.d(logTag, "ScreenOnOffReceiver");
            if (intent != null && intent.getAction() != null && context != null && BatteryUtils.isCharging(context)) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    Log.d(logTag, "Screen off");

                    // The handler binds to the looper of the thread running onReceive, normally
                    // the main thread, and the screen-off case is handled there 250 ms later
                    // rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startHomeActivity(context);
                        }
                    }, 250L);
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    Log.d(logTag, "Screen on");
                    startHomeActivity(context);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
