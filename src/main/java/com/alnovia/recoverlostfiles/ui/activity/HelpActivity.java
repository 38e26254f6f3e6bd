/*
 * Static help screen whose onStartClick handler opens the AddEmail sign-up screen and finishes
 * itself, so Back does not return here.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovia.recoverlostfiles.R;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    public void onStartClick(View view) {
        startActivity(new Intent(this, AddEmail.class));
        finish();
    }
}
