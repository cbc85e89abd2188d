/*
 * Stores the library's boolean flags in one private preferences file held in a static field. The
 * file is opened from the application context, so it outlives the activity that set it up.
 */
package com.cydanex.vivosdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for the library. initSharedPreferences must run before the getters
 * and setters.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "shadow_sp";
    private static SharedPreferences sharedPreferences;

    public static void initSharedPreferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never set reads false.
     */
    public static boolean getBooleanDate(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setBooleanDate(String key, boolean value) {
        // apply writes to disk in the background, but getBooleanDate sees the new value at once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
