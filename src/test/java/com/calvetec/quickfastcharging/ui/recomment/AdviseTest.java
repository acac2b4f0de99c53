/*
 * Robolectric tests of the advice screen. open() sets location, airplane mode and mobile data
 * through shadows and only then builds AdviseActivity, so the screen finds that state when it is
 * created; it drains the main looper before returning. One test checks which issue cards show for
 * each state, the other that each card and its button start the matching settings screen.
 */
package com.calvetec.quickfastcharging.ui.recomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import com.calvetec.quickfastcharging.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AdviseTest {
    private static final int[] CARDS = {R.id.cdLocation, R.id.cardViewAirMode,
            R.id.cardViewMobileData, R.id.tvNoIssue};

    private static Activity open(boolean location, boolean airplane, boolean data) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers follow the same flag, so location is on or off as a whole.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, location);
        ShadowSettings.setAirplaneMode(airplane);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Maps the default data subscription to this same tm, so a per-subscription manager
        // reports the data flag set next.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), tm);
        shadowOf(tm).setDataEnabled(data);
        Activity a = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // A card hides when its issue is absent; the no-issue text shows when all are gone
    @Test
    public void hidesCardsWithoutIssue() {
        // location, airplane, mobile data -> visible location, airplane, data cards, no-issue text
        int[][] cases = {{1, 0, 1, 1, 1, 1, 0}, {0, 0, 1, 0, 1, 1, 0}, {1, 0, 0, 1, 1, 0, 0},
                {1, 1, 1, 1, 0, 0, 0}, {0, 1, 1, 0, 0, 0, 1}};
        for (int[] c : cases) {
            Activity a = open(c[0] == 1, c[1] == 1, c[2] == 1);
            for (int i = 0; i < 4; i++) {
                assertEquals(c[3 + i] == 1 ? View.VISIBLE : View.GONE,
                        a.findViewById(CARDS[i]).getVisibility());
            }
        }
    }

    // Each card and its button opens its system settings screen
    @Test
    public void opensSystemSettings() {
        Activity a = open(true, false, true);
        int[] views = {R.id.cdLocation, R.id.btnTurnOffLocation, R.id.cardViewAirMode,
                R.id.btnTurnOnAirMode, R.id.cardViewMobileData, R.id.btnTurnOffMobileData};
        String[] actions = {Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_SETTINGS};
        for (int i = 0; i < 6; i++) {
            a.findViewById(views[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // i / 2 pairs each card and its button with one action: 0 and 1 location, 2 and 3
            // airplane mode, 4 and 5 the general settings screen for mobile data.
            assertEquals(actions[i / 2],
                    shadowOf(a.getApplication()).getNextStartedActivity().getAction());
        }
    }
}
