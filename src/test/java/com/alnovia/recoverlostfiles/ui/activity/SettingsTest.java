/*
 * Covers the settings screen, the rating prompt, the in-app web page and the loading overlay under
 * Robolectric, without the base class that supplies a backend. Tests read their effects from
 * preferences, from the shared MyProperties instance and from the activities started, which next()
 * takes from the application's shadow one at a time in start order. Row visibility follows the
 * preferences present when a screen is created, so a test that changes a rule opens a new screen
 * after writing it.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.LoadingAnimation;
import com.alnovia.recoverlostfiles.helpers.WebViewBrowser;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent next() {
        // Each call removes and returns the oldest activity start not yet taken, or null when none
        // is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void languagePickedIsSavedAppliedAndKeptAfterRestartAndNextLaunch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SettingActivity settings = openSettings();
        assertEquals("English", ((TextView) settings.findViewById(R.id.tvLanguage)).getText().toString());
        settings.findViewById(R.id.rlLanguage).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the second entry of the language list, which the asserts below expect to be
        // Spanish.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());
        // Picking a language finishes settings and restarts the app from SplashActivity rather
        // than updating the screen in place.
        assertTrue(settings.isFinishing());
        Intent restart = next();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Both the restart intent and a plain new launch must show the Spanish app name, which
        // proves the choice was saved and not only applied to the running screen.
        for (Intent launch : new Intent[]{restart, new Intent(app, SplashActivity.class)}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            assertEquals("Recuperar archivos", splash.getString(R.string.app_name));
        }
        assertEquals("Español", ((TextView) openSettings().findViewById(R.id.tvLanguage)).getText().toString());
    }

    @Test
    public void rowsSendTheirIntentsAndUpCloses() {
        // TriedToBuyTimes at 2 is what shows the contact row, per the rules test below.
        MyPreferenceManager.putString(app, "TriedToBuyTimes", "2");
        MyPreferenceManager.putString(app, "EmailSupport", "help@localhost");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rlRate).performClick();
        assertEquals("market://details?id=com.alnovia.recoverlostfiles", next().getDataString());
        settings.findViewById(R.id.rlShare).performClick();
        // Share and contact are expected to go through a chooser, so the intent under test sits in
        // its EXTRA_INTENT.
        Intent shared = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.alnovia.recoverlostfiles"));
        settings.findViewById(R.id.rlPolicy).performClick();
        Intent page = next();
        assertEquals(WebViewBrowser.class.getName(), page.getComponent().getClassName());
        // Only the path goes in the URL extra; the web page test shows WebViewBrowser putting
        // BaseURL in front.
        assertEquals("/privacy.php?AP=1", page.getStringExtra("URL"));
        settings.findViewById(R.id.contactus).performClick();
        Intent email = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@localhost"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(settings.isFinishing());
        // A home menu item is what the toolbar's up arrow delivers; it must finish the screen.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateAndContactRowsFollowTheirRules() {
        SettingActivity settings = openSettings();
        // With neither rule stored, rate is shown and contact is hidden.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlRate).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.contactus).getVisibility());
        // Each row holds ShowRateBeforeUse, TriedToBuyTimes and the expected rate and contact
        // visibility: 0 with 1 hides both rows, 1 with 2 shows both.
        String[][] cases = {{"0", "1", "GONE", "GONE"}, {"1", "2", "VISIBLE", "VISIBLE"}};
        for (String[] rule : cases) {
            MyPreferenceManager.putString(app, "ShowRateBeforeUse", rule[0]);
            MyPreferenceManager.putString(app, "TriedToBuyTimes", rule[1]);
            settings = openSettings();
            assertEquals(rule[2].equals("GONE") ? View.GONE : View.VISIBLE, settings.findViewById(R.id.rlRate).getVisibility());
            assertEquals(rule[3].equals("GONE") ? View.GONE : View.VISIBLE, settings.findViewById(R.id.contactus).getVisibility());
        }
    }

    @Test
    public void eitherRateButtonStoresRatedAndOpensTheStore() {
        for (int button : new int[]{R.id.rateandcontinue1, R.id.rateandcontinue2}) {
            // The flag is cleared on each round, so each button's write is checked on its own and
            // not left over from the first.
            MyPreferenceManager.putString(app, "HeRatedBefore", null);
            RateUS prompt = Robolectric.buildActivity(RateUS.class).setup().get();
            prompt.findViewById(button).performClick();
            assertEquals("1", MyPreferenceManager.getString(app, "HeRatedBefore"));
            assertEquals("market://details?id=com.alnovia.recoverlostfiles", next().getDataString());
            assertTrue(prompt.isFinishing());
        }
    }

    @Test
    public void laterOnTheRatePromptSetsNotRateThisTime() {
        RateUS prompt = Robolectric.buildActivity(RateUS.class).setup().get();
        prompt.findViewById(R.id.LaterRate).performClick();
        // Later only sets a flag on the shared MyProperties instance and stores nothing under
        // HeRatedBefore.
        assertTrue(MyProperties.getInstance().NotRateThisTime);
        assertEquals(null, MyPreferenceManager.getString(app, "HeRatedBefore"));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void webPageLoadsBaseUrlAndPath() {
        // BaseURL of the shared instance is set so that the loaded address is known: BaseURL
        // followed by the URL extra.
        MyProperties.getInstance().BaseURL = "http://localhost:1234";
        WebViewBrowser browser = Robolectric.buildActivity(WebViewBrowser.class,
                new Intent(app, WebViewBrowser.class).putExtra("URL", "/privacy.php?AP=1")).setup().get();
        WebView page = browser.findViewById(R.id.webView);
        assertEquals("http://localhost:1234/privacy.php?AP=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void overlayShowsAndHidesAlsoFromAnotherThread() throws Exception {
        SettingActivity screen = openSettings();
        LoadingAnimation overlay = LoadingAnimation.getInstance(screen.findViewById(android.R.id.content));
        overlay.LoadingHide();
        overlay.LoadingShow(true, false);
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        // Back is pressed and the looper idled to show that back does not dismiss the overlay
        // dialog.
        dialog.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Hiding runs on a worker thread that is joined, and the main looper is idled before the
        // check, so a hide posted to the main thread also counts.
        Thread hider = new Thread(overlay::LoadingHide);
        hider.start();
        hider.join();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
