/*
 * Only logs that the ads end with the game; VivoSdkManagerTest looks for this log line after the
 * player confirms exit.
 */
package com.cydanex.vivosdk.ad;

import com.cydanex.vivosdk.utils.LogUtils;

/**
 * Ad side of the library. The splash screens load their own ads, so exit only reports that the
 * ads end with the game.
 */
public class AdManager {
    private static String TAG = AdManager.class.getName();

    public static void exit() {
        LogUtils.d(TAG, "广告退出");
    }
}
