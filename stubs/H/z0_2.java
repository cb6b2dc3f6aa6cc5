// Stand-in for CameraX's image proxy: one camera frame, its rotation and its media image.
package H;

public class z0_2 implements AutoCloseable {
    public final Metadata a0;
    public final Media X;
    public int closes;

    public z0_2(Object media, int rotationDegrees) {
        a0 = new Metadata(rotationDegrees);
        X = new Media(media);
    }

    @Override
    public void close() {
        // Only counts calls, whereas CameraX's ImageProxy.close releases the frame's image.
        closes++;
    }

    public static final class Metadata {
        private final int rotationDegrees;

        Metadata(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        public int d() {
            return rotationDegrees;
        }
    }

    public static final class Media {
        private final Object image;

        Media(Object image) {
            this.image = image;
        }

        public Object s() {
            return image;
        }
    }
}
