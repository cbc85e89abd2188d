/*
 * Drives AgeActivity, the launcher screen, through a first launch and a repeat. It shows the age
 * rating, the rights holder and the registration number, and asks for consent in a dialog. Three
 * seconds after consent it starts the game activity and finishes. The consent is stored, so the
 * second launch skips the dialog, while declining kills the process instead. Other tests cover the
 * landscape layout, the privacy WebView page, and the span and resource helpers AgeActivity
 * declares as inner classes.
 */
package com.cydanex.vivosdk.tips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanex.vivosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AgeActivityTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fails at once when no dialog is showing, so each test reads a dialog that is actually on
     * screen.
     */
    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchShowsRatingAndForwardsAfterConsent() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        // getCreatedFromResId tells which drawable resource filled the rating image.
        assertEquals(R.drawable.age12, shadowOf(((ImageView) activity.findViewById(R.id.age_img)).getDrawable()).getCreatedFromResId());
        assertEquals("著作权人:游戏公司", ((TextView) activity.findViewById(R.id.age_company)).getText().toString());
        assertEquals("软著登记号:2020SR000000", ((TextView) activity.findViewById(R.id.age_id)).getText().toString());
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // The forward runs 3000 ms after the consent tap: at 2999 ms nothing has started, and one
        // more millisecond starts it.
        idle(2999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cydanex.vivosdk.game.GameActivity", next.getComponent().getClassName());
        // The forward also finishes AgeActivity, so Back from the game does not return to it.
        assertTrue(activity.isFinishing());

        // The consent survives: a new launch shows no dialog and forwards by itself.
        ShadowDialog.reset();
        AgeActivity again = Robolectric.buildActivity(AgeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // With no dialog, the 3000 ms delay runs from setup itself.
        idle(3000);
        assertEquals("com.cydanex.vivosdk.game.GameActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineEndsProcessAndPolicySpanOpensPrivacyPage() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        Dialog dialog = consentDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.content)).getText();
        // Only the first span is taken, and it must cover exactly the policy title inside the
        // dialog text.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        // Calling onClick directly tests the span's action without having to touch its position on
        // screen.
        span.onClick(dialog.findViewById(R.id.content));
        assertEquals(YinsiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.no).performClick();
        // ShadowProcess records the kill that the no button asks for instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // After a decline the delayed forward must never fire.
        idle(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePicksLandscapeLayout() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        View root = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The land qualifier picks the landscape resources, whose root LinearLayout is horizontal.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root).getOrientation());
    }

    @Test
    public void privacyPageLoadsConfiguredUrlAndBackCloses() {
        YinsiActivity activity = Robolectric.buildActivity(YinsiActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The page loads the URL held in shadow_verified, which is read from the same string
        // resource.
        assertEquals(activity.getString(R.string.shadow_verified), shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchableSpanColoursAndAttachedCheck() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        boolean[] clicked = {false};
        // The constructor arguments are the normal text, pressed text, normal background and
        // pressed background colours, as the paint checks below show: 1 and 3 when not pressed, 2
        // and 4 when pressed.
        AgeActivity.QMUITouchableSpan span = activity.new QMUITouchableSpan(1, 2, 3, 4) {
            @Override
            public void onSpanClick(View widget) {
                clicked[0] = true;
            }
        };
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertEquals(1, paint.getColor());
        assertEquals(3, paint.bgColor);
        assertFalse(paint.isUnderlineText());
        span.setPressed(true);
        span.setIsNeedUnderline(true);
        span.updateDrawState(paint);
        assertEquals(2, paint.getColor());
        assertEquals(4, paint.bgColor);
        assertTrue(paint.isUnderlineText());

        // A view that is not attached to a window is ignored, so onSpanClick does not run; a view
        // inside the activity's layout passes the check.
        span.onClick(new View(activity));
        assertFalse(clicked[0]);
        span.onClick(activity.findViewById(R.id.age_img));
        assertTrue(clicked[0]);

        AgeActivity.QMUIResHelper helper = activity.new QMUIResHelper();
        // The helper must return exactly what the theme itself resolves for these attributes.
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.backgroundDimAmount, android.R.attr.colorBackground});
        assertEquals(a.getFloat(0, -1f), helper.getAttrFloatValue(activity, android.R.attr.backgroundDimAmount), 0f);
        assertEquals(a.getColor(1, 1), helper.getAttrColor(activity, android.R.attr.colorBackground));
    }
}
