// Stand-in for CameraX's ImageInfo (androidx.camera is not served by Maven Central): facts about one
// camera frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
