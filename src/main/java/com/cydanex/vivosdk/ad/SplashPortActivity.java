/*
 * Shows a splash ad over the app icon after a permission check through VivoSdkManager, then closes
 * itself. The icon comes from the activity VivoSdkManager holds. A successful check builds and
 * loads the ad, and a failed one goes to next. Ad skip, timeout and failure also call next, which
 * finishes only when mCanJump is already true. onAdShow, onResume and onPause raise or clear that
 * flag.
 */
package com.cydanex.vivosdk.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydanex.vivosdk.R;
import com.cydanex.vivosdk.VivoSdkManager;
import com.cydanex.vivosdk.utils.BaseCallBack;
import com.cydanex.vivosdk.utils.LogUtils;
import com.cydanex.vivosdk.utils.OtherUtils;
import com.cydanex.vivosdk.utils.ViewUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashPortActivity extends Activity implements UnifiedVivoSplashAdListener {
    private String TAG = getClass().getName();
    RelativeLayout ad_container;
    ImageView icon_iv;
    UnifiedVivoSplashAd vivoSplashAd;
    // 用来判断是否跳转到主页面。
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_port);
        ad_container = ViewUtils.find(this,R.id.ad_container);
        icon_iv = ViewUtils.find(this,R.id.icon_iv);
        // The icon is read through VivoSdkManager's activity, so that must be set before this
        // screen opens. With no icon, the view keeps its layout default.
        Drawable appicon = OtherUtils.getAppicon(VivoSdkManager.getInstance().activity);
        if(!OtherUtils.isEmpty(appicon)){
            icon_iv.setImageDrawable(appicon);
        }
        // The splash ad is only requested after the permission callback reports success; without
        // the permissions the screen leaves as on a failed ad.
        VivoSdkManager.Premission(new BaseCallBack() {
            @Override
            public void onSuccess(String message) {
                LogUtils.d(TAG,"获取权限成功！");
                initPortraitParams();
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d(TAG,"获取权限失败！");
                next();
            }
        });
    }

    private void initPortraitParams() {
        // The request has the same shape as the landscape screen's, but with orientation value 1:
        // source from shadow_splash, fetch timeout 3000, and loading started at once.
        String source = getString(R.string.shadow_splash);
        AdParams.Builder builder = new AdParams.Builder(source);
        builder.setFetchTimeout(3000);
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        vivoSplashAd = new UnifiedVivoSplashAd(this, this, adParams);
        vivoSplashAd.loadAd();
    }

    @Override
    public void onAdShow() {
        LogUtils.d(TAG,"onAdShow！");
        // After the ad appears, the first skip, timeout or failure finishes without waiting for
        // onResume.
        mCanJump = true;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtils.d(TAG,"onAdFailed！");
        next();
    }

    @Override
    public void onAdReady(View view) {
        LogUtils.d(TAG,"onAdReady！");
        // onAdReady返回创值结果，开屏view。需要接入方主动将view添加到指定容器中。
        if (view != null) {
            // Clearing the container first keeps a single ad view even if onAdReady fires again. A
            // null view is ignored.
            ad_container.setVisibility(View.VISIBLE);
            ad_container.removeAllViews();
            ad_container.addView(view);
        }
    }

    @Override
    public void onAdClick() {
        LogUtils.d(TAG,"onAdClick！");
    }

    @Override
    public void onAdSkip() {
        LogUtils.d(TAG,"onAdSkip！");
        next();
    }

    @Override
    public void onAdTimeOver() {
        LogUtils.d(TAG,"onAdTimeOver！");
        next();
    }

    private void next() {
        // The first call with the flag down only raises it. Trace: the ad fails before onResume
        // has run, so the flag goes from false to true; onResume then finds it true, calls next
        // again, and the screen finishes.
        if (mCanJump) {
            goMainActivity();
        } else {
            //如果开屏广告出现在焦点失去之前点击了跳过，会出现onResume时还未失去焦点，可以跳过的情况
            // 我们在onPause设置mCanJump为false，失去焦点后等到焦点重新回来之后走onResume再执行跳转
            mCanJump = true;
        }
    }

    public void goMainActivity() {

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A jump armed while paused runs here. Raising the flag afterwards lets any later next
        // finish at once.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, a skip or timeout only arms the flag rather than closing the screen.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // The ad object is absent when the permission check failed, hence the null check.
        if (vivoSplashAd != null) {
            vivoSplashAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back, and Home if it is delivered, keeps the user on the splash until next
        // finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
