// Stand-in for the game that embeds the library: the activity that shadow_target_activity names. It
// calls the library's entry points as a game does, and is left out of the packaged jar.
package com.cydanex.vivosdk.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cydanex.vivosdk.VivoSdkManager;
import com.cydanex.vivosdk.ad.SplashLandActivity;
import com.cydanex.vivosdk.ad.SplashPortActivity;
import com.cydanex.vivosdk.utils.OtherUtils;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoSdkManager.Init(this);
        VivoSdkManager.Agreed();
        VivoSdkManager.Login();
        VivoSdkManager.Verified();
        startActivity(new Intent(this, OtherUtils.isScreenOriatationPortrait(this) ? SplashPortActivity.class : SplashLandActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VivoSdkManager.Exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
