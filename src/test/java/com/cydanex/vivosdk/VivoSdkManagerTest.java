/*
 * Checks VivoSdkManager's public entry points against a plain activity. It covers the floating
 * about-us button and its dialog, how showView places a view for each position code, and what
 * Agreed, Login, Verified and Exit report. Each test gets a fresh activity and a fresh Init. setUp
 * turns logging on so that results can be read from ShadowLog, and tearDown signs the player out
 * so no signed-in state leaks into the next test. Time moves only when a test idles the main
 * looper, so delayed work runs exactly when the test asks.
 */
package com.cydanex.vivosdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cydanex.vivosdk.tips.YinsiActivity;
import com.cydanex.vivosdk.utils.LogUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkManagerTest {
    private Activity game;

    @Before
    public void setUp() {
        LogUtils.DEBUG = true;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdkManager.Init(game);
    }

    @After
    public void tearDown() {
        LogUtils.DEBUG = false;
        VivoUnionSDK.signIn(null, null, null, false, 0);
    }

    /**
     * Runs every main-looper task that falls due within ms of simulated time; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Matches the end of the message, because LogUtils puts the caller's tag and an arrow in front
     * of it (see UtilsTest).
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag(LogUtils.DEFAULTTAG).stream().anyMatch(l -> l.msg.endsWith(text));
    }

    private FrameLayout frame() {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void aboutUsButtonAppearsAfterFloatTimeAndOpensDialog() {
        // The button is posted 5000 ms after Init: at 4999 ms nothing has been added, and one more
        // millisecond adds it.
        idle(4999);
        assertEquals(0, frame().getChildCount());
        idle(1);
        // Index 0 is the button because the plain activity's content frame starts empty.
        View button = frame().getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(Gravity.RIGHT | Gravity.TOP, lp.gravity);
        assertEquals(40, lp.topMargin);
        assertEquals(20, lp.rightMargin);

        // The yes button only dismisses the dialog; the second opening checks that the policy link
        // both dismisses it and starts the privacy page.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());

        button.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xieyi).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(YinsiActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsPositionsPlaceGravityAndMargins() throws Exception {
        // showView is private, so the test reaches it by reflection. Its arguments are the layout
        // id, the position code, two margins and a click listener.
        Method showView = VivoSdkManager.class.getDeclaredMethod("showView", int.class, int.class, int.class, int.class, View.OnClickListener.class);
        showView.setAccessible(true);
        // Each case shows that the position code picks the gravity and the sides that get the
        // first margin (7) and the second (9). For example, 3 is right-centre with top 7 and right
        // 9, while 13 falls back to plain TOP with no margins.
        int[][] cases = {
                // position, gravity, top, bottom, left, right
                {3, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 7, 0, 0, 9},
                {5, Gravity.BOTTOM | Gravity.RIGHT, 0, 7, 0, 9},
                {7, Gravity.BOTTOM | Gravity.LEFT, 0, 7, 9, 0},
                {12, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 7, 0, 9, 0},
                {13, Gravity.TOP, 0, 0, 0, 0},
        };
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            // Every call adds another child to the frame, so case i is read from child i.
            showView.invoke(VivoSdkManager.getInstance(), R.layout.layout_aboutus, c[0], 7, 9, null);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame().getChildAt(i).getLayoutParams();
            assertArrayEquals("position " + c[0], new int[]{c[1], c[2], c[3], c[4], c[5]},
                    new int[]{lp.gravity, lp.topMargin, lp.bottomMargin, lp.leftMargin, lp.rightMargin});
        }
    }

    @Test
    public void agreedHandsConsentToAccountSdk() {
        // assertSame shows that Agreed passes the account SDK the very activity given to Init, not
        // a copy or another context.
        VivoSdkManager.Agreed();
        assertSame(game, VivoUnionSDK.agreedActivity);
    }

    @Test
    public void loginLogsSdkAnswer() {
        // With no player signed in the posted answer is a cancel; idle(0) runs it before the log
        // is checked.
        VivoSdkManager.Login();
        idle(0);
        assertTrue(logged("取消登录"));
        // Signing in between the two calls changes the second answer to success, so Login reads
        // the SDK's state on each call.
        VivoUnionSDK.signIn("open", "token", "player", true, 20);
        VivoSdkManager.Login();
        idle(0);
        assertTrue(logged("登录成功"));
    }

    @Test
    public void verifiedLogsMinorAdultOrFailure() {
        // The age is traced against one threshold: no signed-in player gives the failure message,
        // 17 gives the under-18 message, and 18 gives the adult one, so 18 is the first adult age.
        VivoSdkManager.Verified();
        idle(0);
        assertTrue(logged("实名认证:实名认证失败"));
        VivoUnionSDK.signIn("open", "token", "player", true, 17);
        VivoSdkManager.Verified();
        idle(0);
        assertTrue(logged("实名认证:age < 18"));
        VivoUnionSDK.signIn("open", "token", "player", true, 18);
        VivoSdkManager.Verified();
        idle(0);
        assertTrue(logged("实名认证:已实名且已成年，尽情玩游戏吧"));
    }

    @Test
    public void exitCancelStaysAndConfirmEndsProcess() {
        // The first dialog's negative button only logs and leaves the game running.
        VivoSdkManager.Exit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(logged("取消退出游戏"));
        assertFalse(game.isFinishing());

        // Holds the code passed to System.exit; -1 means exit was never called.
        int[] status = {-1};
        // checkExit throws, which turns System.exit into a catchable SecurityException and keeps
        // the test JVM alive. checkPermission is empty so that installing and clearing this
        // manager is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused");
            }
        });
        try {
            // A SecurityException from the exit jumps past fail, so fail is reached only if
            // confirming never calls System.exit.
            VivoSdkManager.Exit();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            fail("System.exit was not reached");
        } catch (SecurityException expected) {
        } finally {
            // Cleared in finally so that later tests run without this manager.
            System.setSecurityManager(null);
        }
        // Exit code 0, together with the ad log and the finishing game, shows that confirming also
        // runs AdManager.exit and finishes the activity given to Init.
        assertEquals(0, status[0]);
        assertTrue(logged("广告退出"));
        assertTrue(game.isFinishing());
    }
}
