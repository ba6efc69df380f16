package com.rt.srs.mobile.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws graphics over a camera preview, mapping preview coordinates to view coordinates. The
 * graphics set and the size, facing and scale fields are guarded by lock, because callers may run
 * on other threads than drawing.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View
{
    public final Object lock = new Object();
    public int referenceWidth;
    public int referenceHeight;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int facing = 0;
    public Set<T> graphics = new HashSet<>();

    public static abstract class Graphic
    {
        public GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draws the graphic on the supplied canvas.
         */
        public abstract void draw(Canvas canvas);

        public abstract boolean contains(float x, float y);

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale, mirrored for a front-facing camera.
         */
        public float scaleX(float horizontal) {
            if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // A front camera image is mirrored, so x is measured from the right edge. For
                // example, width 1080, scaleX 1.5 and x 100 give 1080 - 150 = 930.
                return overlay.getWidth() - horizontal * overlay.scaleX;
            } else {
                return horizontal * overlay.scaleX;
            }
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * overlay.scaleY;
        }

    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate works from any thread, and is called after the lock is released.
        postInvalidate();
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.referenceWidth = previewWidth;
            this.referenceHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // The scales are recomputed only once a preview size is set. Until then they keep
            // their last values, initially 1.0. For example, a 1080-wide canvas over a 720-wide
            // preview gives 1.5.
            if ((referenceWidth != 0) && (referenceHeight != 0)) {
                scaleX = (float) canvas.getWidth() / (float) referenceWidth;
                scaleY = (float) canvas.getHeight() / (float) referenceHeight;
            }

            // Iterating under the lock means any change to graphics must also hold lock, or
            // iteration can fail.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
