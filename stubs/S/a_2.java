// Stand-in for CameraX's async function.
package S;

import com.google.common.util.concurrent.ListenableFuture;

public interface a_2 {
    ListenableFuture<?> apply(Object input);
}
