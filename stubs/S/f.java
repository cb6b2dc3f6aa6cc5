// Stand-in for CameraX's futures: copies a future's outcome into a completer.
package S;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f {
    public static void e(boolean cancel, o2.a_2 future, g0.i completer, Executor executor) {
        future.a(() -> {
            try {
                completer.d(future.get());
            } catch (Exception e) {
                completer.completeExceptionally(e instanceof ExecutionException ? e.getCause() : e);
            }
        }, executor);
    }
}
