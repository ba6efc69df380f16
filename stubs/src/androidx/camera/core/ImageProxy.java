// Stand-in for CameraX's ImageProxy (androidx.camera is not served by Maven Central): one camera
// frame handed to an ImageAnalysis.Analyzer, closed when the analyzer is done with it.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {

    ImageInfo getImageInfo();

    Image getImage();

    @Override
    void close();
}
