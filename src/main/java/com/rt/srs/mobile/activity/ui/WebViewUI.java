/*
 * Loads a web page inside a WebView on a BaseSrsActivity. getLayoutId supplies the layout, and
 * initViews binds the toolbar, info text and WebView. initData then reads the "redirect_url" extra
 * and loads it. initViews has to run before initData, since initData uses the views it binds.
 */
package com.rt.srs.mobile.activity.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.BaseSrsActivity;

import my.srs.topup.R;

public class WebViewUI extends BaseSrsActivity {

    public TextView infoText;
    public WebView webView;
    public String redirectUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_ui;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        infoText = (TextView) findViewById(R.id.tvInfo);
        webView = (WebView) findViewById(R.id.wv);
    }

    @Override
    public void initData() {
        // The extras must be present; an empty or missing URL leaves the WebView blank, with the
        // info text still hidden.
        redirectUrl = getIntent().getExtras().getString("redirect_url");

        infoText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(redirectUrl)) {
            webView.loadUrl(redirectUrl);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // File access is turned off, while JavaScript, DOM storage and pop-up windows are
            // allowed; pinch zoom works, but the on-screen zoom buttons are hidden.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                }
            });
        }

    }

}
