// Stand-in for CameraX's logger.
package d2;

import android.util.Log;

public final class d0_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void k(String tag, String message) {
        Log.w(tag, message);
    }
}
