// Stand-in for CameraX's CameraSelector (androidx.camera is not served by Maven Central): which
// camera to bind, chosen by the way its lens faces.
package androidx.camera.core;

public class CameraSelector {

    public static final int LENS_FACING_BACK = 1;

    public final Integer lensFacing;

    public CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        public Integer lensFacing;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
