/*
 * Keeps one shared manager that holds the host activity and wraps VivoUnionSDK calls for privacy
 * consent, login, real-name lookup, exit and a permission check. Init must run first, because it
 * stores the activity and content frame that every other static method reads. Init then schedules
 * a floating view that opens a dialog when tapped. That view's anchor and margins come from string
 * resources parsed as integers, and showView turns them into FrameLayout layout params. The SDK
 * callbacks here only log, except the exit confirmation, which ends the process.
 */
package com.cydanex.vivosdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cydanex.vivosdk.ad.AdManager;
import com.cydanex.vivosdk.tips.YinsiActivity;
import com.cydanex.vivosdk.utils.BaseCallBack;
import com.cydanex.vivosdk.utils.DialogUtils;
import com.cydanex.vivosdk.utils.LogUtils;
import com.cydanex.vivosdk.utils.OtherUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoSdkManager {
	/**
	 * Calls getInstance during static initialization, before the manager field's declaration. That
	 * field has no initializer, so the instance created here is kept and not reset.
	 */
	private  static String TAG = VivoSdkManager.getInstance().getClass().getName();
	public Activity activity;
	private static VivoSdkManager manager;
	private FrameLayout mFrameLayout;//悬浮容器

	/**
	 * Synchronized so that two threads can't each create an instance. A new one is made only when
	 * OtherUtils.isEmpty reports manager empty.
	 */
	synchronized public static VivoSdkManager getInstance() {
		if (OtherUtils.isEmpty(manager)) {
			manager = new VivoSdkManager();
		}
		return manager;
	}


	/**
	 * Must be called before the other static methods, since each of them reads the activity stored
	 * here. The no-argument Handler binds to the calling thread's Looper, so this has to run on a
	 * thread that has one, such as the main thread. float_time is read as whole seconds: "5" shows
	 * the floating view 5000 ms later.
	 */
	public static void Init(Activity activity) {

		LogUtils.d(TAG,"Shadow初始化了");
		VivoSdkManager.getInstance().activity = activity;
		VivoSdkManager.getInstance().mFrameLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		VivoSdkManager.getInstance().SDKinit(activity.getString(R.string.shadow_appsecret));
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				VivoSdkManager.getInstance().showAboutus();
			}
		}.sendEmptyMessageDelayed(0,Integer.valueOf(activity.getString(R.string.float_time))*1000);
	}

	private void SDKinit(String shadow_appsecret) {
		LogUtils.d(TAG,"SDKinit");
		LogUtils.d(TAG,"登录SDK初始化");

	}

	public static void Agreed() {
		LogUtils.d(TAG,"Agreed");
		VivoUnionSDK.onPrivacyAgreed(VivoSdkManager.getInstance().activity);
	}

	/**
	 * Starts the SDK login and then registers the account callback. The three callback methods
	 * only log, so the openId and token are not kept anywhere.
	 */
	public static void Login() {

		VivoUnionSDK.login(VivoSdkManager.getInstance().activity);

		VivoUnionSDK.registerAccountCallback(VivoSdkManager.getInstance().activity, new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String openId, String authToken, String userName) {
				// 登录成功
				LogUtils.d(TAG,"登录成功");
			}
			@Override
			public void onVivoAccountLogout(int i) {
				LogUtils.d(TAG,"用户登出");

			}
			@Override
			public void onVivoAccountLoginCancel() {
				LogUtils.d(TAG,"取消登录");
			}
		});

	}



	public static void Exit(){

		try {
			// On confirmation, AdManager.exit runs before finish, and System.exit(0) then ends the
			// whole process; on cancel the game carries on. Any exception from the call is caught
			// and dropped, so Exit returns normally.
			VivoUnionSDK.exit(VivoSdkManager.getInstance().activity,new VivoExitCallback() {
				@Override
				public void onExitConfirm() {
					// 退出游戏
					LogUtils.d(TAG,"退出游戏");
					AdManager.exit();
					VivoSdkManager.getInstance().activity.finish();
					System.exit(0);
				}

				@Override
				public void onExitCancel() {
					// 取消
					LogUtils.d(TAG,"取消退出游戏");

				}
			});
		} catch (Exception e) {

		}
	}
	
	public static void Verified(){

		// Only age picks the log line: age 17 logs the under-18 message, and age 18 logs the adult
		// one.
		VivoUnionSDK.getRealNameInfo(VivoSdkManager.getInstance().activity, new VivoRealNameInfoCallback() {
			@Override
			public void onGetRealNameInfoSucc(boolean isRealName, int age) {
				// 获取到用户是否实名及年龄
				if (age < 18) {
					LogUtils.d(TAG,"实名认证:age < 18");
				} else {
					LogUtils.d(TAG,"实名认证:已实名且已成年，尽情玩游戏吧");
				}
			}

			@Override
			public void onGetRealNameInfoFailed() {
				LogUtils.d(TAG,"实名认证:实名认证失败");
			}
		});


	}

	/**
	 * Asks Init's activity for the permissions that the manifest requests and that are not yet
	 * granted; their names, comma separated, go to onFailure. With none missing, onSuccess.
	 */
	public static void Premission(BaseCallBack callBack) {
		Activity activity = VivoSdkManager.getInstance().activity;
		List<String> missing = new ArrayList<>();
		try {
			// requestedPermissions is null when the manifest requests no permissions, hence the
			// check before the loop.
			String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (requested != null) {
				for (String permission : requested) {
					if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						missing.add(permission);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			OtherUtils.showErrorMessage(e);
		}
		// A failed package lookup leaves missing empty, so that path also ends in onSuccess.
		if (missing.isEmpty()) {
			callBack.onSuccess("");
		} else {
			// onFailure runs right after the request is sent, before the user answers, so its list
			// shows the state before the dialog. For example, missing CAMERA and RECORD_AUDIO give
			// "android.permission.CAMERA,android.permission.RECORD_AUDIO".
			activity.requestPermissions(missing.toArray(new String[0]), 0);
			callBack.onFailure(String.join(",", missing));
		}
	}

	/**
	 * The position and both margins must each be a decimal integer string, or Integer.valueOf
	 * throws NumberFormatException. The margins go on as pixel values with no unit conversion.
	 */
	private void showAboutus() {

		showView(R.layout.layout_aboutus, Integer.valueOf(activity.getString(R.string.float_aboutus_position)), Integer.valueOf(activity.getString(R.string.float_aboutus_margin_p)),Integer.valueOf(activity.getString(R.string.float_aboutus_margin_l)), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAboutusDialog();
			}
		});
	}

	private void showAboutusDialog() {
		View inflate = View.inflate(activity, R.layout.layout_aboutus_dialog, null);
		//设置dialog
		Dialog dialog = DialogUtils.build(activity, inflate, false);
		Button bt_ok = inflate.findViewById(R.id.yes);
		Button bt_xieyi = inflate.findViewById(R.id.xieyi);
		//设置监听
		bt_ok.setOnClickListener(v -> {
			dialog.cancel();
		});
		bt_xieyi.setOnClickListener(v -> {
			// Starts YinsiActivity, then cancels the dialog so it isn't still showing when the
			// user comes back.
			Intent intent = new Intent(activity, YinsiActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			dialog.cancel();
		});


		dialog.show();

	}

	/**
	 * gravity picks one of twelve anchors (1 to 12); any other value pins the view to the top with
	 * no margins. verticalMargin is the offset from the anchored vertical edge, so it becomes
	 * bottomMargin for bottom anchors. horizontalMargin is the offset from the anchored side, so it
	 * becomes leftMargin for left anchors. Pairs 1/2, 4/5, 7/8 and 10/11 give identical layouts.
	 */
	private void showView(int layoutId, int gravity, int verticalMargin, int horizontalMargin, View.OnClickListener onClickListener) {
		ViewGroup group = (ViewGroup) View.inflate(activity, layoutId, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		//设置关于us的位置
		switch (gravity) {
			case 1://右侧上
				layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
				layoutParams.rightMargin = horizontalMargin;
				layoutParams.topMargin = verticalMargin;
				break;
			case 2:
				layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
				layoutParams.rightMargin = horizontalMargin;
				layoutParams.topMargin = verticalMargin;
				break;
			case 3://右侧中
				// With CENTER_VERTICAL, FrameLayout adds topMargin to the centred position, so a
				// positive margin moves the view down from the middle.
				layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				layoutParams.topMargin = verticalMargin;
				layoutParams.rightMargin = horizontalMargin;
				break;
			case 4://右下1
				layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				layoutParams.bottomMargin = verticalMargin;
				layoutParams.rightMargin = horizontalMargin;
				break;
			case 5://右下2
				layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				layoutParams.bottomMargin = verticalMargin;
				layoutParams.rightMargin = horizontalMargin;
				break;
			case 6://下居中
				// With CENTER_HORIZONTAL, FrameLayout subtracts rightMargin from the centred
				// position, so a margin of 20 places the view 20 px left of centre.
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				layoutParams.bottomMargin = verticalMargin;
				layoutParams.rightMargin = horizontalMargin;
				break;
			case 7://左下1
				layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				layoutParams.bottomMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;
				break;
			case 8://左下2
				layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				layoutParams.bottomMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;

				break;
			case 9://左侧中1
				layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParams.topMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;

				break;
			case 10://左侧上1
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.topMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;

				break;
			case 11://左侧上2
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.topMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;
				break;

			case 12://上居中
				// Here horizontalMargin is the left margin, which moves a centred view to the
				// right. A margin of 20 gives 20 px right of centre, the opposite of case 6.
				layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				layoutParams.topMargin = verticalMargin;
				layoutParams.leftMargin = horizontalMargin;
				break;
			default:
				layoutParams.gravity = Gravity.TOP;
				break;
		}

		if (group != null) {
			group.setOnClickListener(onClickListener);
			this.mFrameLayout.addView(group, layoutParams);
		}
	}

}
