/*
 * Part of the stand-in for the phone: its camera as a barcode scanner view sees it. Puts a QR code
 * holding the given text in the middle of a camera preview frame (NV21, as cameras deliver them)
 * and hands that frame to the view, as the camera does while the preview runs.
 */
package driver;

import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrScan {

    /** The camera (width x height preview) shows a QR code of text to the scanner view. */
    public static void show(View scannerView, String text) throws Exception {
        int width = 320, height = 240, side = 150;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        ((Camera.PreviewCallback) scannerView).onPreviewFrame(frame, camera);
    }
}
