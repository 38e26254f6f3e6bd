/*
 * Lets the user buy or restore one in-app product through a BillingProcessor, then confirms it
 * with a server call. onCreate reads the offer flag, support email and product id from
 * MyPreferenceManager and starts billing, and onBillingInitialized loads the price into
 * OfferPrice. A purchase (onProductPurchased) or a restore (RestoreP) puts the signed data and
 * signature, plus the stored ANDROID_ID, into a map for MakeCall, or opens AddEmail when no
 * ANDROID_ID is stored. MakeCall sets MyProperties.JaCnf and shows a success dialog on a non-empty
 * Result; otherwise ShowDialogError builds the message from the response.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;
import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.conf.iabGoogle.BillingProcessor;
import com.alnovia.recoverlostfiles.conf.iabGoogle.PurchaseInfo;
import com.alnovia.recoverlostfiles.helpers.LoadingAnimation;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;
import com.alnovia.recoverlostfiles.model.GeneralModel;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class premium extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    BillingProcessor bp;
    private GeneralModel GM;
    private ConstraintLayout rl;
    LoadingAnimation LAC;
    private boolean BuyInProcess = false;
    private TextView OfferPrice;
    private boolean OfferAvi = false;
    /**
     * Default product id, replaced in onCreate by the AndroidBuyProductID preference when one is
     * stored; both the purchase and the restore matching use it.
     */
    String ProductID = "filer_a1_g";
    /**
     * Stays empty unless EmailSupport is stored; SendEmail returns early while it is empty, and
     * error dialogs append it to their text.
     */
    private String SupEmail = "";
    private GeneralModel GenModelClass;
    private String TAG = " premium";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        GM = new GeneralModel(this);

        rl = findViewById(R.id.premiumconstraint);
        LAC = LoadingAnimation.getInstance(rl);
        Button laterBT = findViewById(R.id.laterbtn);
        Button buyBT = findViewById(R.id.buybtn);
        OfferPrice = findViewById(R.id.OfferPrice);
        ImageView OfferIMG = findViewById(R.id.OfferIMG);



        Button btnPurchseRestore = findViewById(R.id.btnPurchseRestore);
        btnPurchseRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RestoreP();
            }
        });

        //show offer if fit the rules
        if (MyPreferenceManager.getString(this, "Offer50Show") != null && MyPreferenceManager.getString(this, "Offer50Show").equals("1")) {
            OfferAvi = true;

        }
        if (MyPreferenceManager.getString(this, "EmailSupport") != null) {
            SupEmail = MyPreferenceManager.getString(this, "EmailSupport");
        }
        if (OfferAvi) {
            OfferIMG.setVisibility(View.VISIBLE);
        }

        laterBT.setOnClickListener(v -> premium.this.finish());
        buyBT.setOnClickListener(v -> {


            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(premium.this);
            // set title
            alertDialogBuilder.setTitle(R.string.app_name);
            // set dialog message
            alertDialogBuilder
                    .setMessage(getString(R.string.BeforeBuy))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            BuyWithGooglePlayAction();
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();


        });


        // Read before AddDataForGooglePlayStore, so the price query and any later purchase or
        // restore use the stored id.
        if (MyPreferenceManager.getString(this, "AndroidBuyProductID") != null) {
            ProductID = MyPreferenceManager.getString(this, "AndroidBuyProductID");
        }

        AddDataForGooglePlayStore();


    }


    private void AddDataForGooglePlayStore() {
        // The loading overlay is shown first; with no stored public key a toast appears and the
        // method returns before the BillingProcessor is created.
        LAC.LoadingShow(true, false);
        String android_Hash = MyPreferenceManager.getString(premium.this, "Android_HashPublicKey");
        if (android_Hash == null) {

            Toast.makeText(premium.this, getString(R.string.faild_purchse_bdy), Toast.LENGTH_SHORT).show();

            return;
        }
        bp = new BillingProcessor(this, android_Hash, this);
        bp.initialize();
        // Fallback that hides the overlay after 5000 ms, whether or not onBillingInitialized has
        // run by then.
        Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LAC.LoadingHide();
            }
        }, 5000);

    }


    private void BuyWithGooglePlayAction() {
        BuyInProcess = true;

        bp.purchase(premium.this, ProductID);
        // The attempt counter saturates at two: a missing or unknown value becomes "1", and "1" or
        // "2" becomes "2" (null → "1" → "2" → "2").
        if (MyPreferenceManager.getString(premium.this, "TriedToBuyTimes") != null && (MyPreferenceManager.getString(premium.this, "TriedToBuyTimes").equals("1") || MyPreferenceManager.getString(premium.this, "TriedToBuyTimes").equals("2"))) {
            MyPreferenceManager.putString(premium.this, "TriedToBuyTimes", "2");
        } else {
            MyPreferenceManager.putString(premium.this, "TriedToBuyTimes", "1");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item acts as back; every item is reported as handled.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
        if (BillingProcessor.isIabServiceAvailable(this)) {
            BillingProcessor.ISkuDetailsResponseListener listener = new BillingProcessor.ISkuDetailsResponseListener() {
                public void onSkuDetailsResponse(List<ProductDetails> productDetails) {
                    if (productDetails != null && !productDetails.isEmpty()) {
                        // Uses the first returned product only. formatCurrency trims a trailing
                        // zero fraction and the currency code is appended, so "$4.00" with code
                        // USD is shown as "$4 USD".
                        String formattedPrice = premium.formatCurrency(productDetails.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice()) + " " +productDetails.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        OfferPrice.setText(formattedPrice);

                    }
                }

                @Override
                public void onSkuDetailsError(String error) {
                    Toast.makeText(premium.this, getString(R.string.NoAbleToPay), Toast.LENGTH_SHORT).show();
                }
            };

            bp.getPurchaseListingDetailsAsync(ProductID, listener);
        } else {
            Toast.makeText(this, getString(R.string.NoAbleToPay), Toast.LENGTH_SHORT).show();
        }

        // Hides the overlay 400 ms after initialization, without waiting for the asynchronous
        // price response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LAC.LoadingHide();
            }
        }, 400);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        /*
         * Called when purchase history was restored and the list of all owned PRODUCT ID's
         * was loaded from Google Play
         */
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The failure dialog is built only while the activity is not finishing and shown only if
        // it is not destroyed, since an AlertDialog needs a live window.
        BuyInProcess = false;
        if (!this.isFinishing()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.alert_dialog, null, false);
            builder.setTitle(getString(R.string.faild_purchase));
            tv.setText(getString(R.string.faild_purchse_bdy));
            builder.setView(tv);
            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }

            });
            if (!this.isDestroyed())
                builder.show();

        }
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {

        BuyInProcess = false;
        HashMap<String, String> parameters = new HashMap<String, String>();

        try {
            // Waits 500 ms before building the request; if interrupted, the thread's interrupt
            // flag is set again rather than dropped.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The signed purchase data and signature from PurchaseInfo are what the server endpoint
        // receives for checking.
        parameters.put("signedData", details.responseData);
        parameters.put("signature", details.signature);

        // With an ANDROID_ID stored, the purchase goes to the server through MakeCall; without
        // one, AddEmail opens and no server call is made here.
        if (MyPreferenceManager.getString(premium.this, "ANDROID_ID") != null) {

            parameters.put("ANDROID_ID", MyPreferenceManager.getString(premium.this, "ANDROID_ID"));

            MakeCall("/API/FRAdnroidCheckAndUpgrade", parameters);
        } else {

            Intent edit = new Intent(premium.this, AddEmail.class);
            startActivity(edit);
        }
    }

    @Override
    public void onDestroy() {
        // The BillingProcessor is null when no public key was stored, hence the check before
        // release.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    /**
     * Shows the overlay and asks Google Play for owned purchases. On success, each owned id equal
     * to ProductID is sent to the restore endpoint. If ANDROID_ID is missing, AddEmail opens and
     * the method returns, leaving the overlay to the 5000 ms timer below. An error is only
     * printed.
     */
    void RestoreP() {

        LAC.LoadingShow(true, false);

        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {

                @Override
                public void onPurchasesError() {
                    System.out.println("not success bought before");
                }

                @Override
                public void onPurchasesSuccess() {
                    HashMap<String, String> parameters = new HashMap<>();
                    List<String> ids = bp.listOwnedProducts();
                    for (String id : ids) {
                        if (id.equals(ProductID)) {

                            parameters.put("signedData", bp.getPurchaseInfo(id).responseData);
                            parameters.put("signature", bp.getPurchaseInfo(id).signature);
                            if (MyPreferenceManager.getString(premium.this, "ANDROID_ID") != null) {
                                parameters.put("ANDROID_ID", MyPreferenceManager.getString(premium.this, "ANDROID_ID"));

                                MakeCall("/API/FRAdnroidCheckAndUpgrade/2", parameters);
                                // Keeps scanning the remaining owned ids after queuing a server
                                // call; MakeCall hides the overlay itself when its response
                                // arrives.
                                continue;
                            } else {

                                Intent edit = new Intent(premium.this, AddEmail.class);
                                startActivity(edit);
                                return;
                            }
                        }
                    }
                    // Reached when no owned id matched or after all matches were sent.
                    LAC.LoadingHide();

                }

            });
        }


        // Fallback that hides the overlay after 5000 ms; it also covers the error path and an
        // unavailable billing service, where nothing else hides it.
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LAC.LoadingHide();
            }
        }, 5000);
    }

    /**
     * Sends through ACTION_SEND with an ACTION_SENDTO "mailto:" selector, so the chooser resolves
     * only apps that handle mail addresses; nothing happens when no support email is stored.
     */
    void SendEmail() {


        if (SupEmail.isEmpty()) {
            return;
        }

        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SupEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Need help with payment");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        emailIntent.setSelector(selectorIntent);

        startActivity(Intent.createChooser(emailIntent, "File Recovery Payment Problem"));
    }

    void MakeCall(String EndPoint, HashMap<String, String> Parameters) {
        // Every server call forces the attempt counter to "2", whatever value it held before.
        MyPreferenceManager.putString(premium.this, "TriedToBuyTimes", "2");
        LAC.LoadingShow(true, false);


        // The callback hides the overlay and reads the response's "Data" object. A non-empty
        // "Result" counts as success, because optString gives "" rather than null for a missing
        // key; this sets JaCnf and shows a dialog whose OK button finishes the activity. Any
        // exception while showing that dialog is caught and ignored.
        GM.CallAPI(EndPoint, Parameters).then(result -> {

            LAC.LoadingHide();
            JSONObject jsonResult = (JSONObject) result;
            JSONObject obj = jsonResult.optJSONObject("Data");
            if (obj != null && obj.optString("Result") != null && !obj.optString("Result").isEmpty()) {

                MyProperties.getInstance().JaCnf = true;

                try {
                    if (!premium.this.isFinishing()) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(premium.this);
                        TextView tv = (TextView) LayoutInflater.from(premium.this).inflate(R.layout.alert_dialog, null, false);
                        builder.setTitle(getString(R.string.succ_purchase));
                        tv.setText("");
                        builder.setView(tv);
                        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                premium.this.finish();
                            }
                        });
                        if (!premium.this.isDestroyed())
                            builder.show();
                    }
                } catch (Exception e) {
                }
            } else {
                // On failure a dialog appears only when Data exists and has a non-empty "E"; a
                // response without Data shows nothing.
                if (obj != null && !obj.optString("E").isEmpty()) {
                    ShowDialogError(obj);

                }
            }
            // Returns true as this callback's value to the then chain.
            return true;
        });

    }

    /**
     * Starts from the generic cannot-process message. A "T" of "3" switches to the restore-failure
     * text plus the support email; any other non-empty "T" is appended with the email, for example
     * T "5" gives the generic message, " 5", a newline and the email.
     */
    void ShowDialogError(JSONObject obj) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(premium.this);
        TextView tv = (TextView) LayoutInflater.from(premium.this).inflate(R.layout.alert_dialog, null, false);
        String msg = getString(R.string.cannot_process_payment);
        builder.setTitle(getString(R.string.faild_purchase));
        if (obj.optString("T") != null && !obj.optString("T").isEmpty()) {
            if (obj.optString("T").equals("3")) {
                msg = getString(R.string.cannot_restore_payment) + " \n " + SupEmail;
            } else {
                msg = msg + " " + obj.optString("T") + " \n " + SupEmail;
            }

        }

        tv.setText(msg);
        builder.setView(tv);
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }

        });
        if (!premium.this.isDestroyed())
            builder.show();


    }

    /**
     * Only the last amount in the string can match because of the end anchor, for example
     * "$1,000.00" becomes "$1,000", "12,00 ₽" becomes "12 ₽", and "4.99" stays unchanged.
     */
    public static String formatCurrency(String price) {
        // drop a trailing ".00" or ",00" from the amount, keeping an optional trailing currency sign
        return price.replaceAll("([\\d,.]+)(\\.00|,00)(\\s[₽$])?$", "$1$3");
    }
}
