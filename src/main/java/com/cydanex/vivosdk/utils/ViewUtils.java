/*
 * Static view lookups that cast the result to whatever type the caller assigns it to. The
 * name-based lookup resolves the id in the package of the view's context.
 */
package com.cydanex.vivosdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * View lookups, by id or by a resource's type and name in the app's package.
 */
public class ViewUtils {

    /**
     * The cast is unchecked: T is inferred from the assignment, so a mismatched type fails there
     * with ClassCastException.
     */
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T find(View view, String type, String name) {
        return (T) view.findViewById(getIdByName(view.getContext(), type, name));
    }

    /**
     * 0 when no resource of that type and name exists.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
