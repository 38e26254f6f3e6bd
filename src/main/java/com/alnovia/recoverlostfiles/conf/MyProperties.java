/*
 * Process-wide settings and flags that screens, the network client and tests read and write
 * directly on the one instance that getInstance creates on first use. Tests reset that instance
 * and point BaseURL at their own backend.
 */
package com.alnovia.recoverlostfiles.conf;

/**
 * The app's shared run-time settings and flags, one instance for the whole process.
 */
public class MyProperties {
    private static MyProperties instance;

    /** The backend's base URL; by default the backend stand-in on this machine. */
    public String BaseURL = "http://localhost:8421";
    /** The app's code, sent to the privacy page. */
    public int APPCode = 1;
    /** Set once the backend confirmed a purchase: the app is premium. */
    public boolean JaCnf = false;
    public boolean IsPassThrowStartClass = false;
    public boolean NotRateThisTime = false;

    /**
     * Synchronized, so two threads asking first still get the same object. Tests clear the private
     * static field by reflection to start empty.
     */
    public static synchronized MyProperties getInstance() {
        if (instance == null) {
            instance = new MyProperties();
        }
        return instance;
    }
}
