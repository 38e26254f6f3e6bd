/*
 * Alert screen opened with the intent extras WhatHappend, Title and MSG. With no MSG, it calls
 * NotificationAction at once, which just finishes the activity. Otherwise it shows the title and
 * message and waits for the button, which does the same. Back is swallowed, so the button is the
 * only way out.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovia.recoverlostfiles.R;

public class NotificationAlert extends AppCompatActivity {

    public Bundle ReceivedExtra;
    private String MSG = "", Title = "";
    private String WhatHappend = "";
    private Vibrator vibe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_alert);

        this.vibe = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        ReceivedExtra = getIntent().getExtras();
        WhatHappend = ReceivedExtra.getString("WhatHappend");
        if (ReceivedExtra.getString("Title") != null) Title = ReceivedExtra.getString("Title");
        if (ReceivedExtra.getString("MSG") != null) MSG = ReceivedExtra.getString("MSG");
        // An empty or absent MSG means there is nothing to show, so the screen closes at once.
        if (MSG.isEmpty())
            NotificationAction(WhatHappend);
        else {
            TextView TitleView = findViewById(R.id.Title_NotAlert);
            TextView MSGView = findViewById(R.id.MSG_NotAlert);
            Button BTN = findViewById(R.id.BTN_NotAlert);
            TitleView.setText(Title);
            MSGView.setText(MSG);
            BTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NotificationAction(WhatHappend);
                }});

        }

    }
    /**
     * Ignores its argument and only finishes the activity.
     */
    public void NotificationAction(String WhatHappend){
        finish();
    }

    @Override
    public void onBackPressed() {
    }

}
