// Stand-in for vivo's account SDK (com.vivo.unionsdk.open), written for this project's build and tests:
// no vivo service is reached. The signed-in account is only what a test or the example sets with
// signIn; with none, login is cancelled and the real-name query fails.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static VivoAccountCallback accountCallback;
    private static String[] account;
    private static boolean realName;
    private static int age;
    /** The activity that privacy consent was handed in with. */
    public static Activity agreedActivity;

    /** The test's or the example's own call; null openId signs out. */
    public static void signIn(String openId, String authToken, String userName, boolean isRealName, int userAge) {
        account = openId == null ? null : new String[]{openId, authToken, userName};
        realName = isRealName;
        age = userAge;
    }

    public static void onPrivacyAgreed(Activity activity) {
        agreedActivity = activity;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Answers on the main thread, to the callback registered by then. */
    public static void login(Activity activity) {
        MAIN.post(() -> {
            if (accountCallback == null) {
                return;
            }
            if (account != null) {
                accountCallback.onVivoAccountLogin(account[0], account[1], account[2]);
            } else {
                accountCallback.onVivoAccountLoginCancel();
            }
        });
    }

    /** Answers on the main thread, like login. */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        MAIN.post(() -> {
            if (account != null) {
                callback.onGetRealNameInfoSucc(realName, age);
            } else {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel())
                .show();
    }
}
