/*
 * The DownloadListener made for Dart: a download that the WebView starts is posted to the main
 * looper and sent to Dart through the registrar.
 */
package results;

import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import app.bridge.WebViewCallbackTask;
import channels.ReplyChannel;
import kotlin.collections.CollectionsKt;
import shared.ApiHost;

public final class DownloadListenerApi implements DownloadListener {
    public final ApiHost pigeonRegistrar;
    public final DownloadListenerApi delegate;

    public DownloadListenerApi(ApiHost pigeonRegistrar) {
        this.pigeonRegistrar = pigeonRegistrar;
        this.delegate = this;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL, content disposition and MIME type go into the task; the user agent and
        // content length are dropped. Dart hears of the download only after onDownloadStart has
        // returned.
        new Handler(Looper.getMainLooper()).post(
                new WebViewCallbackTask(this, url, contentDisposition, mimetype, 4));
    }

    public void dispatch(String url, String contentDisposition, Object mimetype) {
        // A new ReplyChannel is made for each call with a null reply handler, so Dart's answer,
        // success or error, is not read. The values go as a list ordered url, content disposition,
        // MIME type.
        new ReplyChannel(pigeonRegistrar.binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart",
                pigeonRegistrar.getCodec(), null)
                .send(CollectionsKt.listOf(new Object[]{url, contentDisposition, mimetype}), null);
    }
}
