// Stand-in for CameraX's image-available listener.
package N;

public interface g0_2 {
    void g(h0_2 reader);
}
