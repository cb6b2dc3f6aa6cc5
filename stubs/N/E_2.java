// Stand-in for CameraX's camera: its control, and its release.
package N;

public interface E_2 {
    Object f();

    o2.a_2 release();
}
