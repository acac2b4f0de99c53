/*
 * Runs as a test under Robolectric with native graphics, so drawing produces real pixels. The
 * battery broadcast goes out before the screen is built, so a receiver the screen registers for it
 * gets the sticky intent at once. The launcher is then found through the package manager and built
 * with that intent, and the main looper is drained before its text views are read and its decor
 * view is drawn.
 */
package com.calvetec.quickfastcharging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, with Robolectric as its Android host: it makes App from the manifest, gives the
 * device's battery state, launches the activity the manifest names as launcher, prints what that
 * screen shows and saves a screenshot of it to target/home.png.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Level 76 of scale 100 is 76%; the temperature extra is in tenths of a degree Celsius, so
        // 315 is 31.5 °C, and the voltage is in millivolts, so 4200 is 4.2 V.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendStickyBroadcast(battery);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Throws IndexOutOfBoundsException if the manifest declares no launcher activity, and
        // takes the first if there are several.
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> launcherClass = Class.forName(name).asSubclass(Activity.class);
        // The launch intent gets that class as its component, so the activity receives the same
        // intent the package manager resolved.
        Activity screen = Robolectric.buildActivity(launcherClass, launcher.setClassName(app, name)).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("Launched " + name);
        for (int id : new int[]{R.id.tvTemperature, R.id.tvVoltage, R.id.tvLevel, R.id.tvPowerType, R.id.btnStartFastCharger}) {
            TextView text = screen.findViewById(id);
            System.out.println(screen.getResources().getResourceEntryName(id) + ": " + text.getText());
        }

        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so this relies on setup
        // having laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the stream cannot be opened if the target folder does
        // not exist.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
