// Stand-in for CameraX's camera repository: its cameras, the ones being released, and its deinit future.
package N;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class N_2 {
    public final Object a = new Object();
    public final Map<Object, Object> b = new LinkedHashMap<>();
    public final Set<Object> c = new HashSet<>();
    public ListenableFuture<?> d;
    public CallbackToFutureAdapter.Completer<Object> e;
}
