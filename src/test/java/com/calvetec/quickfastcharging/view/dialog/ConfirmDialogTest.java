/*
 * Robolectric test of ConfirmDialog.Builder on a SettingActivity used only as a host. The first
 * dialog has a positive button alone, the second also a title and a negative button; each is
 * shown, its optional views are checked and one button is clicked.
 */
package com.calvetec.quickfastcharging.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.ui.setting.SettingActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    // Null title and no negative text hide their views; a button runs its listener, then dismisses
    @Test
    public void showsPartsAndRunsButtons() {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        for (boolean full : new boolean[]{false, true}) {
            ConfirmDialog.Builder b = new ConfirmDialog.Builder(a)
                    .setPositiveButton("Yes", v -> clicks.add("yes"));
            if (full) {
                b.setTitle("T").setNegativeButton("No", v -> clicks.add("no"));
            }
            ConfirmDialog d = b.build();
            d.show();
            shadowOf(Looper.getMainLooper()).idle();
            int shown = full ? View.VISIBLE : View.GONE;
            assertEquals(shown, d.findViewById(R.id.tv_title).getVisibility());
            assertEquals(shown, d.findViewById(R.id.btn_negative).getVisibility());
            assertEquals(shown, d.findViewById(R.id.view_btn_divider).getVisibility());
            // The first dialog gets its positive button clicked, the second its negative one, so
            // each listener should fire once.
            d.findViewById(full ? R.id.btn_negative : R.id.btn_positive).performClick();
            assertFalse(d.isShowing());
        }
        // The order pins that each round ran only the clicked button's listener and that neither
        // dialog fired twice.
        assertEquals(List.of("yes", "no"), clicks);
    }
}
