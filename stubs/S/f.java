// Stand-in for CameraX's futures: copies a future's outcome into a completer.
package S;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f {
    public static void e(boolean cancel, ListenableFuture<?> future, CallbackToFutureAdapter.Completer<Object> completer,
            Executor executor) {
        // Unlike CameraX, a true cancel never cancels future with the completer.
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (Exception e) {
                completer.setException(e instanceof ExecutionException ? e.getCause() : e);
            }
        }, executor);
    }
}
