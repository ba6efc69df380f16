// Stand-in for CameraX's Preview (androidx.camera is not served by Maven Central): the use case that
// shows the camera picture on a surface provider such as a PreviewView. No camera draws here.
package androidx.camera.core;

public class Preview extends UseCase {

    public SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview is drawn. */
    public interface SurfaceProvider {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
