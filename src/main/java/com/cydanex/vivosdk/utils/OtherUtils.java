/*
 * Static helpers for string checks, dp-to-pixel conversion and view id comparison, plus lookups
 * through Android system services. These return the process name, the app icon, manifest
 * meta-data, a device id and the screen orientation. Several lookups print their errors and return
 * null or an empty value instead of throwing.
 */
package com.cydanex.vivosdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherUtils {
	/**
	 * Controls only whether showErrorMessage prints stack traces.
	 */
	public static boolean isShowMessage = true;
	
	public static void showErrorMessage(Throwable r){
		if(isShowMessage){
			r.printStackTrace();
		}
		
	}

	/**
	 * 判断输入框内容函数。
	 */
	public static boolean isEmpty(Object str) {
		// Returns true for null, for the empty string and for any object whose string form is
		// exactly "null". Whitespace such as " " counts as not empty.
		if (str == null) {
			return true;
		}
		String tmp = "";
		try {
			// String.valueOf calls toString, so the object's own text decides. An exception thrown
			// from toString is printed and treated as empty.
			tmp = String.valueOf(str);
			if (tmp.equals("null")) {
				return true;
			}else if (tmp.equals("")) {
				return true;
			}
		} catch (Exception e) {
			showErrorMessage(e);
			return true;
		}
		return false;
	}

	/**
	 * 不能包含特殊字符
	 * 
	 * @param str
	 * @return true 包含， false不包含
	 */
	public static boolean hasSpecialCharacter(String str) {
		// Matches if any one of the listed characters appears anywhere in the text: "a#b" gives
		// true and "ab_c" gives false.
		String regEx = "[~!@#$%^&*<>]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			return true;
		} else {
			return false;
		}
	}

	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans the running processes for the entry with this process's pid and returns null if
		// none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	public static boolean isMobileNum(String tel) {
		// Requires exactly 11 characters: a leading 1 followed by ten more digits. A null argument
		// throws.
		if (tel.length() != 11) {
			return false;
		} else {
			String regex = "^(1[0-9])\\d{9}$";
			return tel.matches(regex);
		}

	}

	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isclicked(View view, View view2) {
		// Returns false when view2 is null, while view must not be null. Two different views that
		// share an id compare as equal.
		if(view2 != null) {
			return view.getId()==view2.getId();
		}
		return false;
	}

	public static Drawable getAppicon(Activity activity){
		// Finds this app by scanning every installed package for its own package name, and returns
		// null if it is not listed.
		List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packages.size();i++) {
			PackageInfo packageInfo = packages.get(i);
			if(packageInfo.packageName.equals(activity.getPackageName())) {
				return packageInfo.applicationInfo.loadIcon(activity.getPackageManager());
			}
		}
		return null;
	}

	public static String getMetaData(Activity activity,String key){
		ApplicationInfo applicationInfo = null;
		try {
			// If the package lookup fails, the exception is printed and the check below returns
			// null.
			applicationInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}

		if(OtherUtils.isEmpty(applicationInfo)){
			return null;
		}

		// Null when the manifest has no meta-data or not this key. Numeric values come back as
		// text through toString.
		if(applicationInfo.metaData == null || applicationInfo.metaData.get(key) == null){
			return null;
		}
		return applicationInfo.metaData.get(key).toString();

	}
	// 获取设备 ID
	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {
		String deviceid = "";

		// On API 23 and newer, the empty initial value is returned without touching telephony
		// services.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			return deviceid;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				// android 9 获取 ANDROID_ID
				deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//android 8.0以上获取 imei
				deviceid = telephonyManager.getImei();
			} else{
				//android 8.0以下获取 deviceId
				deviceid = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			// A lookup error is printed, and whatever deviceid holds at that point is returned.
			e.printStackTrace();
		}
		return deviceid;
	}

	/**
	 * 判断设备是否为竖屏
	 * @param context
	 * @return true：竖屏，false:横屏
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		// Any orientation other than portrait, including an undefined one, gives false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
