/*
 * Reattaches the given ScannerFragment as result handler of its scanner view, then resumes the
 * camera preview. The fragment's onCreateView must have run, so that scannerView is set.
 */
package app.account.ui;

import app.scan.ScanCameraView;

public class ScannerStartRunnable implements Runnable {
    public final ScannerFragment scanner;

    public ScannerStartRunnable(ScannerFragment scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        ScannerFragment handler = this.scanner;
        ScanCameraView view = handler.scannerView;
        // The handler is set again before the preview resumes, so later results reach the
        // fragment.
        view.setResultHandler(handler);
        view.resumeCameraPreview();

    }
}
