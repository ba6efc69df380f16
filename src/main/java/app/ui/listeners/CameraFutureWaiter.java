package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.RTCameraUI;

import d.d.d.c_2;

import java.util.concurrent.ExecutionException;

public class CameraFutureWaiter implements Runnable {

    public final RTCameraUI cameraUi;
    public final e.f.b.a.a.a resultFuture;

    public CameraFutureWaiter(RTCameraUI ui, e.f.b.a.a.a result) {
        super();
        this.cameraUi = ui;
        this.resultFuture = result;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the future completes; interruption or failure skips binding
            // silently.
            c_2 cameraProvider = (c_2) this.resultFuture.get();

            cameraUi.bindCameraUseCases(cameraProvider);
        } catch (InterruptedException | ExecutionException ignore) {
        }
    }
}
