// Stand-in for the scanner plugin's scanner: its settings, callbacks, ML Kit scanner and camera.
package g3;

import android.graphics.Bitmap;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public final class t_2 {
    public h3.c_2 u = h3.c_2.NORMAL;
    public boolean n;
    public long v;
    public boolean t;
    public final Converter g = new Converter();
    public BarcodeScanner l;
    public final F3.N_2 d = new F3.N_2();
    public final F3.N_2 barcodes = new F3.N_2();
    public N.E_2 i_2;

    /** Runs once per frame, however its scan ends: recycles the kept bitmap and closes the frame. */
    public static void a(AtomicBoolean done, Ref.ObjectRef<Object> bitmap, H.z0_2 frame) {
        if (!done.compareAndSet(false, true)) {
            return;
        }
        if (bitmap.element != null) {
            ((Bitmap) bitmap.element).recycle();
        }
        frame.close();
    }

    public static final class Converter {
        public Object f(Object media, int rotationDegrees) {
            return InputImage.fromBitmap((Bitmap) media, rotationDegrees);
        }
    }
}
