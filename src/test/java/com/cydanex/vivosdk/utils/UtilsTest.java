/*
 * Checks the small helpers in the utils package: DialogUtils' style, size and cancel flag,
 * OtherUtils' text, device and app queries, and LogUtils' debug switch.
 */
package com.cydanex.vivosdk.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import com.cydanex.vivosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void dialogsUseStyleSizeAndCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // build makes the window wrap its content and buildMatch makes it fill the height; the
        // last argument sets whether the dialog can be cancelled.
        Dialog wrap = DialogUtils.build(activity, new View(activity), false);
        assertEquals(R.style.recommend_isntall_style, ((ContextThemeWrapper) wrap.getContext()).getThemeResId());
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, wrap.getWindow().getAttributes().width);
        assertFalse(shadowOf(wrap).isCancelable());

        Dialog match = DialogUtils.buildMatch(activity, new View(activity), true);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, match.getWindow().getAttributes().height);
        assertTrue(shadowOf(match).isCancelable());
    }

    @Test
    public void textChecks() {
        assertTrue(OtherUtils.isEmpty(null));
        // The literal text "null" counts as empty, as do null and "", but a single space does not.
        assertTrue(OtherUtils.isEmpty("null"));
        assertTrue(OtherUtils.isEmpty(""));
        assertFalse(OtherUtils.isEmpty(" "));
        assertTrue(OtherUtils.hasSpecialCharacter("a<b"));
        // Hyphens and underscores are allowed, while an angle bracket counts as special.
        assertFalse(OtherUtils.hasSpecialCharacter("a-b_c"));
        // A mobile number must be 11 digits starting with 1: changing the first digit, dropping a
        // digit or using a letter all fail.
        assertTrue(OtherUtils.isMobileNum("13800000000"));
        assertFalse(OtherUtils.isMobileNum("23800000000"));
        assertFalse(OtherUtils.isMobileNum("1380000000"));
        assertFalse(OtherUtils.isMobileNum("1380000000a"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void deviceAndAppHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // hdpi has a density of 1.5, so 3 dp is 4.5 px, which comes out as 5, showing that the
        // result is rounded rather than cut off.
        assertEquals(5, OtherUtils.dip2px(activity, 3));
        assertTrue(OtherUtils.isScreenOriatationPortrait(activity));
        assertNotNull(OtherUtils.getAppicon(activity));
        assertEquals("", OtherUtils.getDeviceId(activity));
        assertEquals(activity.getPackageName(), OtherUtils.getCurProcessName(activity));
        View a = new View(activity), b = new View(activity);
        a.setId(7);
        b.setId(7);
        // isclicked compares ids, so two different views that both have id 7 match, while null
        // gives false.
        assertTrue(OtherUtils.isclicked(a, b));
        assertFalse(OtherUtils.isclicked(a, null));

        assertNull(OtherUtils.getMetaData(activity, "channel"));
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 12);
        // Writes meta-data into the package info that Robolectric reports, and getMetaData reads
        // it from there; the int 12 comes back as the string "12".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("12", OtherUtils.getMetaData(activity, "channel"));
        assertNull(OtherUtils.getMetaData(activity, "missing"));
    }

    @Test
    public void logIsSilentUnlessDebug() {
        // While DEBUG is off nothing is logged, so get(0) below is the error line.
        LogUtils.d("T", "hidden");
        assertTrue(ShadowLog.getLogsForTag(LogUtils.DEFAULTTAG).isEmpty());
        LogUtils.DEBUG = true;
        try {
            LogUtils.e("T", "shown");
        } finally {
            LogUtils.DEBUG = false;
        }
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(LogUtils.DEFAULTTAG).get(0);
        assertEquals(Log.ERROR, item.type);
        // LogUtils logs under DEFAULTTAG and puts the caller's tag and ----> in front of the
        // message.
        assertEquals("T---->shown", item.msg);
    }
}
