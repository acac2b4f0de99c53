/*
 * Robolectric test of the settings list, four switches stored as booleans in the default
 * SharedPreferences. It stores one key, opens SettingActivity, checks each row's title and
 * selected check, taps each row with raw touch events, reads the new value back from the same
 * preferences and finally taps back.
 */
package com.calvetec.quickfastcharging.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.calvetec.quickfastcharging.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String[] KEYS = {"auto_turn_off_wifi", "auto_turn_off_bluetooth",
            "auto_turn_off_sync", "auto_turn_decrease_brightness"};

    /**
     * A tap is sent as motion events through the list, not as performClick on the row, so a
     * listener on the list's touch stream gets it; the point lies 5 px inside the row's top-left
     * corner, in list coordinates.
     */
    private static void touch(RecyclerView list, View row, int action) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, row.getX() + 5, row.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Rows show the stored settings (unset = on), a tap flips one, back closes
    @Test
    public void togglesSettingsByTap() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Only the Bluetooth key is stored, as false; the others stay absent and their rows must
        // show on. commit writes at once, before the activity reads it.
        prefs.edit().putBoolean(KEYS[1], false).commit();
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(4, list.getChildCount());
        assertEquals("Turn off Bluetooth while fast charging",
                ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        for (int i = 0; i < 4; i++) {
            boolean on = i != 1;
            assertEquals(on, list.getChildAt(i).findViewById(R.id.imgCheck).isSelected());
            touch(list, list.getChildAt(i), MotionEvent.ACTION_DOWN);
            touch(list, list.getChildAt(i), MotionEvent.ACTION_UP);
            // Reading with on as the default means an unwritten key would still give on, so this
            // passes only if the tap stored !on.
            assertEquals(!on, prefs.getBoolean(KEYS[i], on));
            assertEquals(!on, list.getChildAt(i).findViewById(R.id.imgCheck).isSelected());
        }
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
    }
}
