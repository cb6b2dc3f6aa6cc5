// Stand-in for the scanner plugin's completion listener: cleans up the frame once the scan ends.
package A3;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public final class j_2 implements l2.e_2 {
    private final AtomicBoolean done;
    private final Ref.ObjectRef<Object> bitmap;
    private final H.z0_2 frame;
    public final int kind;

    public j_2(AtomicBoolean done, Ref.ObjectRef<Object> bitmap, H.z0_2 frame, int kind) {
        this.done = done;
        this.bitmap = bitmap;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void onComplete(l2.j_2 task) {
        g3.t_2.a(done, bitmap, frame);
    }
}
