package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Stand-in for the game-center SDK's web view: a WebView with its own back history, which the SDK's key listener
 * walks back on the back key.
 */
public class SdkWebView extends FrameLayout {
    public final Impl webViewImpl = new Impl();
    private final WebView webView;

    /** The pages that back goes to, "" when there are none. */
    public static class Impl {
        private final java.util.ArrayDeque<String> history = new java.util.ArrayDeque<>();

        public String gobackHistory() {
            return history.isEmpty() ? "" : history.pop();
        }
    }

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        setOnKeyListener(new WebViewKeyListener(this));
        setFocusableInTouchMode(true);
    }

    /** Once shown, the page has the focus, so the keys go to it first. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    public static boolean isReady(SdkWebView view) {
        return view.webView.getUrl() != null;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView.getUrl() != null) {
            webViewImpl.history.push(webView.getUrl());
        }
        webView.loadUrl(url);
    }

    public void showError(String message) {
        Log.e("SdkWebView", message);
    }
}
