/*
 * Checks that BatterDetailActivity lists five fields of the battery broadcast in a RecyclerView.
 * It checks them from the sticky state at start and again after later broadcasts. battery builds
 * the intent with fixed readings and a chosen health code. text idles the main looper so pending
 * updates are laid out, then reads one TextView from the given row.
 */
package com.calvetec.quickfastcharging.ui.battery_detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.calvetec.quickfastcharging.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryDetailTest {
    private static Intent battery(int health, String tech) {
        // Temperature is in tenths of a degree and voltage in millivolts. So 315 shows as "31° C",
        // truncated, and 4215 shows as "4.215 V".
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315)
                .putExtra("voltage", 4215).putExtra("level", 80)
                .putExtra("technology", tech).putExtra("health", health);
    }

    private static String text(Activity a, int row, int id) {
        // The idle must come first. Until the adapter's changes are laid out, getChildAt returns
        // null for rows not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.detailList);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // The sticky battery state fills five rows when the screen starts
    @Test
    public void showsBatteryDetailsAtStart() {
        // Sent as sticky so the activity finds it when it registers at start. Health 2 is
        // BatteryManager.BATTERY_HEALTH_GOOD.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(2, ""));
        Activity a = Robolectric.buildActivity(BatterDetailActivity.class).setup().get();
        String[] names = {"Temperature", "Voltage", "Level", "Technology", "Health"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], text(a, i, R.id.text_detail_name));
        }
        // All five rows are attached children, so none is scrolled out and text can read every
        // row.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.detailList)).getChildCount());
        assertEquals("31\u00B0 C", text(a, 0, R.id.text_detail_value));
        assertEquals("4.215 V", text(a, 1, R.id.text_detail_value));
        assertEquals("80%", text(a, 2, R.id.text_detail_value));
        assertEquals("-", text(a, 3, R.id.text_detail_value));
        assertEquals("Good", text(a, 4, R.id.text_detail_value));
    }

    // Each health code from a new broadcast shows its text
    @Test
    public void mapsHealthCodesToText() {
        // No sticky state is sent here, so only the broadcasts in the loop fill the rows.
        Activity a = Robolectric.buildActivity(BatterDetailActivity.class).setup().get();
        String[] texts = {"Unknown", "Good", "Overheat", "Dead", "Over voltage",
                "Unspecified failure", "Cold"};
        // Codes 1 to 7 are BatteryManager's health constants, from UNKNOWN to COLD, so the text
        // index is code - 1.
        for (int code = 1; code <= 7; code++) {
            a.sendBroadcast(battery(code, "Li-ion"));
            assertEquals(texts[code - 1], text(a, 4, R.id.text_detail_value));
            assertEquals("Li-ion", text(a, 3, R.id.text_detail_value));
        }
    }
}
