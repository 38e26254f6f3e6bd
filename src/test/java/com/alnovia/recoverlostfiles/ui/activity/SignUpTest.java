/*
 * Runs the AddEmail sign-up screen against the backend of the base class and checks what reaches
 * the server and what is stored from its reply. A sign-up starts MainActivity and finishes the
 * screen at once, while the request and the storing of the reply happen off the main thread. So
 * tests poll with waitFor, or sleep and idle the main looper, before asserting on the backend or
 * on preferences. StartBefore at 1 marks a completed sign-up, and a screen opened with it set goes
 * straight to MainActivity.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.EmailAutoCompleteEditText;
import com.alnovia.recoverlostfiles.helpers.WebViewBrowser;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends BackendTest {

    private AddEmail open() {
        return Robolectric.buildActivity(AddEmail.class).setup().get();
    }

    @Test
    public void validEmailSignsUpWithoutTokenOfflineAndOpensMain() throws Exception {
        AddEmail screen = open();
        // Offline, the push token fetch fails: the token stays empty.
        waitFor(() -> ShadowLog.getLogsForTag("AddEmail").stream().anyMatch(log -> log.msg.contains("token failed")));
        assertTrue(ShadowLog.getLogsForTag("AddEmail").stream().anyMatch(log -> log.msg.contains("token failed")));
        EmailAutoCompleteEditText email = screen.findViewById(R.id.Email_addemail);
        email.setText("john@example.com");
        screen.findViewById(R.id.SendForm_addemail).performClick();
        // MainActivity starts and the screen finishes before the reply is in, which is why the
        // stored values are checked only after the wait below.
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(screen.isFinishing());

        // StartBefore being set is taken as the sign that the reply was stored, so the settings
        // below are read only after it.
        waitFor(() -> "1".equals(MyPreferenceManager.getString(app, "StartBefore")));
        String id = MyPreferenceManager.getString(app, "ANDROID_ID");
        // The device id kept in preferences is the key the backend files the device under, so the
        // two must agree.
        Map<String, String> device = backend.devices.get(id);
        assertEquals("john@example.com", device.get("Email"));
        assertEquals("", device.get("Token"));
        assertFalse(device.get("MobModel").isEmpty());
        assertEquals("john@example.com", MyPreferenceManager.getString(app, "Email"));
        assertEquals("filer_a1_g", MyPreferenceManager.getString(app, "AndroidBuyProductID"));
        assertEquals("1", MyPreferenceManager.getString(app, "Offer50Show"));
        assertEquals("1", MyPreferenceManager.getString(app, "ShowRateBeforeUse"));
        // The Ads list is stored as its JSON text, here the empty list the backend holds unless a
        // test changes it.
        assertEquals("[]", MyPreferenceManager.getString(app, "Ads"));
        assertEquals("support@localhost", MyPreferenceManager.getString(app, "EmailSupport"));
        assertEquals("", MyPreferenceManager.getString(app, "Android_HashPublicKey"));
    }

    @Test
    public void replyWithoutAdsStillStoresTheSettings() throws Exception {
        // With ads null the reply has no Ads key at all; the other settings must still be stored,
        // and Ads kept as an empty string.
        backend.ads = null;
        open().findViewById(R.id.Later_addemail).performClick();
        waitFor(() -> MyPreferenceManager.getString(app, "EmailSupport") != null);
        assertEquals("", MyPreferenceManager.getString(app, "Ads"));
        assertEquals("support@localhost", MyPreferenceManager.getString(app, "EmailSupport"));
    }

    @Test
    public void doneKeySendsOnlyAValidEmail() throws Exception {
        AddEmail screen = open();
        EmailAutoCompleteEditText email = screen.findViewById(R.id.Email_addemail);
        // Empty, missing domain and missing @: none of these may send, start MainActivity or
        // finish the screen.
        for (String invalid : new String[]{"", "john@", "john.example.com"}) {
            email.setText(invalid);
            screen.findViewById(R.id.SendForm_addemail).performClick();
        }
        // The pause gives a wrongly sent request time to arrive before the backend is checked as
        // empty.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertTrue(backend.requests.isEmpty());
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());

        email.setText("ann@example.com");
        // The keyboard's done action is expected to send just as the send button does.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(MainActivity.class.getName(), nextStarted());
        waitFor(() -> !backend.requests.isEmpty());
        assertEquals("ann@example.com", backend.requests.get(0).get("Email"));
    }

    @Test
    public void laterSignsUpWithoutEmailAndStoredIdIsSent() throws Exception {
        // A stored id is reused rather than replaced, and it arrives at the backend as UNIQUE_ID.
        MyPreferenceManager.putString(app, "ANDROID_ID", "device-42");
        AddEmail screen = open();
        screen.findViewById(R.id.Later_addemail).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        waitFor(() -> !backend.requests.isEmpty());
        assertEquals("", backend.requests.get(0).get("Email"));
        assertEquals("device-42", backend.requests.get(0).get("UNIQUE_ID"));
        assertNull(MyPreferenceManager.getString(app, "Email"));
    }

    @Test
    public void deviceSignedUpBeforeGoesStraightToMain() {
        MyPreferenceManager.putString(app, "StartBefore", "1");
        AddEmail screen = open();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverDownCallsNoCallback() throws Exception {
        // The backend is stopped before the screen opens, so the sign-up gets no reply.
        backend.stop();
        AddEmail screen = open();
        screen.findViewById(R.id.Later_addemail).performClick();
        // Half a second lets the failed call be logged and any posted work run; StartBefore must
        // stay unset because no reply was handled.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(MyPreferenceManager.getString(app, "StartBefore"));
        assertTrue(ShadowLog.getLogsForTag("GeneralModel").stream().anyMatch(log -> log.msg.startsWith("No reply")));
    }

    @Test
    public void conditionsButtonOpensPrivacyPage() {
        AddEmail screen = open();
        screen.findViewById(R.id.Conditions_Button).performClick();
        android.content.Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), page.getComponent().getClassName());
        // The privacy path carries the app code of the shared MyProperties instance as its AP
        // parameter.
        assertEquals("/privacy.php?AP=" + MyProperties.getInstance().APPCode, page.getStringExtra("URL"));
    }

    @Test
    public void emailFieldSuggestsMailDomains() {
        EmailAutoCompleteEditText email = open().findViewById(R.id.Email_addemail);
        email.setText("john");
        // No adapter is set until an @ has been typed.
        assertNull(email.getAdapter());
        email.setText("john@g");
        // Idling lets the suggestion update posted after typing run; the typed g after the @
        // leaves gmail.com as the only match.
        shadowOf(getMainLooper()).idle();
        ListAdapter suggestions = email.getAdapter();
        assertEquals(1, suggestions.getCount());
        assertEquals("john@gmail.com", suggestions.getItem(0));
    }
}
