/*
 * Application class built on the multidex base; its onCreate adds nothing of its own.
 */
package com.alnovia.recoverlostfiles.ui;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
