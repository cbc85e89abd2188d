// Stand-in for vivo's ad SDK (com.vivo.mobilead), written for this project's build and tests: no ad
// service is reached. A position id gets a plain placeholder view, shown for SHOW_MS, then time over.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        handler.post(() -> {
            String positionId = adParams.getPositionId();
            if (positionId == null || positionId.isEmpty()) {
                listener.onAdFailed(new VivoAdError(-1, "empty position id"));
                return;
            }
            TextView view = new TextView(activity);
            view.setText("广告 " + positionId);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x41, 0x5f, 0xbf));
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady(view);
            listener.onAdShow();
            handler.postDelayed(listener::onAdTimeOver, SHOW_MS);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
