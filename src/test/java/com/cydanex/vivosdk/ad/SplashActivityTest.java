/*
 * Checks both splash activities the same way. With INTERNET granted, each puts one ad view in
 * ad_container, swallows Back and finishes when the ad's show time runs out. Without it, each
 * loads nothing, asks for the permission and leaves. A third test covers an ad that ends while the
 * splash is paused. setUp runs Init on a plain activity first, because the permission request goes
 * through that activity rather than through the splash.
 */
package com.cydanex.vivosdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydanex.vivosdk.R;
import com.cydanex.vivosdk.VivoSdkManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.Init(game);
    }

    /**
     * Granted on the application, whose permissions the splash checks.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsAdThenFinishesOnTimeOver() {
        grant();
        // One loop body serves both classes, so the portrait and landscape layouts must share the
        // same view ids.
        for (Class<? extends Activity> type : new Class[]{SplashPortActivity.class, SplashLandActivity.class}) {
            Activity splash = Robolectric.buildActivity(type).setup().get();
            idle(0);
            ViewGroup container = splash.findViewById(R.id.ad_container);
            assertEquals(type.getName(), 1, container.getChildCount());
            if (type == SplashPortActivity.class) {
                // Only the portrait layout has an app icon to check.
                assertNotNull(((ImageView) splash.findViewById(R.id.icon_iv)).getDrawable());
            }
            // onKeyDown consumes Back by returning true, and the splash keeps running until the ad
            // ends.
            assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(splash.isFinishing());
            // SHOW_MS is the ad's show time; once it has passed the ad reports its end and the
            // splash finishes.
            idle(UnifiedVivoSplashAd.SHOW_MS);
            assertTrue(type.getName(), splash.isFinishing());
        }
    }

    @Test
    public void missingPermissionLoadsNoAdAsksForItAndLeaves() {
        for (Class<? extends Activity> type : new Class[]{SplashPortActivity.class, SplashLandActivity.class}) {
            Activity splash = Robolectric.buildActivity(type).setup().get();
            idle(UnifiedVivoSplashAd.SHOW_MS);
            assertEquals(0, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
            // The permission request is made on game, the activity given to Init, not on the
            // splash.
            assertArrayEquals(new String[]{Manifest.permission.INTERNET}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
            assertTrue(type.getName(), splash.isFinishing());
        }
    }

    @Test
    public void adEndWhilePausedFinishesOnResume() {
        grant();
        ActivityController<SplashLandActivity> controller = Robolectric.buildActivity(SplashLandActivity.class).setup();
        SplashLandActivity splash = controller.get();
        // An ad that ends while the splash is paused does not finish it at once; the finish waits
        // until resume, so the splash does not finish in the background.
        controller.pause();
        splash.onAdSkip();
        assertFalse(splash.isFinishing());
        controller.resume();
        assertTrue(splash.isFinishing());

        SplashPortActivity port = Robolectric.buildActivity(SplashPortActivity.class).setup().get();
        // When the splash is in the foreground, a failed ad finishes it at once.
        port.onAdFailed(new VivoAdError(-1, "no ad"));
        assertTrue(port.isFinishing());
    }
}
