/*
 * Tests MainActivity under Robolectric. Its two entries open SettingActivity and premium. RateUS
 * opens only for the right combination of stored strings and flag. AdManager's log lines show one
 * ad loaded on start, shown on the settings click, reloaded after dismissal and not shown again
 * once JaCnf is set.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new MainActivity, so onResume runs its rate check again. Idling runs the
     * work posted during start.
     */
    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static long adLogs(String message) {
        // Counts exact message matches among the log lines tagged AdManager.
        return ShadowLog.getLogsForTag("AdManager").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void entriesOpenSettingsAndPremium() {
        MainActivity main = open();
        main.findViewById(R.id.cvSetting).performClick();
        assertEquals(SettingActivity.class.getName(), next());
        main.findViewById(R.id.lv_activate).performClick();
        assertEquals(premium.class.getName(), next());
    }

    @Test
    public void ratePromptOpensOnlyWhenDue() {
        // Preferences persist across the opens in this test, so each step changes one value. Step
        // 1: "0" means no prompt. Step 2: "1" opens RateUS. Step 3: NotRateThisTime blocks it.
        // Step 4: with the flag cleared again, HeRatedBefore "1" blocks it.
        MyPreferenceManager.putString(app, "ShowRateBeforeUse", "0");
        open();
        assertNull(next());
        MyPreferenceManager.putString(app, "ShowRateBeforeUse", "1");
        open();
        assertEquals(RateUS.class.getName(), next());
        MyProperties.getInstance().NotRateThisTime = true;
        open();
        assertNull(next());
        MyProperties.getInstance().NotRateThisTime = false;
        MyPreferenceManager.putString(app, "HeRatedBefore", "1");
        open();
        assertNull(next());
    }

    @Test
    public void interstitialLoadsShowsWhenSettingsOpenAndReloadsAfterDismissal() {
        MainActivity main = open();
        // One ad has loaded by the time open returns.
        assertEquals(1, adLogs("onAdLoaded"));
        main.findViewById(R.id.cvSetting).performClick();
        assertEquals(1, adLogs("The ad was shown."));
        // Idling runs the dismissal that was posted, and the dismissal loads a second ad.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, adLogs("The ad was dismissed."));
        assertEquals(2, adLogs("onAdLoaded"));

        // With JaCnf set, a further click leaves the shown count at one.
        MyProperties.getInstance().JaCnf = true;
        main.findViewById(R.id.cvSetting).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, adLogs("The ad was shown."));
    }
}
