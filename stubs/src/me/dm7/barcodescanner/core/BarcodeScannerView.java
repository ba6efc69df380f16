// Stand-in for the dm7 barcodescanner library's BarcodeScannerView (not served by Maven Central): a
// view that runs a camera preview and receives its frames through Camera.PreviewCallback. No
// camera is opened here: startCamera only records which camera was asked for, and a driver or
// test hands frames in by calling onPreviewFrame(data, camera) on the view.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {

    public int cameraId = -1;
    public boolean cameraStarted;
    public boolean previewing;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public void startCamera(int cameraId) {
        this.cameraId = cameraId;
        cameraStarted = true;
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
        cameraStarted = false;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void resumeCameraPreview() {
        if (cameraStarted) {
            previewing = true;
        }
    }

    /** The scanning box: the middle three quarters of the view, in view coordinates. */
    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        return new Rect(width / 8, height / 8, width - width / 8, height - height / 8);
    }

    /** The scanning box scaled down to a preview frame of the given size, or null before layout. */
    public synchronized Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        Rect rect = getFramingRect();
        if (rect == null) {
            return null;
        }
        int width = getWidth();
        int height = getHeight();
        Rect scaled = new Rect(rect);
        if (previewWidth < width) {
            scaled.left = scaled.left * previewWidth / width;
            scaled.right = scaled.right * previewWidth / width;
        }
        if (previewHeight < height) {
            scaled.top = scaled.top * previewHeight / height;
            scaled.bottom = scaled.bottom * previewHeight / height;
        }
        return scaled;
    }

    /** Quarter turns that bring a frame of the camera upright on the current display. */
    public int getRotationCount() {
        int sensorDegrees = 90;
        if (cameraId >= 0) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                sensorDegrees = info.orientation;
            } catch (RuntimeException e) {
                // camera info not available; keep the usual back-camera mounting
            }
        }
        int displayDegrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: displayDegrees = 90; break;
            case Surface.ROTATION_180: displayDegrees = 180; break;
            case Surface.ROTATION_270: displayDegrees = 270; break;
            default: break;
        }
        return ((sensorDegrees - displayDegrees + 360) % 360) / 90;
    }
}
