// Stand-in for CameraX's direct executor.
package d2;

import java.util.concurrent.Executor;

public final class C4 {
    public static Executor a() {
        return Runnable::run;
    }
}
