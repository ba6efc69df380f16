/*
 * Runs a camera screen for reading text. A back-camera preview fills a PreviewView, while an
 * ImageAnalysis use case hands frames to OcrFrameAnalyzer one at a time on a single background
 * thread. A transparent SurfaceView over the preview draws a centred square guide box whenever its
 * surface changes and records the box size in rectWidth and rectHeight. initViews requests the
 * camera provider and registers ResultRunnable for when it is ready, and bindUseCases binds the
 * preview and the analysis to the activity's lifecycle.
 */
package com.rt.srs.mobile.mlkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import ocr.analysis.OcrFrameAnalyzer;
import ocr.analysis.ResultRunnable;
import app.ui.listeners.BaseSrsActivity;

import my.srs.topup.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCRUI extends BaseSrsActivity implements SurfaceHolder.Callback {

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public PreviewView previewView;
    public SurfaceView overlayView;
    public SurfaceHolder overlayHolder;
    public Canvas overlayCanvas;
    public Paint boxPaint;

    public int rectWidth;
    public int rectHeight;

    /** The text read from the box; OcrFrameAnalyzer looks at it after each recognition. */
    public String scannedValue;

    public static final int initialState = 0;
    public ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int boxColor = Color.parseColor("#b3dabb");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = previewView.getHeight();
        int screenWidth = previewView.getWidth();
        int rectGraphicSize;
        if(screenHeight < screenWidth)
        {
            rectGraphicSize = screenHeight;
        } else
        {
            rectGraphicSize = screenWidth;
        }
        // The box side comes from the shorter preview side less 5%, and each half of the box is a
        // third of that. Example: a 1080×1920 preview gives 1026 and a third of 342, so a
        // 684-pixel square from x 198 to 882 and y 618 to 1302.
        rectGraphicSize = rectGraphicSize - (int) (rectGraphicSize * 0.05);
        overlayCanvas = overlayHolder.lockCanvas();
        // Clears the earlier drawing so only the new box shows on the transparent overlay.
        overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        boxPaint = new Paint();
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(boxColor);
        boxPaint.setStrokeWidth(5);

        int midHeightScreen = screenHeight / 2;
        int midWidthScreen = screenWidth / 2;
        int leftHeightRectGraphic = midHeightScreen - ((rectGraphicSize / 3) );
        int rightHeightRectGraphic = midHeightScreen + ((rectGraphicSize / 3) );
        int topWidthRectGraphic= midWidthScreen - ((rectGraphicSize / 3));
        int bottomWidthRectGraphic = midWidthScreen + ((rectGraphicSize / 3));


        rectHeight = rightHeightRectGraphic - leftHeightRectGraphic;
        rectWidth = bottomWidthRectGraphic - topWidthRectGraphic;

        // The values derived from the width are the x edges, and those derived from the height are
        // the y edges.
        overlayCanvas.drawRect(topWidthRectGraphic, leftHeightRectGraphic, bottomWidthRectGraphic, rightHeightRectGraphic, boxPaint);
        // Posting releases the canvas taken by lockCanvas; each lock needs this before the surface
        // can be drawn again.
        overlayHolder.unlockCanvasAndPost(overlayCanvas);
    }

    /** A frame's rotation in degrees as the text recognizer counts it: quarter turns, 0 to 3. */
    public int degreesToFirebaseRotation(int degrees) {
        // Example: 270 gives 3, and 360 wraps to 0.
        return (degrees / 90) % 4;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_ocr_ui;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        previewView = findViewById(R.id.previewView);

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener(new ResultRunnable(this), ContextCompat.getMainExecutor(this));
        overlayView = findViewById(R.id.overlay);
        // Placing the overlay above the window keeps the box visible over the preview, and the
        // transparent format lets the preview show through around it.
        overlayView.setZOrderOnTop(true);
        overlayHolder = overlayView.getHolder();
        overlayHolder.setFormat(PixelFormat.TRANSPARENT);
        overlayHolder.addCallback(this);
    }

    public static void bindUseCases(OCRUI activity, ProcessCameraProvider processCameraProvider) {
        Rational aspectRatio = new Rational(activity.previewView.getWidth(), activity.previewView.getHeight());
        Size screen = new Size(activity.previewView.getWidth(), activity.previewView.getHeight());

        Preview previewUseCase = new Preview.Builder()
                .build();

        // select the camera by lens facing 1 (back)
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

        previewUseCase.setSurfaceProvider(activity.previewView.getSurfaceProvider());

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        // A target resolution is only a request; CameraX picks the closest size the camera
        // supports.
        Size resolution = new Size(720, 1488); //custom resolution
        builder.setTargetResolution(resolution);
        // While the analyzer is busy, older frames are dropped and only the newest one waits, so
        // recognition never falls behind the camera.
        builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
        ImageAnalysis analysisUseCase = builder.build();
        analysisUseCase.setAnalyzer(activity.analysisExecutor, new OcrFrameAnalyzer(activity));

        // Binding to the activity starts and stops both use cases with its lifecycle.
        processCameraProvider.bindToLifecycle(activity, cameraSelector, analysisUseCase, previewUseCase);
    }
}
