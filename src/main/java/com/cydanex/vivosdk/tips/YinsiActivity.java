/*
 * Shows the privacy policy: the WebView loads the address stored in the shadow_verified string
 * resource. The back icon finishes this activity and returns to whatever opened it, such as the
 * consent dialog.
 */
package com.cydanex.vivosdk.tips;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cydanex.vivosdk.R;

public class YinsiActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yinsi);
        webView = findViewById(R.id.webview);
        webView.loadUrl(getString(R.string.shadow_verified));
        ImageView back = findViewById(R.id.back_iv);
        back.setOnClickListener(v -> {
            finish();
        });
    }
}
