// Stand-in for Google Play services' task: a finished one that hands its outcome to listeners on their executors.
package l2;

import java.util.concurrent.Executor;

public final class q implements j_2 {
    private final Object result;
    private final Exception error;

    public q(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public void d(Executor executor, g_2 listener) {
        if (error == null) {
            executor.execute(() -> listener.a(result));
        }
    }

    public void c(Executor executor, g3.m_2 listener) {
        if (error != null) {
            executor.execute(() -> listener.b(error));
        }
    }

    public void a(Executor executor, e_2 listener) {
        executor.execute(() -> listener.onComplete(this));
    }
}
