package com.srs.app.core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a camera with the requested facing, preview size, frame rate, focus and flash modes, and
 * hands its preview frames to frameProcessor, which passes them to a detector on its own thread.
 * The camera is opened by start and given up by stop; release also ends the processor.
 */
public class CameraSource {

    public Context context;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public int requestedPreviewWidth = 1024;
    public int requestedPreviewHeight = 768;
    public float requestedFps = 30.0f;
    public String flashMode;
    public String focusMode;
    public FrameProcessor frameProcessor;

    /** Guards camera; zooming from the activity takes it too. */
    public final Object cameraLock = new Object();
    public Camera camera;
    public Camera.Size previewSize;
    public Thread processingThread;
    // A SurfaceTexture keeps the preview running when no SurfaceHolder is given.
    public SurfaceTexture dummySurfaceTexture;

    public CameraSource(Context context) {
        this.context = context;
    }

    public int getCameraFacing() {
        return facing;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /** Opens the camera and starts the preview on the holder's surface and the frame processing. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            } else {
                dummySurfaceTexture = new SurfaceTexture(100);
                camera.setPreviewTexture(dummySurfaceTexture);
            }
            camera.startPreview();
            if (frameProcessor != null) {
                processingThread = new Thread(frameProcessor);
                frameProcessor.setActive(true);
                processingThread.start();
            }
        }
        return this;
    }

    /** Stops the preview and frees the camera; start may open it again. */
    public void stop() {
        synchronized (cameraLock) {
            if (frameProcessor != null) {
                frameProcessor.setActive(false);
            }
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            dummySurfaceTexture = null;
        }
    }

    /** Stops the camera and releases the detector; the source cannot be started again. */
    public void release() {
        synchronized (cameraLock) {
            stop();
            if (frameProcessor != null) {
                frameProcessor.release();
            }
        }
    }

    public Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();
        previewSize = closestSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        } else {
            previewSize = parameters.getPreviewSize();
        }
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        opened.setParameters(parameters);
        opened.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (frameProcessor != null && previewSize != null) {
                    frameProcessor.setNextFrame(data, previewSize.width, previewSize.height);
                }
            }
        });
        return opened;
    }

    public Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** Ranges are in thousandths of a frame per second. */
    public int[] closestFpsRange(List<int[]> ranges) {
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges == null) {
            return null;
        }
        for (int[] range : ranges) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Hands the latest preview frame to the detector, one at a time. A frame that arrives while
     * the detector is busy replaces the one waiting, so slow detection drops frames rather than
     * queueing them.
     */
    public class FrameProcessor implements Runnable {
        public final Detector<?> detector;
        public final Object frameLock = new Object();
        public boolean active = true;
        public byte[] pendingData;
        public int pendingWidth;
        public int pendingHeight;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        public void setActive(boolean active) {
            synchronized (frameLock) {
                this.active = active;
                frameLock.notifyAll();
            }
        }

        public void release() {
            detector.release();
        }

        public void setNextFrame(byte[] data, int width, int height) {
            synchronized (frameLock) {
                pendingData = data;
                pendingWidth = width;
                pendingHeight = height;
                frameLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                synchronized (frameLock) {
                    while (active && pendingData == null) {
                        try {
                            frameLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(pendingData), pendingWidth, pendingHeight, ImageFormat.NV21)
                            .build();
                    pendingData = null;
                }
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    // a failing detector skips this frame and the loop goes on
                }
            }
        }
    }
}
