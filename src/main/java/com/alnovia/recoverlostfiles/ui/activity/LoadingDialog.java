/*
 * Full-screen dialog with no title that shows the loading layout. It cannot be cancelled by Back
 * or by touching outside, so any code that shows it must dismiss it itself.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.alnovia.recoverlostfiles.R;

public class LoadingDialog extends Dialog{
    private Context mContext;
    public LoadingDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);

        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.layout_loading_dialog);
    }

}
