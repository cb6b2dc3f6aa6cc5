// Stand-in for androidx's future completer, which here is also the future it completes.
package g0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class i extends CompletableFuture<Object> implements o2.a_2 {
    public boolean d(Object value) {
        return complete(value);
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
