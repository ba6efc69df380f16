// Stand-in for CameraX's Camera (androidx.camera is not served by Maven Central): what binding use
// cases to a lifecycle hands back.
package androidx.camera.core;

public interface Camera {
}
