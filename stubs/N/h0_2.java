// Stand-in for CameraX's image reader: hands out its latest image and closes the older ones.
package N;

import H.z0_2;
import java.util.ArrayDeque;

public final class h0_2 {
    public final ArrayDeque<z0_2> images = new ArrayDeque<>();
    public boolean closed;

    public z0_2 acquireLatestImage() {
        if (closed) {
            throw new IllegalStateException("reader is closed");
        }
        z0_2 latest = images.pollLast();
        while (!images.isEmpty()) {
            images.poll().close();
        }
        return latest;
    }
}
