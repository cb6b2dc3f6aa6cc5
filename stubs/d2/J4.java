// Stand-in for CameraX's image-to-bitmap conversion: a copy of the frame's bitmap.
package d2;

import android.graphics.Bitmap;

public final class J4 {
    public static Bitmap a(H.z0_2 frame) {
        return ((Bitmap) frame.X.s()).copy(Bitmap.Config.ARGB_8888, true);
    }
}
