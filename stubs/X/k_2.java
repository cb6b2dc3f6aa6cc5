// Stand-in for CameraX's settable future: keeps the completer of its own future.
package X;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.bridge.DispatchAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class k_2 {
    public CallbackToFutureAdapter.Completer<Object> o;
    public final ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(new DispatchAdapter(20, this));
}
