/*
 * Handles the back key for an SdkWebView. When the back key goes down, it shows an error if the
 * view is not ready, loads the URL returned by the implementation's go-back history, or falls back
 * to the underlying WebView's own back navigation. It returns true only when one of these paths
 * consumes the event.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class WebViewKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public WebViewKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{v, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // When proxy.a is set, the method returns proxy.b as a Boolean and skips all the key
        // handling below.
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        // Back key pressed
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            // A back press before the view is ready is consumed after showing the error, so it
            // never falls through to system back handling.
            if (!SdkWebView.isReady(this.webView)) {
                Logger.e(StringDecoder.count(new byte[0], 236));
                this.webView.showError(StringDecoder.count(new byte[0], 126));
                return true;
            }
            Logger.e(StringDecoder.count(new byte[0], 70), StringDecoder2.timer(new byte[0], 175));
            Logger.e(StringDecoder.count(new byte[0], 29));
            String gobackHistory = this.webView.webViewImpl.gobackHistory();
            Logger.e(StringDecoder2.timer(new byte[0], 178) + gobackHistory);
            // A non-empty history URL takes priority over the WebView's own back stack; null or
            // empty falls through to canGoBack.
            if (!TextUtils.isEmpty(gobackHistory)) {
                this.webView.loadUrl(gobackHistory);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        // Key-up events, other keys, and a back press with nothing to go back to all return false,
        // so the system handles them.
        return false;
    }
}
