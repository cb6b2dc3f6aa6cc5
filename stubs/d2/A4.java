// Stand-in for CameraX's thread check: fails off the main thread.
package d2;

import android.os.Looper;

public final class A4 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
