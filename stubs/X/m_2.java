// Stand-in for CameraX's surface output: keeps the completer of its close future.
package X;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.bridge.DispatchAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class m_2 {
    public CallbackToFutureAdapter.Completer<Object> h0;
    public final ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(new DispatchAdapter(21, this));
}
