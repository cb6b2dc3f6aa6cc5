/*
 * Hands the capture session's results on to the callback it wraps, on its executor.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import app.bridge.WebViewCallbackTask;
import camera.CameraCallbackHolder;
import java.util.concurrent.Executor;

public final class CameraCallbackDelegate extends CameraCaptureSession.CaptureCallback implements CameraCallbackHolder {
    public final CameraCaptureSession.CaptureCallback callback;
    private final Executor executor;

    public CameraCallbackDelegate(CameraCaptureSession.CaptureCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // Kind 6 marks a completed capture. The call returns at once, and the wrapped callback
        // hears of it only when the executor runs the task, on the executor's thread.
        executor.execute(new WebViewCallbackTask(this, session, request, result, 6));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        // Kind 7 marks a failure and goes through the same executor, so completions and failures
        // keep their order only if the executor runs tasks in order.
        executor.execute(new WebViewCallbackTask(this, session, request, failure, 7));
    }
}
