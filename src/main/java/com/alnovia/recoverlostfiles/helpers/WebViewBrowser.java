/*
 * Activity that loads one backend page into its WebView. The page address is BaseURL followed by
 * the intent's "URL" extra.
 */
package com.alnovia.recoverlostfiles.helpers;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovia.recoverlostfiles.R;
import com.alnovia.recoverlostfiles.conf.MyProperties;

/**
 * Shows the backend page whose path the "URL" extra gives, such as /privacy.php?AP=1.
 */
public class WebViewBrowser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_browser);
        WebView webView = findViewById(R.id.webView);
        // Links open in this view rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MyProperties.getInstance().BaseURL + getIntent().getStringExtra("URL"));
    }
}
