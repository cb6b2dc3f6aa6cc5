// Stand-in for CameraX's runnable: kind 14 finishes one camera's release, kind 5 completes the shutdown.
package A3;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public e_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((CallbackToFutureAdapter.Completer<?>) b).set(null);
            return;
        }
        N.N_2 repository = (N.N_2) a;
        synchronized (repository.a) {
            repository.c.remove(b);
            if (repository.c.isEmpty()) {
                repository.e.set(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
