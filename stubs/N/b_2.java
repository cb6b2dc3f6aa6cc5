// Stand-in for CameraX's camera control: keeps the zoom ratio it is set to.
package N;

public class b_2 {
    public float zoomRatio = 1f;

    public void h(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }
}
