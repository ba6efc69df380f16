/*
 * Runnable that waits for a camera provider future and hands the provider to the camera screen for
 * binding.
 */
package app.ui.listeners;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.rt.srs.mobile.activity.ui.RTCameraUI;

import java.util.concurrent.ExecutionException;

public class CameraFutureWaiter implements Runnable {

    public final RTCameraUI cameraUi;
    public final ListenableFuture resultFuture;

    public CameraFutureWaiter(RTCameraUI ui, ListenableFuture result) {
        super();
        this.cameraUi = ui;
        this.resultFuture = result;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the future completes; interruption or a failed future skips
            // binding with no error shown.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.resultFuture.get();

            cameraUi.bindCameraUseCases(cameraProvider);
        } catch (InterruptedException | ExecutionException ignore) {
        }
    }
}
