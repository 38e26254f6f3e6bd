/*
 * Immutable pair of a purchase's JSON and its signature, built by BillingProcessor from Play's
 * purchase and handed to the handler or returned by getPurchaseInfo.
 */
package com.alnovia.recoverlostfiles.conf.iabGoogle;

/**
 * A purchase as Google Play gave it: its JSON and the signature over that JSON.
 */
public class PurchaseInfo {
    public final String responseData;
    public final String signature;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
