/*
 * Wraps a LoadingDialog that is built for the screen's context. Callers show it with LoadingShow
 * and later call LoadingHide, which may come from any thread.
 */
package com.alnovia.recoverlostfiles.helpers;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.alnovia.recoverlostfiles.ui.activity.LoadingDialog;

/**
 * The loading overlay of a screen: shows and hides its LoadingDialog.
 */
public class LoadingAnimation {
    private final LoadingDialog dialog;
    /**
     * Lets LoadingHide reach the main thread, where the dialog may be dismissed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoadingAnimation(ViewGroup root) {
        dialog = new LoadingDialog(root.getContext());
    }

    /** The overlay of the screen whose root layout is given. */
    public static LoadingAnimation getInstance(ViewGroup root) {
        return new LoadingAnimation(root);
    }

    /** Shows the overlay when show is set; cancelable lets Back close it. */
    public void LoadingShow(boolean show, boolean cancelable) {
        // The cancelable setting applies even when show is false, though then nothing is shown.
        dialog.setCancelable(cancelable);
        if (show) {
            dialog.show();
        }
    }

    /** Hides the overlay; called off the main thread, it hides it on the main thread. */
    public void LoadingHide() {
        // Off the main thread, the call re-posts itself, so the isShowing check and dismiss run on
        // the main thread. Dismissing only a showing dialog makes repeated hides harmless.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::LoadingHide);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
