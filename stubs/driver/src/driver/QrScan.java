/*
 * Part of the stand-in for the phone: its back camera (Robolectric's camera shadow), and the camera
 * as a barcode scanner sees it. Puts a code holding the given text in the middle of a camera preview
 * frame (NV21, as cameras deliver them) and hands that frame to the scanner in front, as the camera
 * does while the preview runs; the scanner's own decoder reads it.
 */
package driver;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import static org.robolectric.Shadows.shadowOf;

public class QrScan {

    /** The phone's back camera, mounted as phones mount it (turned a quarter), that the app can open. */
    public static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // its speaker plays a scanner's beep, a short sound
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The camera (width x height preview) shows a QR code of text to the scanner view. */
    public static void show(View scannerView, String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        ((Camera.PreviewCallback) scannerView).onPreviewFrame(frame(text, BarcodeFormat.QR_CODE, 320, 240, 0), camera);
    }

    /** A preview frame that shows a code of text in its middle, upright once turned a quarter clockwise (odd turns) or not. */
    static byte[] frame(String text, BarcodeFormat format, int width, int height, int quarterTurns) throws Exception {
        boolean turned = quarterTurns % 2 == 1;
        int across = turned ? height : width, down = turned ? width : height;
        int side = Math.min(across, down) * 5 / 8;
        BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? side : across * 3 / 5, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (across - code.getWidth()) / 2, top = (down - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // the upright picture's point (left + x, top + y) where the sensor sees it
                    int px = left + x, py = top + y;
                    frame[turned ? (height - 1 - px) * width + py : py * width + px] = 0;
                }
            }
        }
        return frame;
    }

    /** The `scan TEXT` command: the camera shows a code holding TEXT to the scanner in front. */
    public static void scan(AppDriver driver, String text) throws Exception {
        if (driver.pendingPermission() != null) {
            throw new IllegalStateException("a permission request is in front: allow or deny");
        }
        for (View view : AppDriver.all(driver.frontWindow())) {
            if (view instanceof BarcodeScannerView && view.isShown()) {
                show(view, text);
            } else if (view instanceof BarcodeView && view.isShown()) {
                showBarcode((BarcodeView) view, text);
            } else {
                continue;
            }
            driver.settle();
            return;
        }
        throw new IllegalStateException("no camera scanner in front");
    }

    /** zxing's barcode view: its window gives the preview a surface, and the camera hands a frame with a barcode to the preview callback. */
    static void showBarcode(BarcodeView view, String text) throws Exception {
        if (!view.isPreviewActive()) {
            for (View part : AppDriver.all(view)) {
                if (part instanceof SurfaceView) {
                    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) part).getFakeSurfaceHolder();
                    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                        callback.surfaceCreated(holder);
                        callback.surfaceChanged(holder, PixelFormat.RGBX_8888, part.getWidth(), part.getHeight());
                    }
                }
            }
        }
        java.lang.reflect.Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        java.lang.reflect.Field frameWanted = ShadowCamera.class.getDeclaredField("previewCallback");
        frameWanted.setAccessible(true);
        CameraManager camera = null;
        // the camera opens, starts its preview and asks for a frame on its own thread
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            camera = view.getCameraInstance() == null ? null : (CameraManager) manager.invoke(view.getCameraInstance());
            if (camera != null && camera.getCamera() != null && frameWanted.get(shadowOf(camera.getCamera())) != null) {
                break;
            }
            AppDriver.runDue();
        }
        if (camera == null || camera.getCamera() == null) {
            throw new IllegalStateException("the scanner's camera is not open");
        }
        Camera.Size size = camera.getCamera().getParameters().getPreviewSize();
        shadowOf(camera.getCamera()).invokePreviewCallback(frame(text, BarcodeFormat.CODE_128, size.width, size.height, camera.getCameraRotation() / 90));
    }
}
