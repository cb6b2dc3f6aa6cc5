/*
 * Runnable that holds one deferred callback and up to three arguments, and replays that callback
 * when it runs; the integer kind picks which one. Kinds 0–3 send a web view client event over a
 * reply channel, but only while the client instance is still in the instance manager; otherwise
 * they log a missing-instance error. Kind 4 hands a download event to a delegate. Kind 5 turns PDF
 * bytes into bitmaps and posts each page, then a completion, to the main looper. Kind 6 and every
 * other value forward a camera capture completion or failure. The casts in run assume the caller
 * gave argument types that match the kind.
 */
package app.bridge;

import shared.ReplyHandle;
import shared.ApiHost;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import callbacks.ReplyListener;
import camera.CameraCallbackHolder;
import capture.CameraCallbackDelegate;
import channels.ReplyChannel;
import checks.ArgumentChecks;
import errors.ErrorLogger;
import messaging.ApiCodec;
import messaging.Messenger;
import printing.PrintCompletionCallback;
import printing.PrintJobContext;
import printing.PrintPageCallback;
import results.DownloadListenerApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * All fields are final and set only by the constructor, so a task never changes after it is built;
 * target is the object that receives the callback, and the three args are its parameters in order.
 */
public final class WebViewCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    @Override
    public final void run() {
        // Only kind 5 sets this, to the exception's message; it stays null on success, so the
        // completion callback gets null when nothing failed.
        String errorMessage = null;
        // kind selects which deferred callback this task delivers
        switch (kind) {
            case 0: {
                WebViewClientInstance instance = (WebViewClientInstance) target;
                WebView view = (WebView) firstArg;
                Message dontResend = (Message) secondArg;
                Message resend = (Message) thirdArg;
                WebViewClientApi api = instance.api;
                // The handle is created before any check, so a reply object exists even when
                // nothing is sent.
                ReplyHandle replyHandle = new ReplyHandle(6);
                // Calling getClass throws NullPointerException when api is null, before any
                // argument check runs.
                api.getClass();
                // The checks run in parameter order, so when several arguments are null the view
                // is checked first.
                ArgumentChecks.checkNotNull("viewArg", view);
                ArgumentChecks.checkNotNull("dontResendArg", dontResend);
                ArgumentChecks.checkNotNull("resendArg", resend);
                ApiHost apiHost = api.pigeonRegistrar;
                apiHost.getClass();
                InstanceManager instanceManager = apiHost.instanceManager;
                // Only registered instances are forwarded; for an unregistered one the error is
                // logged, nothing is sent, and replyHandle never gets a reply.
                boolean result = instanceManager.containsInstance(instance);
                if (!result) {
                    ErrorLogger.report("missing-instance-error",
                            "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    String str = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission";
                    Messenger messenger = apiHost.binaryMessenger;
                    ApiCodec codec = apiHost.getCodec();
                    // A new channel is built for every call from the registrar's messenger and
                    // codec, so both must already be set on apiHost.
                    ReplyChannel channel = new ReplyChannel(messenger, str, codec, null);
                    // The list order is instance, view, dontResend, resend; the receiver reads
                    // arguments by position, so reordering them breaks decoding.
                    List arguments = CollectionsKt.listOf(new Object[]{instance, view, dontResend, resend});
                    ReplyCallback replyCallback = new ReplyCallback(5, replyHandle);
                    channel.send(arguments, replyCallback);
                }
                break;
            }
            // Same flow as kind 0 for an SSL error; the handler object is passed along unchanged
            // with the event.
            case 1: {
                WebViewClientInstance instance = (WebViewClientInstance) target;
                WebView view = (WebView) firstArg;
                SslErrorHandler handler = (SslErrorHandler) secondArg;
                SslError error = (SslError) thirdArg;
                WebViewClientApi api = instance.api;
                ReplyHandle replyHandle = new ReplyHandle(6);
                api.getClass();
                ArgumentChecks.checkNotNull("viewArg", view);
                ArgumentChecks.checkNotNull("handlerArg", handler);
                ArgumentChecks.checkNotNull("errorArg", error);
                ApiHost apiHost = api.pigeonRegistrar;
                apiHost.getClass();
                InstanceManager instanceManager = apiHost.instanceManager;
                boolean result = instanceManager.containsInstance(instance);
                if (!result) {
                    ErrorLogger.report("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                            "");
                } else {

                    Messenger messenger = apiHost.binaryMessenger;
                    ApiCodec codec = apiHost.getCodec();
                    ReplyChannel channel = new ReplyChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                            codec, null);
                    List arguments = CollectionsKt.listOf(new Object[]{instance, view, handler, error});
                    // The reply callback kind differs from case 0, so each event gets its own
                    // reply handling.
                    ReplyCallback replyCallback = new ReplyCallback(6, replyHandle);
                    channel.send(arguments, replyCallback);
                }
                break;
            }
            // Same flow for a request error; the request and error objects are sent as the third
            // and fourth list entries.
            case 2: {
                WebViewClientInstance instance = (WebViewClientInstance) target;
                WebView view = (WebView) firstArg;
                WebResourceRequest request = (WebResourceRequest) secondArg;
                WebResourceError error = (WebResourceError) thirdArg;
                WebViewClientApi api = instance.api;
                ReplyHandle replyHandle = new ReplyHandle(6);
                api.getClass();
                ArgumentChecks.checkNotNull("webViewArg", view);
                ArgumentChecks.checkNotNull("requestArg", request);
                ArgumentChecks.checkNotNull("errorArg", error);
                ApiHost apiHost = api.pigeonRegistrar;
                apiHost.getClass();
                InstanceManager instanceManager = apiHost.instanceManager;
                boolean result = instanceManager.containsInstance(instance);
                if (!result) {
                    ErrorLogger.report("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                            "");
                } else {

                    Messenger messenger = apiHost.binaryMessenger;
                    ApiCodec codec = apiHost.getCodec();
                    ReplyChannel channel = new ReplyChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                            codec, null);
                    List arguments = CollectionsKt.listOf(new Object[]{instance, view, request, error});
                    ReplyCallback replyCallback = new ReplyCallback(2, replyHandle);
                    channel.send(arguments, replyCallback);
                }
                break;
            }
            // Same flow for an HTTP error response; unlike the other three cases, the reply goes
            // to a ReplyListener instead of a ReplyCallback.
            case 3: {
                WebViewClientInstance instance = (WebViewClientInstance) target;
                WebView view = (WebView) firstArg;
                WebResourceRequest request = (WebResourceRequest) secondArg;
                WebResourceResponse response = (WebResourceResponse) thirdArg;
                WebViewClientApi api = instance.api;
                ReplyHandle replyHandle = new ReplyHandle(6);
                api.getClass();
                ArgumentChecks.checkNotNull("webViewArg", view);
                ArgumentChecks.checkNotNull("requestArg", request);
                ArgumentChecks.checkNotNull("responseArg", response);
                ApiHost apiHost = api.pigeonRegistrar;
                apiHost.getClass();
                InstanceManager instanceManager = apiHost.instanceManager;
                boolean result = instanceManager.containsInstance(instance);
                if (!result) {
                    ErrorLogger.report("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                            "");
                } else {

                    Messenger messenger = apiHost.binaryMessenger;
                    ApiCodec codec = apiHost.getCodec();
                    ReplyChannel channel = new ReplyChannel(messenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                            codec, null);
                    List arguments = CollectionsKt.listOf(new Object[]{instance, view, request, response});
                    ReplyListener replyCallback = new ReplyListener(25, replyHandle);
                    channel.send(arguments, replyCallback);
                }
                break;
            }
            case 4: {
                DownloadListenerApi api = (DownloadListenerApi) target;
                String url = (String) firstArg;
                String contentDisposition = (String) secondArg;
                api.delegate.dispatch(url, contentDisposition, thirdArg);
                break;
            }
            case 5: {
                // data holds a whole PDF; pages is either null, meaning every page, or a list of
                // Integer page indexes; scale multiplies page size in points to get pixels.
                PrintJobContext context = (PrintJobContext) target;
                byte[] data = (byte[]) firstArg;
                ArrayList pages = (ArrayList) secondArg;
                Double scale = (Double) thirdArg;
                PdfRenderer renderer = null;
                try {
                    // PdfRenderer reads from a seekable ParcelFileDescriptor, so the bytes are
                    // first written to a file in the app cache directory.
                    File file = File.createTempFile("printing", null,
                            context.context.getCacheDir());
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(data);
                    fos.close();
                    FileInputStream fis = new FileInputStream(file);
                    // dup gives the renderer its own descriptor, so closing fis at once does not
                    // close the renderer's input.
                    ParcelFileDescriptor fd = ParcelFileDescriptor.dup(fis.getFD());
                    fis.close();
                    // The descriptor is already open, so removing the file name here does not
                    // stop rendering, and bytes that are no PDF leave no file; a failed delete is
                    // only logged.
                    if (!file.delete())
                        Log.e("PDF", "Unable to delete temporary file");
                    try {
                        renderer = new PdfRenderer(fd);
                    } catch (IOException e) {
                        fd.close();
                        throw e;
                    }
                    // With a list, its size sets how many pages are rendered and in what order, so
                    // [2, 0] renders page 2 first and a repeated index renders that page twice.
                    int pageCount = pages != null ? pages.size() : renderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        int pageIndex;
                        if (pages == null) {
                            pageIndex = i;
                        } else {
                            Integer pageIndexValue = (Integer) pages.get(i);
                            pageIndex = pageIndexValue.intValue();
                        }
                        PdfRenderer.Page page = renderer.openPage(pageIndex);
                        // intValue drops any fraction: a 612×792 page at scale 1.5 gives 918×1188,
                        // and a width of 595 gives 892 rather than 892.5.
                        Number widthValue = page.getWidth() * scale;
                        int width = widthValue.intValue();
                        Number heightValue = page.getHeight() * scale;
                        int height = heightValue.intValue();
                        Matrix m = new Matrix();
                        // The matrix uses the same factor as the bitmap size, so the rendered page
                        // fills the bitmap instead of drawing at its natural size.
                        m.setScale((float) scale.doubleValue(), (float) scale.doubleValue());
                        Bitmap bitmap = Bitmap.createBitmap(width, height,
                                Bitmap.Config.ARGB_8888);
                        page.render(bitmap, null, m,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                        // ARGB_8888 uses 4 bytes per pixel; a 1224×1584 bitmap (612×792 at scale
                        // 2.0) needs 1224 × 4 × 1584 = 7,755,264 bytes.
                        ByteBuffer pixels = ByteBuffer.allocate(width * 4 * height);
                        bitmap.copyPixelsToBuffer(pixels);
                        // The pixels are already in the buffer, so the bitmap's memory is released
                        // before the next page is rendered.
                        bitmap.recycle();
                        // Each page is posted as soon as it is rendered, so pages reach the main
                        // thread in loop order, ahead of the completion posted below.
                        new Handler(Looper.getMainLooper()).post(
                                new PrintPageCallback(context, pixels, width, height));
                    }
                } catch (IOException | RuntimeException e) {
                    // A page index outside the document ends the job here too.
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                } finally {
                    if (renderer != null)
                        renderer.close();
                }

                // Posted after every page post, on success and after a caught exception alike,
                // so the receiver sees completion only once all rendered pages have been queued.
                new Handler(Looper.getMainLooper())
                        .post(new PrintCompletionCallback(context, errorMessage, 0));
                break;
            }
            case 6: {
                // The capture result goes straight to the wrapped callback, on whichever thread
                // runs this task.
                CameraCallbackHolder holder = (CameraCallbackHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) firstArg;
                CaptureRequest request = (CaptureRequest) secondArg;
                TotalCaptureResult result = (TotalCaptureResult) thirdArg;
                CameraCallbackDelegate delegate = (CameraCallbackDelegate) holder;
                CameraCaptureSession.CaptureCallback callback = delegate.callback;
                callback.onCaptureCompleted(session, request, result);
                break;
            }
            // Every kind other than 0–6 lands here, so any value of 7 or more is delivered as a
            // capture failure.
            default: {
                CameraCallbackHolder holder = (CameraCallbackHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) firstArg;
                CaptureRequest request = (CaptureRequest) secondArg;
                CaptureFailure failure = (CaptureFailure) thirdArg;
                CameraCallbackDelegate delegate = (CameraCallbackDelegate) holder;
                CameraCaptureSession.CaptureCallback callback = delegate.callback;
                callback.onCaptureFailed(session, request, failure);
                break;
            }
        }
    }

    /**
     * The kind comes last in the constructor, after the target and the three arguments, which are
     * given in the order run reads them.
     */
    public WebViewCallbackTask(Object target, Object firstArg, Object secondArg, Object thirdArg,
                               int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
