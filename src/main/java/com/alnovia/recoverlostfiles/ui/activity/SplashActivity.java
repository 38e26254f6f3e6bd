/*
 * Shows the splash layout in the saved language, or in the device language on first run, then
 * after four seconds opens HelpActivity and closes itself. The delayed Runnable is kept in fields
 * so onDestroy can cancel it if the screen is left early.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.utilts.SharePreferenceUtils;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    Handler mHandler;
    Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLocale must run before setContentView so the layout inflates with strings from the
        // chosen locale.
        setLocale();
        setContentView(R.layout.activity_splash);

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HelpActivity.class));
                finish();
            }
        };
        mHandler.postDelayed(mRunnable, 4000);

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null && mRunnable != null) {
            // Removing the pending Runnable stops a destroyed splash from still starting
            // HelpActivity when the four seconds pass.
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }


    public void setLocale() {
        String[] strLangCodes = getResources().getStringArray(R.array.arrLanguageCode);
        // The stored index selects an entry of arrLanguageCode; on first run that choice is
        // replaced by the device language and index 0 is saved.
        String languageCode = strLangCodes[SharePreferenceUtils.getInstance(this).getLanguageIndex()];
        if (SharePreferenceUtils.getInstance(this).getFirstRun()) {
            languageCode = Locale.getDefault().getLanguage();
            SharePreferenceUtils.getInstance(this).saveLanguageIndex(0);
        }
        Locale locale = new Locale(languageCode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        // Overwrites the locale in this Resources configuration, so later string lookups through
        // these resources use the chosen language.
        configuration.locale = locale;
        res.updateConfiguration(configuration, dm);
    }
}
