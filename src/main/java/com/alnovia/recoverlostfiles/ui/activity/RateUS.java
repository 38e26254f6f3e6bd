/*
 * Rating prompt with two rate buttons and a Later button. Either rate button stores HeRatedBefore
 * = "1" in preferences, calls UtilsApp.RateApp and closes. Later sets the shared NotRateThisTime
 * flag and closes without storing anything in preferences.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.helpers.UtilsApp;
import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

public class RateUS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_u_s);
        ImageButton RateBTN2 = findViewById(R.id.rateandcontinue2);
        RateBTN2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               OpenRateWindow();
            }});
        Button RateBTN1 = findViewById(R.id.rateandcontinue1);
        RateBTN1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               OpenRateWindow();
            }});

        Button Later = findViewById(R.id.LaterRate);
        Later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Kept in the shared properties object rather than in preferences, so nothing is
                // written to storage here.
                MyProperties.getInstance().NotRateThisTime = true;
                finish();
            }});
    }

    private void OpenRateWindow(){
        // Stored before RateApp runs, so it is recorded whatever RateApp then does.
        MyPreferenceManager.putString(this,"HeRatedBefore","1");
        UtilsApp.RateApp(RateUS.this);
        finish();
    }
}
