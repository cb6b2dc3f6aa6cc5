// Stand-in for CameraX's camera: its control, and its release.
package N;

import com.google.common.util.concurrent.ListenableFuture;

public interface E_2 {
    Object f();

    ListenableFuture<?> release();
}
