/*
 * Wraps one SharedPreferences file opened in MODE_PRIVATE in the constructor. Each read returns
 * the given default when the key is missing. Writes use apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.melrodex.nfclib.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's own preferences file. */
public class PrefsHelper {

    private static final String PREFS_NAME = "melrodex_nfclib_prefs";

    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Throws ClassCastException if the key holds a value that is not an int; the boolean and
     * string getters behave the same way.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
