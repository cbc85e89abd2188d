/*
 * Runs the library's whole first launch under Robolectric and prints what a player would see and
 * what gets logged. run signs a player in, grants every permission the manifest requests and
 * starts the launcher activity. show and follow keep a stack of ActivityControllers in screens
 * that plays the part of Android's back stack. After the consent tap, each simulated second lets
 * follow start any activity the app asked for and retire finished ones. The run records the first
 * front activity whose class matches shadow_target_activity, then checks whether a view was added
 * to its content frame.
 */
package com.cydanex.vivosdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanex.vivosdk.R;
import com.cydanex.vivosdk.tips.AgeActivity;
import com.cydanex.vivosdk.utils.LogUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Plays Android and a first-time player: launches the library from its launcher activity and
 * prints what it shows and logs. Run with: mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the activity in front: push, peek and resume all act on the head,
     * so the most recently shown screen comes first.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // Turns on the library's logging and sends Robolectric's log output to the console, so the
        // run prints the library's log lines.
        LogUtils.DEBUG = true;
        ShadowLog.stream = System.out;
        // Signs a player in on the account SDK before launch, so the game's Login and Verified
        // calls report success and an adult; VivoSdkManagerTest shows that ages of 18 and over
        // count as adult.
        VivoUnionSDK.signIn("openId-1", "token-1", "player", true, 20);
        // Grants exactly what the manifest requests, INTERNET included, so the splash screen loads
        // its ad instead of asking for the permission and leaving.
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // show reads the component from this intent, so the activity must be built with the
        // launcher intent rather than a bare one.
        show(Robolectric.buildActivity(AgeActivity.class, launcher));
        Activity age = screens.peek().get();
        ImageView badge = age.findViewById(R.id.age_img);
        // getCreatedFromResId gives the id of the drawable resource that filled the badge, and the
        // resources turn that id into its entry name (AgeActivityTest expects age12).
        System.out.println("badge: " + age.getResources().getResourceEntryName(shadowOf(badge.getDrawable()).getCreatedFromResId()));
        System.out.println(((TextView) age.findViewById(R.id.age_company)).getText());
        System.out.println(((TextView) age.findViewById(R.id.age_id)).getText());
        // The dialog appears only when no consent is stored; a fresh run starts with empty
        // preferences, so it is there, but without it getLatestDialog gives null and the next line
        // throws.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent dialog: " + ((TextView) consent.findViewById(R.id.content)).getText());

        System.out.println("tap 同意");
        // Agreeing starts a 3000 ms delay before AgeActivity forwards to the game.
        consent.findViewById(R.id.yes).performClick();
        Activity game = null;
        // Eight one-second steps are needed: the forward takes 3 s, and the game's floating button
        // appears 5000 ms after Init (see VivoSdkManagerTest), so the button is added at about 3 +
        // 5 = 8 s.
        for (int second = 1; second <= 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            follow();
            // Records only the first match, because the game opens its splash from onCreate, and
            // from then on the splash sits in front of it.
            if (game == null && screens.peek().get().getClass().getName().equals(app.getString(R.string.shadow_target_activity))) {
                game = screens.peek().get();
            }
        }
        // game is still null, and this line throws, if the target activity never reached the front
        // within the eight seconds.
        FrameLayout frame = game.findViewById(android.R.id.content);
        System.out.println("floating about-us button added: " + (frame.getChildCount() > 0));
    }

    /** Starts what the app asked for, and drops finished screens, as Android would. */
    private void follow() throws Exception {
        Intent next;
        // Drains every pending start, because one step can produce several: the game starts its
        // splash from onCreate.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Works only for explicit intents, since getComponent is null for an implicit one.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(type, next));
        }
        ActivityController<? extends Activity> front = screens.peek();
        // Only finishing screens are paused, stopped and destroyed, because && short-circuits.
        // destroy returns the controller, so the second operand is always true and is there only
        // to drive the lifecycle.
        screens.removeIf(screen -> screen.get().isFinishing() && screen.pause().stop().destroy() != null);
        // Resumes only when the front changed, that is, when the previous front finished, so the
        // screen beneath comes back to the foreground once.
        if (screens.peek() != front) {
            screens.peek().resume();
            System.out.println("in front: " + screens.peek().get().getClass().getName());
        }
    }

    private void show(ActivityController<? extends Activity> controller) {
        // Pauses the current front before the new screen is set up, the order in which Android
        // pauses the old activity first.
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        System.out.println("in front: " + controller.getIntent().getComponent().getClassName());
        // setup runs the new activity through create, start and resume, and the controller then
        // becomes the new front.
        screens.push(controller.setup());
    }
}
