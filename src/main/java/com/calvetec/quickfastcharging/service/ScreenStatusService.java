/*
 * Once started, this service stays in the foreground for its whole life. onCreate must post its
 * notification before anything else, and on API 26 and later it first creates the channel that the
 * notification names. After that it registers one receiver for both screen actions. The receiver
 * field is what ties onCreate to onDestroy, which unregisters that same instance.
 */
package com.calvetec.quickfastcharging.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.receiver.ScreenOnOffReceiver;

/**
 * Started by App. It goes to the foreground at once and keeps ScreenOnOffReceiver registered for
 * screen on and off, which only a receiver registered at run time gets, until it is destroyed.
 */
public class ScreenStatusService extends Service {

    /**
     * Set in onCreate and read in onDestroy. unregisterReceiver must get the exact instance that
     * was registered, or it throws IllegalArgumentException.
     */
    private ScreenOnOffReceiver screenOnOffReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only ever runs as a started
        // service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startForegroundService obliges the service to call startForeground promptly.
        String channelId = "screen_status_channel";
        // NotificationChannel exists only from API 26, so this guard is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // IMPORTANCE_LOW keeps the lasting notification silent. Creating a channel whose
                // id already exists makes no duplicate, so running onCreate again is harmless.
                manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The id must be nonzero, because startForeground rejects 0. The notification also needs a
        // small icon to be posted.
        startForeground(2, new NotificationCompat.Builder(this, channelId).setSmallIcon(R.mipmap.ic_launcher).setContentText(getString(R.string.app_name)).build());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOnOffReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenOnOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOnOffReceiver);
    }
}
