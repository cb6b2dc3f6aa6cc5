// Stand-in for CameraX's futures: the completed null future.
package S;

public final class h_2 {
    public static final g0.i Y = new g0.i();

    static {
        Y.d(null);
    }
}
