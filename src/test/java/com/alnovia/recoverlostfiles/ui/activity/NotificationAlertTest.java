/*
 * Drives the NotificationAlert screen under Robolectric through the same intent a notification tap
 * would carry, then checks what it shows and how it may be closed. The helper open resolves the
 * action before launching, so both tests pass only if the manifest routes that action to this
 * screen.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alnovia.recoverlostfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlertTest {

    /** The intent that tapping a push notification sends, its click action resolved by the manifest. */
    private NotificationAlert open(String message) {
        Intent tap = new Intent("com.alnovia.recoverlostfiles.NOTIFICATION_ALERT")
                .putExtra("Title", "New tip").putExtra("MSG", message).putExtra("WhatHappend", "tip");
        tap.setComponent(tap.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Fails here, before any launch, if the action resolves to no activity or to another one.
        assertEquals(NotificationAlert.class.getName(), tap.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationAlert.class, tap).setup().get();
    }

    @Test
    public void showsTitleAndMessageAndOnlyTheButtonCloses() {
        NotificationAlert alert = open("Scan your SD card too.");
        assertEquals("New tip", ((TextView) alert.findViewById(R.id.Title_NotAlert)).getText().toString());
        assertEquals("Scan your SD card too.", ((TextView) alert.findViewById(R.id.MSG_NotAlert)).getText().toString());
        // Back must leave the screen open; the button pressed next is what finishes it.
        alert.onBackPressed();
        assertFalse(alert.isFinishing());
        alert.findViewById(R.id.BTN_NotAlert).performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void noMessageClosesAtOnce() {
        // With the MSG extra null, the screen is expected to finish already during setup.
        assertTrue(open(null).isFinishing());
    }
}
