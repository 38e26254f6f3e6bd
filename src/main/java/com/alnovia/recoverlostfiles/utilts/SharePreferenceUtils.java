/*
 * Wraps the file MyPreferenceManager uses to keep an int language index and a boolean that is true
 * only until it is first read.
 */
package com.alnovia.recoverlostfiles.utilts;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovia.recoverlostfiles.helpers.additions.MyPreferenceManager;

/**
 * The language choice and the first-run flag, kept in the app's shared preferences.
 */
public class SharePreferenceUtils {
    private static final String LANGUAGE_INDEX = "LanguageIndex";
    private static final String FIRST_RUN = "FirstRun";
    /**
     * The same file MyPreferenceManager reads and writes, so keys here share its namespace.
     */
    private final SharedPreferences preferences;

    private SharePreferenceUtils(Context context) {
        preferences = MyPreferenceManager.preferences(context);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        // A new wrapper each call. All wrappers read the same file, so values agree across them.
        return new SharePreferenceUtils(context);
    }

    public int getLanguageIndex() {
        // 0 until a language has been saved.
        return preferences.getInt(LANGUAGE_INDEX, 0);
    }

    public void saveLanguageIndex(int index) {
        preferences.edit().putInt(LANGUAGE_INDEX, index).apply();
    }

    /** True on the app's first launch only: the first call clears the flag. */
    public boolean getFirstRun() {
        // A missing key counts as the first run.
        boolean firstRun = preferences.getBoolean(FIRST_RUN, true);
        if (firstRun) {
            // apply updates memory at once, so a second call in the same process already gets
            // false.
            preferences.edit().putBoolean(FIRST_RUN, false).apply();
        }
        return firstRun;
    }
}
