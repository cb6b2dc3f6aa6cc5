// Stand-in for CameraX's camera system: the parts that its shutdown touches.
package H;

import holders.CodecHolder;
import java.util.concurrent.Executor;

public final class y_2 {
    public final N.E_2 n;
    public final CodecHolder o = new CodecHolder(v0_2::new);
    public final N.N_2 a;
    public final Executor d;

    public y_2(N.E_2 n, N.N_2 a, Executor d) {
        this.n = n;
        this.a = a;
        this.d = d;
    }
}
