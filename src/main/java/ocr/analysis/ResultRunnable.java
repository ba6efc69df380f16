/*
 * Runs after OCRUI's camera provider future completes, then reads the provider and binds the
 * camera use cases through OCRUI.bindUseCases. If get() throws, nothing is bound.
 */
package ocr.analysis;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.rt.srs.mobile.mlkit.OCRUI;

import java.util.concurrent.ExecutionException;

public class ResultRunnable implements Runnable {

    public final OCRUI ocrUi;

    public ResultRunnable(OCRUI ocrUi) {
        this.ocrUi = ocrUi;
    }

    @Override
    public void run() {
        try {
            // Camera provider is now guaranteed to be available
            ProcessCameraProvider cameraProvider = ocrUi.cameraProviderFuture.get();
            OCRUI.bindUseCases(ocrUi,cameraProvider);
        } catch (ExecutionException | InterruptedException e) {
        }
    }
}
