/*
 * Main screen. Clicking settings shows an interstitial through the shared AdManager and opens
 * SettingActivity; the activate entry opens the premium screen. Each resume checks two stored
 * strings and a process flag to decide whether to open RateUS.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

/**
 * Main screen, opened after the sign-up. It leads to the settings and the premium screen and asks
 * for a rating when the backend wants one.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The process-wide ad manager, taken in onCreate before any click can need it.
     */
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // Taking the shared instance starts the ads SDK, which then loads the first ad.
        adManager = AdManager.getInstance(this);

        findViewById(R.id.cvSetting).setOnClickListener(v -> {
            // The ad is asked for before SettingActivity starts. MainTest expects no ad once JaCnf
            // is set.
            adManager.showInterstitialAd(this);
            startActivity(new Intent(this, SettingActivity.class));
        });
        findViewById(R.id.lv_activate).setOnClickListener(v -> startActivity(new Intent(this, premium.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt opens only when ShowRateBeforeUse is "1", HeRatedBefore is not "1" and
        // NotRateThisTime is false. A missing key reads as null and counts as not "1". The check
        // runs on every resume, so returning from RateUS reopens it until one of these changes.
        if ("1".equals(MyPreferenceManager.getString(this, "ShowRateBeforeUse"))
                && !"1".equals(MyPreferenceManager.getString(this, "HeRatedBefore"))
                && !MyProperties.getInstance().NotRateThisTime) {
            startActivity(new Intent(this, RateUS.class));
        }
    }
}
