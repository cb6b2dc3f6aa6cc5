// Stand-in for the scanner plugin's failure listener: reports the error, then cleans up.
package g3;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public final class m_2 {
    private final t_2 scanner;
    private final AtomicBoolean done;
    private final Ref.ObjectRef<Object> bitmap;
    private final H.z0_2 frame;

    public m_2(t_2 scanner, AtomicBoolean done, Ref.ObjectRef<Object> bitmap, H.z0_2 frame) {
        this.scanner = scanner;
        this.done = done;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    public void b(Exception error) {
        scanner.d.g(error.getMessage());
        t_2.a(done, bitmap, frame);
    }
}
