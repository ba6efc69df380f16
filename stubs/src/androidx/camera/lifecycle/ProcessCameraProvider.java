// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not served by Maven Central):
// binds use cases to a lifecycle owner. There is no camera here; the bound use cases are kept so
// that a driver or test can find the ImageAnalysis and hand it frames.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ProcessCameraProvider {

    private static final ProcessCameraProvider instance = new ProcessCameraProvider();

    public final List<UseCase> boundUseCases = new ArrayList<>();
    public CameraSelector cameraSelector;
    public LifecycleOwner lifecycleOwner;

    /** The provider is ready at once, so the future is already done. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return instance;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return instance;
            }
        };
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                               UseCase... useCases) {
        this.lifecycleOwner = lifecycleOwner;
        this.cameraSelector = cameraSelector;
        boundUseCases.addAll(Arrays.asList(useCases));
        return new Camera() {
        };
    }
}
