/*
 * Static access to one private preferences file per app, shared with SharePreferenceUtils.
 */
package com.alnovia.recoverlostfiles.helpers.additions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's shared preferences.
 */
public class MyPreferenceManager {

    public static SharedPreferences preferences(Context context) {
        // The file is named after the package plus "_preferences", the name Android's default
        // preferences use.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored string, or null when none is stored. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }
}
