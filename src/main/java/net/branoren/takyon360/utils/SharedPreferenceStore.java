/*
 * Reads and writes string values by key in one private preferences file, reached through the
 * application context whatever context the caller passes.
 */
package net.branoren.takyon360.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one SharedPreferences file.
 */
public class SharedPreferenceStore {

    private static final String PREFERENCES_NAME = "takyon360_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static String getValue(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void storeValue(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // getValue right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
