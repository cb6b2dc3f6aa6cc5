// Stand-in for Google Play services' task completion source: d sets the result of its task.
package l2;

import java.util.concurrent.CompletableFuture;

public final class TaskCompletionSource extends CompletableFuture<Object> {
    public boolean d(Object result) {
        return complete(result);
    }
}
