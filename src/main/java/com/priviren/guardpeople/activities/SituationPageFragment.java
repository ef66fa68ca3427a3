/*
 * Shows a web page in an activity: the title comes from the name extra, and the WebView loads the
 * url extra with JavaScript enabled.
 */
package com.priviren.guardpeople.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priviren.guardpeople.R;

/**
 * A web page (extra "url") under a title bar showing its name (extra "name"); links open in place.
 */
public class SituationPageFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_situation);
        ((TextView) findViewById(R.id.situation_title)).setText(getIntent().getStringExtra("name"));
        WebView webView = (WebView) findViewById(R.id.situation_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
