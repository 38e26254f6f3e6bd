/*
 * Wraps a Play BillingClient for one-time (INAPP) products. The constructor registers this object
 * as the purchase listener, and initialize connects and reports the outcome to the
 * IBillingHandler. purchase looks a product up and launches the flow, whose result comes back
 * through onPurchasesUpdated. There a purchase reaches the handler only when it is PURCHASED and
 * its signature verifies under licenseKey. loadOwnedPurchasesFromGoogleAsync separately refills
 * the ownedPurchases map that listOwnedProducts and getPurchaseInfo read, so call it before
 * relying on them, and call initialize first and release at the end.
 */
package com.alnovia.recoverlostfiles.conf.iabGoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One-time products bought through Google Play billing. A purchase reaches the handler only when
 * its signature verifies against the licence key, Google Play's base64 RSA public key.
 */
public class BillingProcessor implements PurchasesUpdatedListener {
    private static final String TAG = "BillingProcessor";

    /**
     * Receives the results of initialize, purchase and onPurchasesUpdated. Errors pass the billing
     * response code and a null Throwable.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<ProductDetails> productDetails);

        void onSkuDetailsError(String error);
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    private final BillingClient billingClient;
    private final String licenseKey;
    private final IBillingHandler handler;
    /**
     * Product id to purchase, in the order the last successful load met them. Empty until
     * loadOwnedPurchasesFromGoogleAsync succeeds.
     */
    private final Map<String, PurchaseInfo> ownedPurchases = new LinkedHashMap<>();

    /**
     * Nothing connects here. Pending purchases are enabled for one-time products, and their later
     * updates also arrive in onPurchasesUpdated.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.licenseKey = licenseKey;
        this.handler = handler;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /** Whether the device has Google Play's billing service. */
    public static boolean isIabServiceAvailable(Context context) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // True when at least one installed service answers the store app's billing bind intent.
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * The queries and purchase use the connection this starts, so wait for onBillingInitialized
     * before calling them.
     */
    public void initialize() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    handler.onBillingInitialized();
                } else {
                    handler.onBillingError(result.getResponseCode(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged: the handler is not told, and this class does not call
                // startConnection again.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    public void release() {
        billingClient.endConnection();
    }

    /**
     * Asks for one INAPP product by id. The listener gets the response and a list holding its
     * details, or an empty list.
     */
    private void queryProduct(String productId, ProductDetailsResponseListener listener) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(ProductType.INAPP).build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), listener);
    }

    /** Looks the product up and launches Google Play's purchase flow for it. */
    public void purchase(Activity activity, String productId) {
        queryProduct(productId, (result, details) -> {
            // An unknown id can give an OK code with an empty list. That case still goes to
            // onBillingError, with the OK code.
            if (result.getResponseCode() != BillingResponseCode.OK || details.isEmpty()) {
                handler.onBillingError(result.getResponseCode(), null);
                return;
            }
            // Only one id was queried, so the first entry is the product.
            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details.get(0)).build();
            // The flow's result is not read here. Bought, cancelled or failed purchases arrive in
            // onPurchasesUpdated.
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams)).build());
        });
    }

    public void getPurchaseListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
        queryProduct(productId, (result, details) -> {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                // On OK the list is passed as is, so it may be empty for an unknown id.
                listener.onSkuDetailsResponse(details);
            } else {
                listener.onSkuDetailsError(result.getDebugMessage());
            }
        });
    }

    /** Loads the products the user owns; listOwnedProducts and getPurchaseInfo answer from them. */
    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingResponseCode.OK) {
                        listener.onPurchasesError();
                        return;
                    }
                    // Cleared only after a successful query, so a failed one leaves the previous
                    // map and listing in place.
                    ownedPurchases.clear();
                    for (Purchase purchase : purchases) {
                        // A purchase covering several products is stored under each of its ids. A
                        // later purchase of the same id replaces the earlier entry.
                        for (String productId : purchase.getProducts()) {
                            ownedPurchases.put(productId, new PurchaseInfo(purchase.getOriginalJson(), purchase.getSignature()));
                        }
                    }
                    listener.onPurchasesSuccess();
                });
    }

    public List<String> listOwnedProducts() {
        // A copy, so callers cannot change the map through the list.
        return new ArrayList<>(ownedPurchases.keySet());
    }

    public PurchaseInfo getPurchaseInfo(String productId) {
        // Null when the product is not owned or nothing has been loaded yet.
        return ownedPurchases.get(productId);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled flow arrives here as a non-OK code and is reported like any other error.
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            handler.onBillingError(result.getResponseCode(), null);
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped; they reach the handler only if a later update reports
            // them PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            if (!isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
                // A bad signature is reported as ERROR, and the loop goes on with the remaining
                // purchases.
                handler.onBillingError(BillingResponseCode.ERROR, null);
                continue;
            }
            // Only the purchase's first product id is passed, even if it covers more.
            handler.onProductPurchased(purchase.getProducts().get(0), new PurchaseInfo(purchase.getOriginalJson(), purchase.getSignature()));
        }
    }

    /**
     * Decodes licenseKey as a base64 X.509 RSA public key and checks the base64 signature with
     * SHA1withRSA over the purchase JSON. An empty key or signature, bad base64 or a bad key
     * yields false rather than an exception.
     */
    private boolean isSignatureValid(String signedData, String signature) {
        if (TextUtils.isEmpty(licenseKey) || TextUtils.isEmpty(signature)) return false;
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Purchase signature not verified", e);
            return false;
        }
    }
}
