// Stand-in for CameraX's future-making function.
package B;

public interface C1_2 {
    Object g(Object input);
}
