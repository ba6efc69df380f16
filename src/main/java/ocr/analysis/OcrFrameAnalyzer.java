/*
 * Analyzes camera frames for text. Each frame becomes a Firebase vision image using the rotation
 * that OCRUI maps from the frame's degrees. A region near the bitmap's centre is cut out, and
 * on-device text recognition runs on that crop. The task's listeners run on the main thread and
 * close the ImageProxy on success or failure, so the frame stays open until recognition ends; a
 * frame with no underlying image is closed at once.
 */
package ocr.analysis;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import app.srs.ui.AppConfig;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.rt.srs.mobile.mlkit.OCRUI;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class OcrFrameAnalyzer implements ImageAnalysis.Analyzer {

    public final OCRUI ocrUi;

    public OcrFrameAnalyzer(OCRUI ocrUi) {
        this.ocrUi = ocrUi;
    }

    // Crops the centre of the frame and runs text recognition on the crop.
    @SuppressLint("UnsafeExperimentalUsageError")
    @Override
    public void analyze(final ImageProxy image) {
        int rotation = ocrUi.degreesToFirebaseRotation(image.getImageInfo().getRotationDegrees());
        // Every path must close the proxy; here there is nothing to analyze, so it is closed
        // before returning.
        if (image.getImage() == null) {
            image.close();
            return;
        }
        FirebaseVisionImage inputImage =
                FirebaseVisionImage.fromMediaImage(image.getImage(), rotation);
        Bitmap bitmap = inputImage.getBitmap();
        DisplayMetrics metrics = new DisplayMetrics();
        ocrUi.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // scale is the shorter side minus 5% of it, truncated; for a 1280x720 bitmap that is 720 -
        // 36 = 684.
        int scale=(w > h ? h : w) - (int)((w > h ? h : w)*0.05);
        // The crop starts scale/3 before the centre on each axis; with 684, that is 640 - 228 =
        // 412 for X and 360 - 228 = 132 for Y.
        int offsetX = (w / 2) - (scale/3);

        int offsetY = (h / 2) - (scale/3);
        // The crop size comes from the box OCRUI drew (rectWidth, rectHeight), not scale. Offset plus box size must
        // fit inside the bitmap, or createBitmap throws.
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY,
                ocrUi.rectWidth , ocrUi.rectHeight);
        Task<FirebaseVisionText> task = FirebaseVision.getInstance().getOnDeviceTextRecognizer()
                .processImage(FirebaseVisionImage.fromBitmap(cropBitmap));
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, new OnSuccessListener<FirebaseVisionText>() {

                    @Override
                    public void onSuccess(FirebaseVisionText text) {
                        String recognizedText = text.getText();
                        String previousValue = ocrUi.scannedValue;
                        String status = AppConfig.activeStatus;
                        image.close();
                    }
                });
        task.addOnFailureListener(executor, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        String value = e.toString();
                        Log.e("Error",value);
                        image.close();
                    }
                });


    }
}
