// Stand-in for CameraX's rotation state: a lock, its listener, its map and its rotation.
package H;

import java.util.HashMap;
import java.util.Map;

public final class v0_2 {
    public final Object a = new Object();
    public final Listener b = new Listener();
    public final Map<Object, Object> c = new HashMap<>();
    public int d;

    public static final class Listener {
        public boolean enabled = true;

        public void disable() {
            enabled = false;
        }
    }
}
