// Stand-in for CameraX's UseCase (androidx.camera is not served by Maven Central): something a
// camera is bound to, such as a preview or an image analysis.
package androidx.camera.core;

public abstract class UseCase {
}
