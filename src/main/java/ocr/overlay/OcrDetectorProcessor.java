package ocr.overlay;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.rt.srs.mobile.camera.GraphicOverlay;

/**
 * Keeps only the overlay passed in and adds no other state. Each set of detections replaces the
 * overlay's graphics with one TextGraphic per text block.
 */
public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {
    public GraphicOverlay<TextGraphic> mGraphicOverlay;

    public OcrDetectorProcessor(GraphicOverlay<TextGraphic> mGraphicOverlay) {
        this.mGraphicOverlay = mGraphicOverlay;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        mGraphicOverlay.clear();
        SparseArray<TextBlock> items = detections.getDetectedItems();
        synchronized (mGraphicOverlay.lock) {
            for (int i = 0; i < items.size(); i++) {
                TextBlock item = items.valueAt(i);
                if (item != null && item.getValue() != null) {
                    mGraphicOverlay.graphics.add(new TextGraphic(mGraphicOverlay, item));
                }
            }
        }
        mGraphicOverlay.postInvalidate();
    }

    @Override
    public void release() {
        mGraphicOverlay.clear();
    }
}
