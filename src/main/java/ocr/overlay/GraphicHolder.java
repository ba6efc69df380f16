package ocr.overlay;

import com.rt.srs.mobile.camera.GraphicOverlay;

import e.f.a.b.u.a.a_2;
import e.f.a.b.u.e.c_2;

/**
 * Keeps only the overlay passed in and adds no other state.
 */
public class GraphicHolder implements a_2<c_2> {
    public GraphicOverlay<TextGraphic> mGraphicOverlay;

    public GraphicHolder(GraphicOverlay<TextGraphic> mGraphicOverlay) {
        this.mGraphicOverlay = mGraphicOverlay;
    }
}
