package com.cydanex.vivosdk.tips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.cydanex.vivosdk.R;
import com.cydanex.vivosdk.utils.DialogUtils;
import com.cydanex.vivosdk.utils.OtherUtils;
import com.cydanex.vivosdk.utils.SharedPreferencesUtils;
import com.cydanex.vivosdk.utils.ViewUtils;

public class AgeActivity extends Activity {
    /**
     * Preference key for the consent flag. ShowTips reads it and the accept button writes it, so
     * both must keep using this same key.
     */
    private static String AgreeTip_sp = "AGREETIP_SP";
    private ImageView age_img;
    private TextView age_company,age_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ShowTips, which reads the consent flag through SharedPreferencesUtils.
        SharedPreferencesUtils.initSharedPreferences(this);

        // Orientation is read once here, so the layout matches how the screen was held when the
        // activity was created.
        if(OtherUtils.isScreenOriatationPortrait(this)) {
            setContentView(R.layout.layout_ages_p);
        } else {
            setContentView(R.layout.layout_ages_l);
        }
        age_img = ViewUtils.find(this,R.id.age_img);
        age_company = ViewUtils.find(this,R.id.age_company);
        age_id = ViewUtils.find(this,R.id.age_id);

        // The rating image is chosen by the text of a string resource. Any value other than "8",
        // "12" or "16" leaves whatever image the layout declares.
        if (getString(R.string.shadow_age_image).equals("8")) {
            age_img.setImageDrawable(getDrawable(R.drawable.age8));
        } else if (getString(R.string.shadow_age_image).equals("12")) {
            age_img.setImageDrawable(getDrawable(R.drawable.age12));
        } else if (getString(R.string.shadow_age_image).equals("16")) {
            age_img.setImageDrawable(getDrawable(R.drawable.age16));
        }
        // The labels are fixed text placed in front of the resource values.
        age_company.setText("著作权人:"+getString(R.string.shadow_age_company));
        age_id.setText("软著登记号:"+getString(R.string.shadow_age_id));
        ShowTips();
    }

    /**
     * The anonymous Handler uses the looper of the calling thread, here the UI thread. After 3000
     * ms it opens the activity whose class name is in shadow_target_activity inside this package,
     * then finishes this screen so Back does not return to it.
     */
    private void autoClose() {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(getPackageName(), getString(R.string.shadow_target_activity));
                startActivity(intent);
                finish();
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    public void ShowTips() {

        if (SharedPreferencesUtils.getBooleanDate(AgreeTip_sp)) {
            //已经同意
            autoClose();
        } else {
            // The dialog's controls are found by resource name inside the inflated view, not
            // through R ids.
            View view = View.inflate(this, R.layout.layout_tips, null);
            Button no = ViewUtils.find(view, "id", "no");
            Button yes = ViewUtils.find(view, "id", "yes");
            TextView content = ViewUtils.find(view, "id", "content");


            // Characters 33 to 38 of this text are 《隐私政策》. The span below is tied to those
            // indices, so any edit to the text must move them as well.
            SpannableString spannableString = new SpannableString("欢迎使用本产品！为了保护您的隐私和使用安全，请您务必咨询阅读我们的《隐私政策》，在确认充分理解并同意后再开始使用此应用，感谢！");
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(AgeActivity.this, YinsiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
            };
            // The end index 39 is exclusive, so the link covers exactly the six characters of the
            // bracketed title.
            spannableString.setSpan(span, 33, 39, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            // The dialog fills the screen and cannot be cancelled, so the user has to press one of
            // the two buttons.
            Dialog dialog = DialogUtils.buildMatch(this, view, false);

            // Declining ends the whole process at once. Nothing is stored, so the dialog appears
            // again on the next launch.
            no.setOnClickListener(v -> {
                //退出 活动没有启动 就退出
                android.os.Process.killProcess(android.os.Process.myPid());
            });

            // The dialog is closed first, then consent is saved so later launches go straight to
            // the countdown, and then the countdown starts.
            yes.setOnClickListener(v -> {
                dialog.cancel();
                SharedPreferencesUtils.setBooleanDate(AgreeTip_sp, true);
                autoClose();
            });
            dialog.show();
        }
    }

    /**
     * An inner, non-static span whose text and background colours depend on a pressed flag;
     * subclasses supply onSpanClick. setPressed only changes the flag, so the new colours appear
     * only when the text is next drawn through updateDrawState.
     */
    public abstract class QMUITouchableSpan extends ClickableSpan {
        private boolean mIsPressed;
        private int mNormalTextColor;
        private int mPressedTextColor;
        private int mNormalBackgroundColor;
        private int mPressedBackgroundColor;
        private boolean mIsNeedUnderline = false;

        public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
            this.mNormalTextColor = normalTextColor;
            this.mPressedTextColor = pressedTextColor;
            this.mNormalBackgroundColor = normalBackgroundColor;
            this.mPressedBackgroundColor = pressedBackgroundColor;
        }

        /**
         * Declared final so subclasses cannot skip the check: a click on a view that is no longer
         * attached to a window is dropped.
         */
        public final void onClick(View widget) {
            if (ViewCompat.isAttachedToWindow(widget)) {
                this.onSpanClick(widget);
            }

        }

        public int getNormalBackgroundColor() {
            return this.mNormalBackgroundColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            this.mNormalTextColor = normalTextColor;
        }

        public void setPressedTextColor(int pressedTextColor) {
            this.mPressedTextColor = pressedTextColor;
        }

        public int getNormalTextColor() {
            return this.mNormalTextColor;
        }

        public int getPressedBackgroundColor() {
            return this.mPressedBackgroundColor;
        }

        public int getPressedTextColor() {
            return this.mPressedTextColor;
        }

        public void setPressed(boolean pressed) {
            this.mIsPressed = pressed;
        }

        public boolean isPressed() {
            return this.mIsPressed;
        }

        public void setIsNeedUnderline(boolean isNeedUnderline) {
            this.mIsNeedUnderline = isNeedUnderline;
        }

        /**
         * Runs whenever the span is drawn. It picks the pressed or normal colour pair from
         * mIsPressed and applies the underline setting, which stays off until
         * setIsNeedUnderline(true) is called.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(this.mIsPressed ? this.mPressedTextColor : this.mNormalTextColor);
            ds.bgColor = this.mIsPressed ? this.mPressedBackgroundColor : this.mNormalBackgroundColor;
            ds.setUnderlineText(this.mIsNeedUnderline);
        }

        public abstract void onSpanClick(View widget);
    }

    /**
     * Reads values from the context's current theme. resolveAttribute is asked to follow
     * references, so an attribute that points at another resource yields that resource's final
     * value.
     */
    public class QMUIResHelper {
        public QMUIResHelper() {
        }

        public float getAttrFloatValue(Context context, int attrRes) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(attrRes, typedValue, true);
            // getFloat reads the raw data bits as a float, so the result is meaningful only for
            // attributes that hold a float.
            return typedValue.getFloat();
        }

        public int getAttrColor(Context context, int attrRes) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(attrRes, typedValue, true);
            // Returns the raw data word, which is the ARGB colour when the attribute resolves to a
            // colour value.
            return typedValue.data;
        }
    }
}
