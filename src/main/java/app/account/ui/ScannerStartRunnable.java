package app.account.ui;

/**
 * Must run after onCreateView, because scannerView is assigned only there.
 */
public class ScannerStartRunnable implements Runnable {
    public final ScannerFragment scanner;

    public ScannerStartRunnable(ScannerFragment s) {
        this.scanner = s;
    }

    @Override
    public void run() {
        ScannerFragment handler = this.scanner;
        h.a.a.b.a view = handler.scannerView;
        view.setResultHandler(handler);
        h.a.a.a.d_2 preview = view.h;
        if (preview != null) {
            preview.e();
        }

    }
}
