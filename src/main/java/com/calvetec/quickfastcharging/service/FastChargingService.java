/*
 * Runs a repeating task that clears background apps once a minute for as long as the service
 * lives, and can hold a foreground notification. onCreate creates the handler and runs the task at
 * once, and each run then schedules the next one on the same handler. onDestroy removes the
 * pending run. onStartCommand decides by action: the stop-foreground action drops the notification
 * and stops the service, and anything else puts the service in the foreground.
 */
package com.calvetec.quickfastcharging.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.system.BackgroundAppKiller;

public class FastChargingService extends Service {

    private static final String logTag = FastChargingService.class.getSimpleName();
    private Handler handler;
    /**
     * Interval between kill runs in milliseconds, so 60000 is one minute.
     */
    private int delayMillis = 60000;
    Runnable myTask = new Runnable() {
        @Override
        public void run() {

            try {
                BackgroundAppKiller.killBackgroundApps(FastChargingService.this);
                Log.d(logTag, "Kill Process");

            } finally {
                try {
                    // handler must exist before the first run, which is why onCreate creates it
                    // before calling runKillTask.
                    handler.postDelayed(myTask, delayMillis);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };


    private void startForegroundNotification() {
        try {
            // Below API 23 startForeground is never called. API 23 to 25 use a bare Notification,
            // and from API 26, which needs a channel, one is created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startForeground(1, new Notification());
                } else {

                    // createNotificationChannel with an id that already exists does not make a
                    // second channel, so each start command can repeat this step.
                    String NOTIFICATION_CHANNEL_ID = "my_channel_fast_charger";

                    NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(com.calvetec.quickfastcharging.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.createNotificationChannel(chan);
                    }

                    // Notification id 1 is used on every call, so repeated start commands replace
                    // the one notification rather than adding more.
                    startForeground(1, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setColor(R.mipmap.ic_launcher).setContentText(getString(R.string.reduce_charger_time)).build());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void runKillTask() {
        try {
            if (myTask != null) {
                // Called directly rather than posted, so the first kill happens synchronously
                // inside onCreate and the task then re-posts itself.
                myTask.run();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void stopKillTask() {
        try {
            if (handler != null && myTask != null) {
                // Only the pending post is removed; a run already executing still posts its
                // successor in its finally block.
                handler.removeCallbacks(myTask);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service's onCreate runs on the main thread, so this handler binds to the main looper
        // and the kill task runs there.
        handler = new Handler();
        runKillTask();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "In onDestroy");
        stopKillTask();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which a sticky restart may deliver, takes the else branch and puts the
        // service in the foreground.
        if (intent != null && intent.getAction() != null &&
                intent.getAction().equals("com.calvetec.quickfastcharging.action.stopforeground")) {
            Log.i(logTag, "Received Stop Foreground Intent");
            // Passing true also removes the notification.
            stopForeground(true);
            stopSelf();
        } else {
            Log.i(logTag, "Received Start Foreground Intent ");
            startForegroundNotification();
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }
}
