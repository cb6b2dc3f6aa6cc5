// Stand-in for CameraX's capture node: counts readers under its lock and takes their latest image.
package H;

public final class m0_2 {
    public final Object W = new Object();
    public int Y;
    public z0_2 image;

    public void g(N.h0_2 reader) {
        image = reader.acquireLatestImage();
    }
}
