/*
 * Thin wrappers over android.util.Log that print only while DEBUG is true, which it is not by
 * default. Every message is logged under DEFAULTTAG as tag---->message, so the caller's tag
 * becomes part of the text.
 */
package com.cydanex.vivosdk.utils;

import android.util.Log;

public class LogUtils {
    public static boolean DEBUG = false;
    public static String DEFAULTTAG = "shadowTAG";

    public static void v(String tag, String message) {
        if (DEBUG)
            Log.v(DEFAULTTAG,tag+"---->"+message);
    }

    public static void w(String tag, String message) {
        if (DEBUG)
            Log.w(DEFAULTTAG,tag+"---->"+message);
    }

    public static void d(String tag, String message) {
        if (DEBUG)
            Log.d(DEFAULTTAG,tag+"---->"+message);
    }

    public static void i(String tag, String message) {
        if (DEBUG)
            Log.i(DEFAULTTAG,tag+"---->"+message);
    }

    public static void e(String tag, String message) {
        if (DEBUG)
            Log.e(DEFAULTTAG,tag+"---->"+message);
    }
}
