/*
 * Test application that gives each Robolectric run a new process's starting state before App's
 * onCreate. It clears the static instance of MyProperties and AdManager and Firebase's apps, sets
 * a fixed ANDROID_ID and creates Firebase's init provider.
 */
package com.alnovia.recoverlostfiles.ui;

import android.provider.Settings;

import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.ui.activity.AdManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The app as Android starts it in a new process on a device: the process-wide instances start
 * empty, the device has its ANDROID_ID, and the host creates the manifest's provider before the
 * application's onCreate.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            // Both classes must keep a static field named instance. Otherwise the reflection fails
            // and the application does not start.
            for (Class<?> type : new Class<?>[]{MyProperties.class, AdManager.class}) {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                // Null makes the next getInstance build a new object, as in a new process.
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Lets the provider below initialize Firebase again in this run.
        FirebaseApp.clearInstancesForTest();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
        // Created before super.onCreate, as a device creates providers before the application's
        // onCreate, so Firebase is ready when App uses it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.alnovia.recoverlostfiles.firebaseinitprovider");
        super.onCreate();
    }
}
