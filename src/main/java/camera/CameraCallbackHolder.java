/*
 * A holder of a camera capture callback.
 */
package camera;

public interface CameraCallbackHolder {
}
