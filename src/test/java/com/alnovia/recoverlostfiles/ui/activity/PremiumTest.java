/*
 * Exercises the premium purchase screen and the billing code against the backend field of the base
 * class, with preferences written before each test as a finished sign-up would leave them. Each
 * screen is opened through Robolectric and the main looper idled, so that anything posted during
 * startup has run before the asserts. Verification replies arrive from the backend on another
 * thread, so those tests poll with waitFor until a new dialog appears. The last test builds a
 * BillingProcessor directly with a fresh RSA key pair to check signature checking without the
 * screen.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.conf.iabGoogle.BillingProcessor;
import com.alnovia.recoverlostfiles.conf.iabGoogle.PurchaseInfo;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends BackendTest {

    /** The settings that a sign-up with the stand-in stores. */
    @Before
    public void signedUp() {
        // Each pair is a preference key and its value; since @Before runs ahead of every test, the
        // tests below override single keys afterwards.
        String[][] settings = {{"ANDROID_ID", "device-7"}, {"AndroidBuyProductID", "filer_a1_g"}, {"Offer50Show", "1"},
                {"EmailSupport", "support@localhost"}, {"Android_HashPublicKey", ""}};
        for (String[] setting : settings) MyPreferenceManager.putString(app, setting[0], setting[1]);
    }

    private premium open() {
        premium screen = Robolectric.buildActivity(premium.class).setup().get();
        // Idling the main looper runs what the screen posted while starting, so its dialogs and
        // toasts are in place before the asserts.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    @Test
    public void billingUnavailableShowsTheErrorDialogAndOfferImage() {
        premium screen = open();
        // A processor is created, yet billing is expected to report itself unavailable under
        // Robolectric, which raises the faild_purchase dialog.
        assertTrue(screen.bp != null);
        assertEquals(screen.getString(R.string.faild_purchase), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.OfferIMG).getVisibility());
    }

    @Test
    public void noStoredKeyShowsTheMessageAndNoOfferWithoutTheRule() {
        // Offer50Show at 0 is expected to hide the offer image, unlike the 1 stored in setup.
        MyPreferenceManager.putString(app, "Offer50Show", "0");
        // Removing the key is what keeps the processor from being created; the screen reports
        // faild_purchse_bdy as a toast instead.
        MyPreferenceManager.putString(app, "Android_HashPublicKey", null);
        premium screen = open();
        assertNull(screen.bp);
        assertEquals(screen.getString(R.string.faild_purchse_bdy), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.OfferIMG).getVisibility());
    }

    @Test
    public void buyAsksThenPurchasesAndCountsTries() {
        premium screen = open();
        // The stored count stops at 2: after the first confirmed purchase it is 1, after the
        // second 2, and a third leaves it at 2.
        for (String expected : new String[]{"1", "2", "2"}) {
            screen.findViewById(R.id.buybtn).performClick();
            // Each buy click opens a new confirmation dialog; confirming with its positive button
            // leads to the count update, and the looper is idled so the posted work has run.
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(expected, MyPreferenceManager.getString(app, "TriedToBuyTimes"));
        }
    }

    @Test
    public void purchaseIsSentForVerificationAndTheRefusalShown() throws Exception {
        premium screen = open();
        // The billing error dialog from startup is remembered, so the wait below ends only once a
        // different dialog is shown for the reply.
        Object billingError = ShadowAlertDialog.getLatestAlertDialog();
        screen.onProductPurchased("filer_a1_g", new PurchaseInfo("{\"productId\":\"filer_a1_g\"}", "c2ln"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != billingError);
        // The verification form is expected to carry the purchase's signed data and signature
        // unchanged, plus the device id stored in setup.
        HashMap<String, String> sent = new HashMap<>(backend.requests.get(0));
        assertEquals("/API/FRAdnroidCheckAndUpgrade", sent.get("path"));
        assertEquals("{\"productId\":\"filer_a1_g\"}", sent.get("signedData"));
        assertEquals("c2ln", sent.get("signature"));
        assertEquals("device-7", sent.get("ANDROID_ID"));
        // The refusal text ends with the support email stored in setup, after a line break.
        assertEquals(screen.getString(R.string.cannot_process_payment) + " 1 \n support@localhost", shownText());
        // A refused verification must leave JaCnf of the shared MyProperties instance false.
        assertFalse(MyProperties.getInstance().JaCnf);
    }

    @Test
    public void purchaseWithoutDeviceIdOpensSignUp() {
        // With no ANDROID_ID the purchase goes to the sign-up screen, and no verification request
        // reaches the backend.
        MyPreferenceManager.putString(app, "ANDROID_ID", null);
        open().onProductPurchased("filer_a1_g", new PurchaseInfo("{}", "c2ln"));
        assertEquals(AddEmail.class.getName(), nextStarted());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void refusedRestoreShowsRestoreTextWithSupportEmail() throws Exception {
        premium screen = open();
        Object billingError = ShadowAlertDialog.getLatestAlertDialog();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("ANDROID_ID", "device-7");
        // MakeCall is called directly with the restore path ending in /2; unlike the purchase
        // case, the expected text has no number before the line break.
        screen.MakeCall("/API/FRAdnroidCheckAndUpgrade/2", parameters);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != billingError);
        assertEquals(screen.getString(R.string.cannot_restore_payment) + " \n support@localhost", shownText());
    }

    private static String shownText() {
        // Reads the message of the latest alert dialog, whose content view is expected to be a
        // TextView.
        return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString();
    }

    @Test
    public void formatCurrencyDropsOnlyZeroCents() {
        // Zero cents are dropped whether the separator is a dot or a comma and whatever currency
        // sign surrounds the number, while 4.99 keeps its cents.
        assertEquals("5", premium.formatCurrency("5.00"));
        assertEquals("199 ₽", premium.formatCurrency("199,00 ₽"));
        assertEquals("$5", premium.formatCurrency("$5.00"));
        assertEquals("4.99", premium.formatCurrency("4.99"));
    }

    @Test
    public void onlyAPurchaseSignedWithTheLicenceKeyReachesTheHandler() throws Exception {
        // A fresh RSA pair on each run: the public half, Base64 encoded, is handed to the
        // processor as its licence key, and the private half signs the purchase JSON with
        // SHA1withRSA.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String json = "{\"productId\":\"filer_a1_g\",\"purchaseState\":0,\"purchaseToken\":\"token\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        List<String> events = new ArrayList<>();
        BillingProcessor processor = new BillingProcessor(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP),
                new BillingProcessor.IBillingHandler() {
                    public void onProductPurchased(String productId, PurchaseInfo details) {
                        events.add(productId + " " + details.signature.equals(signature));
                    }

                    public void onPurchaseHistoryRestored() {
                    }

                    public void onBillingError(int errorCode, Throwable error) {
                        events.add("error");
                    }

                    public void onBillingInitialized() {
                    }
                });
        // Response code 0 is the billing library's OK, so both purchases go on to the processor's
        // signature check.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        processor.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json, signature)));
        // The same signature over altered JSON must fail verification, so the handler gets
        // onBillingError instead of a purchase.
        processor.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json.replace("token", "other"), signature)));
        // Events come in call order: for the first purchase its product and the fact that its
        // signature arrived unchanged, for the second only an error.
        assertEquals(List.of("filer_a1_g true", "error"), events);
    }
}
