/*
 * Static helpers that start other apps with this app's package name: the store page to rate it,
 * and a chooser to send a text containing its store link.
 */
package com.alnovia.recoverlostfiles.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnovia.recoverlostfiles.R;

/**
 * Opens the app's store page and shares the app.
 */
public class UtilsApp {
    /**
     * The package name is appended, giving the web address of this app's store page.
     */
    private static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    /** Opens the store app on this app's page, or the store's web page when no app takes it. */
    public static void RateApp(Context context) {
        try {
            // The market scheme is handled by an installed store app. When none is installed,
            // startActivity throws ActivityNotFoundException and the web page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app opens web links either, this second exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_PAGE + context.getPackageName())));
        }
    }

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is the app's name, a colon and the web store link.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": " + STORE_WEB_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }
}
