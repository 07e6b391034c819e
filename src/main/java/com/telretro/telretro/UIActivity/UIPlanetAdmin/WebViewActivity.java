package com.telretro.telretro.UIActivity.UIPlanetAdmin;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

/**
 * Shows the page of a post's external link (extra WEBURL) inside the app. Links followed on the
 * page open here too; Back steps back through them before closing.
 */
public class WebViewActivity extends AppCompatActivity {

    static String TAG = "WebView";
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra("WEBURL");
        LogCreator.writeLog(TAG, "url: " + url);
        if (url == null || url.trim().equals("")) {
            Toast.makeText(this, "No Link Found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        url = url.trim();
        // Links are stored as typed; add the scheme when the link has none.
        if (!url.regionMatches(true, 0, "http://", 0, 7)
                && !url.regionMatches(true, 0, "https://", 0, 8)) {
            url = "http://" + url;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(url);
        }
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
