/*
 * A WebViewClient made for Dart: each event that the WebView calls is posted to the main looper as
 * a WebViewCallbackTask, which sends it to Dart.
 */
package app.bridge;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientInstance extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientInstance(WebViewClientApi api) {
        this.api = api;
    }

    /**
     * Each event becomes one WebViewCallbackTask holding this client, the three arguments and a
     * kind: 0 resubmission, 1 SSL error, 2 request error, 3 HTTP error.
     */
    private void post(Object first, Object second, Object third, int kind) {
        // A new main-looper Handler is made for each call, so the task runs on the main thread
        // after the WebView callback has returned. In tests, nothing arrives until the looper is
        // idled.
        new Handler(Looper.getMainLooper()).post(new WebViewCallbackTask(this, first, second, third, kind));
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        post(view, dontResend, resend, 0);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        post(view, handler, error, 1);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        post(view, request, error, 2);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        post(view, request, response, 3);
    }
}
