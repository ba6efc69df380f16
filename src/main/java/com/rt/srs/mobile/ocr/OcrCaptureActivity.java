package com.rt.srs.mobile.ocr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.rt.srs.mobile.camera.CameraSourcePreview;
import com.rt.srs.mobile.camera.GraphicOverlay;

import androidx.appcompat.app.AppCompatActivity;

import app.srs.ui.AppConfig;
import com.srs.app.core.camera.CameraSource;
import ocr.overlay.OcrDetectorProcessor;
import ocr.overlay.PermissionClickListener;
import ocr.overlay.TextGraphic;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.Iterator;

import my.srs.topup.R;

/**
 * Activity for the Ocr Detecting app.  This app detects text and displays the value with the
 * rear facing camera. During detection overlay graphics are drawn to indicate the position,
 * size, and contents of each TextBlock.
 */
public final class OcrCaptureActivity extends AppCompatActivity {
    /**
     * Tag for every log call in this activity, including the permission and low-storage paths.
     */
    private static final String TAG = "OcrCaptureActivity";
    //extra passed in info
    private static final String AutoFocus = "AutoFocus";
    /**
     * Intent extra keys, read again when the permission result arrives. Both default to false when
     * the caller leaves them out.
     */
    private static final String UseFlash = "UseFlash";
    public CameraSource cameraSource;
    public CameraSourcePreview preview;
    public GraphicOverlay<TextGraphic> graphicOverlay;
    // Helper objects for detecting taps and pinches.
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ocr_capture);
        preview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        // read parameters from the intent used to launch the activity.
        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        //get permission to user device camera
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Without the grant, cameraSource stays null here. onResume then starts nothing until the
        // grant path in onRequestPermissionsResult builds the source.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraSource(autoFocus, useFlash);
        } else {
            Log.w(TAG, "Camera permission is not granted. Requesting permission");
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // Both branches use request code 2, so onRequestPermissionsResult must keep checking
            // for 2. Otherwise the result falls through to super and no camera is ever built.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, permissions, 2);
            } else {
                final Activity thisActivity = this;
                View.OnClickListener listener = new PermissionClickListener(this, thisActivity, permissions);
                View overlayView = graphicOverlay;
                // LENGTH_INDEFINITE keeps the rationale visible until its OK action runs the
                // permission listener.
                Snackbar snackbar = Snackbar.make(overlayView,
                        overlayView.getResources().getText(R.string.permission_camera_rationale),
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(snackbar.getContext().getText(R.string.OK), listener);
                snackbar.show();
            }
        }
        //initialize gesture detector and scale detector
        gestureDetector = new GestureDetector(this, new TapListener());
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        //display quick instruction
        Snackbar.make(graphicOverlay, "Tap to capture. Pinch/Stretch to zoom",
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @SuppressLint("InlinedApi")
    public final void startCameraSource(boolean autoFocus, boolean useFlash) {
        // A text recognizer is created to find text.  An associated processor instance
        // is set to receive the text recognition results and display graphics for each text block
        // on screen.
        Context context = getApplicationContext();
        // A text recognizer is created to find text.
        TextRecognizer textRecognizerDetector = new TextRecognizer.Builder(context).build();
        // Set the TextRecognizer's Processor, releasing the previous one.
        OcrDetectorProcessor processor = new OcrDetectorProcessor(graphicOverlay);
        // A processor already installed is released, which clears its overlay.
        textRecognizerDetector.setProcessor(processor);
        // Check if the TextRecognizer is operational.
        if (!textRecognizerDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // A non-null return means the sticky low-storage broadcast is currently active. Only
            // then is the toast shown.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;
            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_SHORT).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }

        }
        // Set camera and activate continuous focus, and torch if needed.
        Context cameraContext = getApplicationContext();
        CameraSource source = new CameraSource(null);
        // This check runs after the source is built but before the context is assigned, so a null
        // context never reaches the source.
        if (cameraContext == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        source.context = cameraContext;
        source.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // These are requested values, not guaranteed ones. The low 2 fps limits how often frames
        // reach the text detector.
        source.requestedPreviewWidth = 1280;
        source.requestedPreviewHeight = 1024;
        source.requestedFps = 2.0f;
        // A null flash mode means no torch is requested.
        source.flashMode = useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null;
        source.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        // The frame processor is bound to this source and feeds its frames to the text detector.
        source.frameProcessor = source.new FrameProcessor(textRecognizerDetector);
        cameraSource = source;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (preview != null) {
            // This stops the instance handed to the preview in onResume, which is the same object
            // as cameraSource.
            CameraSource source = preview.cameraSource;
            if (source != null) {
                source.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // checking if Google Play Services is installed on Device
        // and show dialog to download Google Play Services
        int isInstalled = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // Any non-zero status shows the resolution dialog with request code 9001. The camera start
        // below still runs either way.
        if (isInstalled != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, isInstalled, 9001).show();
        }

        if (cameraSource != null) {
            try {

                preview.overlay = graphicOverlay;
                preview.cameraSource = cameraSource;
                // The overlay and source must be attached before startIfReady, which starts only
                // once startRequested is set.
                preview.startRequested = true;
                preview.startIfReady();
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // The failed source is released and nulled, so later resumes do not retry it.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    // Releases the camera source held by the preview.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (preview != null) {
            CameraSource source = preview.cameraSource;
            if (source != null) {
                source.release();
                // Clearing the reference keeps a later onPause from stopping an already released
                // source.
                preview.cameraSource = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty results array counts as a denial, just like an explicit refusal.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            boolean useFlash = getIntent().getBooleanExtra(UseFlash, false);
            // This builds the camera source that onCreate skipped while permission was missing.
            startCameraSource(true, useFlash);
            return;
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
        //close back to previous activity
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };
        // The dialog's only button finishes the activity, so without the camera nothing here stays
        // usable.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.OK, listener)
                .show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors run before the results are combined, so each sees every event. Writing
        // them inline in the || would let a true from the scale detector hide the event from the
        // tap detector.
        boolean b = scaleDetector.onTouchEvent(e);
        boolean c = gestureDetector.onTouchEvent(e);
        return b || c || super.onTouchEvent(e);
    }

    /**
     * Listens for taps (onSingleTapConfirmed).
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A single tap on a text block captures its value
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //activity field
            OcrCaptureActivity activity = OcrCaptureActivity.this;
            //x-axis on device
            float x = e.getRawX();
            //y-axis on device
            float y = e.getRawY();
            //overlay where textblock is drawn on to check where user is touching within the overlay
            GraphicOverlay<TextGraphic> graphicOverlay = activity.graphicOverlay;
            TextBlock text = null;
            //graphic under the tap, if any
            GraphicOverlay.Graphic graphic = null;
            // The graphics list is walked under the overlay lock, so no other holder of that lock
            // can change it mid-iteration.
            synchronized (graphicOverlay.lock) {
                int[] location = new int[2];
                graphicOverlay.getLocationOnScreen(location);
                Iterator iterator = graphicOverlay.graphics.iterator();
                while (iterator.hasNext()) {
                    GraphicOverlay.Graphic candidate = (GraphicOverlay.Graphic) iterator.next();
                    // Raw screen coordinates are shifted into overlay space. For example, a tap at
                    // (500, 800) on an overlay placed at (0, 200) is tested at (500, 600). The
                    // first graphic that contains the point wins.
                    if (candidate.contains(x - location[0], y - location[1])) {
                        graphic = candidate;
                        break;
                    }
                }
            }
            TextGraphic textGraphic = (TextGraphic) graphic;
            if (textGraphic != null && (text = textGraphic.textBlock) != null && text.getValue() != null) {
                Intent data = new Intent();
                data.putExtra("String", text.getValue());
                // The recognized text goes back under the extra "String" with result code 0, and
                // the activity closes.
                activity.setResult(0, data);
                activity.finish();

            } else {
                String logRt = AppConfig.activeStatus;
            }
            // The tap is consumed only when a text block was found under it.
            return text != null || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Listens for scale gestures.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CameraSource source = OcrCaptureActivity.this.cameraSource;
            if (source == null) {
                return;
            }
            float scaleFactor = detector.getScaleFactor();
            synchronized (source.cameraLock) {
                Camera camera = source.camera;
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (!parameters.isZoomSupported()) {
                        Log.w("OpenCameraSource", "Zoom is not supported on this device");
                    } else {
                        int maxZoom = parameters.getMaxZoom();
                        // The level is offset by one so that pinching in scales a nonzero value
                        // even at zoom 0.
                        int currentZoom = parameters.getZoom() + 1;
                        // zoom in steps of a tenth of the range, zoom out proportionally
                        int zoom = Math.round(scaleFactor > 1.0F
                                ? scaleFactor * (maxZoom / 10) + currentZoom
                                : scaleFactor * currentZoom) - 1;
                        // The result is clamped to 0..maxZoom. For example, with maxZoom 30 and
                        // current level 5 (offset to 6), a 1.5 pinch out gives round(1.5*3+6)-1 =
                        // 10, and a 0.5 pinch in gives round(0.5*6)-1 = 2. With maxZoom below 10,
                        // the integer division yields 0, so pinching out leaves the level
                        // unchanged.
                        parameters.setZoom(zoom >= 0 ? zoom > maxZoom ? maxZoom : zoom : 0);
                        source.camera.setParameters(parameters);
                    }
                }
            }
        }
    }
}
