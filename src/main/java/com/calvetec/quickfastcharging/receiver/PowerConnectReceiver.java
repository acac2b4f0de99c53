/*
 * Reacts to the system's power broadcasts: plugging in the charger brings up the home screen, and
 * unplugging it sends the charging service a stop action so it leaves the foreground and stops
 * itself. Any exception is caught and printed, so no broadcast throws out of the receiver.
 */
package com.calvetec.quickfastcharging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvetec.quickfastcharging.service.FastChargingService;
import com.calvetec.quickfastcharging.ui.home.HomeActivity;

public class PowerConnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || context == null) return;
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    // Android requires this flag when an activity is started from a context that
                    // is not an activity, as a receiver's context is.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                    Intent service = new Intent(context, FastChargingService.class);
                    // This action string must match the one FastChargingService.onStartCommand
                    // checks, because any other action makes the service go foreground instead of
                    // stopping.
                    service.setAction("com.calvetec.quickfastcharging.action.stopforeground");
                    context.startService(service);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
