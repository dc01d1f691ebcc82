package com.sk.hub.blake.lively.live.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the privacy policy page that ships in the assets.
 */
public class PrivacyPolicyWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The page is read from the app's assets, not from the network.
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
