package com.app.buzzkenya.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.buzzkenya.R;

/**
 * Shows the page of an http or https link tapped inside an article, given as the "URL" extra.
 */
public class ViewLinkActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_link);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
        findViewById(R.id.iconback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
