// Stand-in for CameraX's futures: the completed null future.
package S;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class h_2 {
    public static final ListenableFuture<Object> Y = CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
}
