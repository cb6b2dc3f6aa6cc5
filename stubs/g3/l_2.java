// Stand-in for the scanner plugin's success listener: reports the barcodes found, then cleans up.
package g3;

import com.google.mlkit.vision.common.InputImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public final class l_2 {
    private final t_2 scanner;
    private final H.z0_2 frame;
    private final InputImage input;
    private final AtomicBoolean done;
    private final Ref.ObjectRef<Object> bitmap;

    public l_2(t_2 scanner, H.z0_2 frame, InputImage input, AtomicBoolean done, Ref.ObjectRef<Object> bitmap) {
        this.scanner = scanner;
        this.frame = frame;
        this.input = input;
        this.done = done;
        this.bitmap = bitmap;
    }

    public void g(Object barcodes) {
        if (!((List<?>) barcodes).isEmpty()) {
            scanner.barcodes.g(barcodes);
        }
        t_2.a(done, bitmap, frame);
    }
}
