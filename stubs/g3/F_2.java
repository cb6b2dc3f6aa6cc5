// Stand-in for the scanner plugin's error: no camera.
package g3;

public final class F_2 extends Exception {
}
