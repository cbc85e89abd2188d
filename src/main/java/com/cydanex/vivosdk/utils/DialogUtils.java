/*
 * Builds Dialogs that show a given view, centred, using a style looked up by the name
 * recommend_isntall_style. The two factories differ only in window size: build wraps the content
 * and buildMatch fills the screen. For a context that is not an Activity, the window type becomes
 * a system alert window. When cancelable is false, the dialog cannot be dismissed by Back, and a
 * key listener consumes key events whose action value equals 4 while passing all others on.
 */
package com.cydanex.vivosdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {



    public static Dialog build(Context mContext,View view,boolean cancelable){
        // The style is resolved by name at runtime, so a resource with exactly this spelling must
        // exist in the app.
        Dialog dialog = new Dialog(mContext, ViewUtils.getIdByName(mContext,"style","recommend_isntall_style"));
        dialog.setContentView(view);
        //设置窗口大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        if(!(mContext instanceof Activity)){
            // The second setType replaces the first, so the window ends up as TYPE_SYSTEM_ALERT.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if(!cancelable){
            dialog.setCancelable(false);
            dialog.setOnKeyListener((dialog2, keyCode, event) -> {
                if((event.getAction() == 4)){
                    return true;
                }else{
                    return false;
                }

            });
        }
        return dialog;
    }

    public static Dialog buildMatch(Context mContext,View view,boolean cancelable){
        Dialog dialog = new Dialog(mContext, ViewUtils.getIdByName(mContext,"style","recommend_isntall_style"));
        dialog.setContentView(view);
        //设置窗口大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // MATCH_PARENT in both directions makes the dialog cover the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        if(!(mContext instanceof Activity)){
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if(!cancelable){
            dialog.setCancelable(false);
            dialog.setOnKeyListener((dialog2, keyCode, event) -> {
                if((event.getAction() == 4)){
                    return true;
                }else{
                    return false;
                }

            });
        }
        return dialog;
    }
}
