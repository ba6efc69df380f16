/*
 * Shows one bitmap through a scale-and-translate Matrix and lets the user pan with one finger,
 * pinch with two, and double-tap to animate between a fitted minimum scale and maxScale.
 * setImageBitmap and onSizeChanged build the starting matrix, a centred fit (or 1:1 when
 * defaultScale is non-zero), and record its scale as minScale. Touch events go first to a
 * GestureDetector for double taps, then to the drag/pinch switch in onTouchEvent, which rebuilds
 * imageMatrix from savedMatrix captured at gesture start. When a gesture ends or a zoom animation
 * finishes, clampToBounds picks targetX/targetY and snapBackRunnable eases the image there in
 * steps on the shared handler. The animating flag, raised by both animations, makes onTouchEvent
 * ignore drags and pinches until they settle.
 */
package com.rt.srs.mobile.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomableImageView extends View {
    public Bitmap photoBitmap = null;
    /**
     * Current bitmap-to-view transform; it only ever receives scale and translation, so value [0]
     * is the uniform scale and values [2] and [5] are the offsets that the mirror fields below
     * copy.
     */
    public Matrix imageMatrix;
    /**
     * Copy of imageMatrix taken at ACTION_DOWN or a valid second-finger down; each drag or pinch
     * frame restarts from it, so movement is measured from the gesture start instead of
     * accumulating frame by frame.
     */
    public Matrix savedMatrix;
    public PointF lastTouchPoint = new PointF();
    public Paint paint;
    public float currentScale;
    /**
     * Fit scale set by setImageBitmap or onSizeChanged (1.0 when defaultScale is non-zero); the
     * pinch clamp and clampToBounds use it as the smallest allowed scale.
     */
    public float minScale;
    public float maxScale = 8.0f;
    /**
     * Per-frame multiplier used by animate; the value 1 tells animate to finish with an exact
     * final scale.
     */
    public float stepScale;
    /**
     * 0 selects fit-to-view when a bitmap is laid out; any other value shows the bitmap at 1:1 and
     * centres it.
     */
    public int defaultScale = 0;
    public int viewWidth;
    public int viewHeight;
    public int touchMode = 0;
    private static final int FREE_MODE = 0;
    private static final int DRAG_MODE = 1;
    private static final int ZOOM_MODE = 2;
    /**
     * Raised while a double-tap zoom or snap-back is running; onTouchEvent swallows events then,
     * so user input cannot fight the animation.
     */
    public boolean animating = false;
    /**
     * Distance between the first two pointers at ACTION_POINTER_DOWN; the pinch factor is the
     * current spacing divided by this.
     */
    public float initialSpacing = 1.0f;
    public float pivotX;
    public float pivotY;
    public float targetScale;
    /**
     * Mirrors of imageMatrix values [2] and [5], the image's left and top edge in view pixels.
     */
    public float translateX;
    public float translateY;
    public float targetX;
    public float targetY;
    public GestureDetector gestureDetector;
    public PointF midPoint = new PointF();

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false lets the detector report a plain press as unhandled, so ACTION_DOWN
            // still reaches the drag setup in onTouchEvent.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (animating) return true; // Exit from method if animating to avoid onDoubleTap during animation.

            stepScale = 1f;
            // Raised before the first frame is posted, so drags and pinches arriving before that
            // frame are already dropped.
            animating = true;

            // Set the zoom point to the touch point.
            pivotX = e.getX();
            pivotY = e.getY();

            // Define a target scale based on the current scale.
            if (Math.abs(currentScale - maxScale) > 0.1) {
                targetScale = maxScale;
            } else {
                targetScale = minScale;
            }


            //animate the zoom
            handler.removeCallbacks(zoomRunnable);
            // Removing first keeps a single zoomRunnable chain on the handler, since each frame
            // reposts itself.
            handler.post(zoomRunnable);
            return true;
        }
    }

    /**
     * Runs one frame of the double-tap zoom; the parameter currentScale shadows the field and is
     * the scale at the start of this frame, while this.currentScale is what gets updated. While
     * target and current differ by more than 5%, each frame scales around the pivot by stepScale
     * and reposts itself after 15 ms; once within 5% or a step would overshoot, one postScale by
     * the leftover ratio lands exactly on targetScale.
     */
    private void animate(float currentScale, float targetScale) {
        if (Math.abs(targetScale / currentScale - 1) > 0.05) {
            animating = true;

            //Animate the zoom with a calculated step value based on the difference between current and target scale.
            if (targetScale > currentScale) {
                // Zoom in covers 20% of the remaining ratio per frame: from 1.0 to 8.0 the first
                // step is 1 + 7×0.2 = 2.4, then 1 + (8/2.4 − 1)×0.2 ≈ 1.47, giving about 3.52.
                stepScale = 1 + ((targetScale / currentScale) - 1) * 0.2f;
                this.currentScale *= stepScale;

                // A step that would pass the target is undone and stepScale set to 1, which sends
                // control to the exact final scale below.
                if (this.currentScale > targetScale) {
                    this.currentScale /= stepScale;
                    stepScale = 1;
                }
            } else {
                // Zoom out covers half the remaining gap per frame: from 8.0 to 1.0 the step is 1
                // − (1 − 0.125)×0.5 = 0.5625, giving 4.5.
                stepScale = 1 - (1 - (targetScale / currentScale)) * .5f;
                this.currentScale *= stepScale;
                if (this.currentScale < targetScale) {
                    this.currentScale /= stepScale;
                    stepScale = 1;
                }
            }

            //Zooming code.
            if (stepScale != 1) {
                imageMatrix.postScale(stepScale, stepScale, pivotX, pivotY);

                // Post the new scale value ot the next frame to keep zooming.
                handler.postDelayed(zoomRunnable, 15);

                invalidate();
                return;
            } else {
                animating = false;
                stepScale = 1;

                // Scaling by the leftover ratio makes the matrix match targetScale exactly instead
                // of relying on accumulated float steps.
                imageMatrix.postScale(targetScale / this.currentScale, targetScale / this.currentScale, pivotX, pivotY);
            }
        } else {
            animating = false;
            stepScale = 1;

            imageMatrix.postScale(targetScale / this.currentScale, targetScale / this.currentScale, pivotX, pivotY);
        }

        this.currentScale = targetScale;

        // Remove the callbacks and set the zoom to target scale.
        handler.removeCallbacks(zoomRunnable);
        invalidate();
        // Zooming about the pivot can leave a gap at an edge, so this may start a snap-back once
        // the zoom ends.
        clampToBounds();
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * view; both animation runnables run there.
     */
    public Handler handler = new Handler();

    public Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            animate(currentScale, targetScale);
        }
    };

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scale = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        gestureDetector = new GestureDetector(new DoubleTapListener());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // True here means the detector consumed a double tap, which starts its own animation, so
        // the drag and pinch logic is skipped for that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        //if it's animating, just exit the method.
        if (animating) {
            // exit/do nothing
            return true;
        }

        float[] imgArray = new float[9];

        // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
        // any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!animating) {
                    // Snapshot of matrix and press point; later moves are applied as one offset
                    // from these.
                    savedMatrix.set(imageMatrix);
                    lastTouchPoint.set(event.getX(), event.getY());
                    touchMode = DRAG_MODE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch only starts when the two fingers are more than 10 px apart, which keeps
                // the later newSpacing / initialSpacing division away from near-zero denominators;
                // the midpoint of pointers 0 and 1 stays the zoom centre for the whole pinch.
                initialSpacing = spacing(event);
                if (initialSpacing > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = ZOOM_MODE;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; with one finger still down, moves do
                // nothing until a fresh ACTION_DOWN because touchMode is FREE_MODE.
                touchMode = FREE_MODE;
                // update the touch point values and clamp to bounds.
                imageMatrix.getValues(imgArray);
                translateX = imgArray[2];
                translateY = imgArray[5];
                currentScale = imgArray[0];

                if (!animating) {
                    clampToBounds();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG_MODE && !animating) {
                    // Pressing at (100,100) and moving to (130,80) shifts the image by (30,−20)
                    // from where it was at ACTION_DOWN.
                    imageMatrix.set(savedMatrix);
                    float dx = event.getX() - lastTouchPoint.x;
                    float dy = event.getY() - lastTouchPoint.y;
                    imageMatrix.postTranslate(dx, dy);

                    imageMatrix.getValues(imgArray);
                    translateX = imgArray[2];
                    translateY = imgArray[5];
                    currentScale = imgArray[0];
                } else if (touchMode == ZOOM_MODE && !animating) {
                    float newSpacing = spacing(event);
                    if (newSpacing > 10f) {
                        imageMatrix.set(savedMatrix);
                        // The factor is relative to the pinch start, and currentScale below is
                        // read after the reset, so it is the scale at pinch start: start 2 with
                        // spacing going from 100 to 200 px gives 4, while start 5 with factor 2
                        // reaches maxScale, so 8/5 is applied and the scale lands on 8.
                        float scaleFactor = (newSpacing / initialSpacing);
                        imageMatrix.getValues(imgArray);
                        currentScale = imgArray[0];
                        if (currentScale * scaleFactor <= minScale) {
                            imageMatrix.postScale(minScale / currentScale, minScale / currentScale, midPoint.x, midPoint.y);
                        } else if (currentScale * scaleFactor >= maxScale) {
                            imageMatrix.postScale(maxScale / currentScale, maxScale / currentScale, midPoint.x, midPoint.y);
                        } else {
                            imageMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                        }

                        imageMatrix.getValues(imgArray);
                        translateX = imgArray[2];
                        translateY = imgArray[5];
                        currentScale = imgArray[0];
                    }
                }
                break;
        }

        this.invalidate();
        return true;
    }

    /**
     * Eases the image toward targetX/targetY: each run moves 30% of the remaining distance and
     * reposts after 25 ms, so from −300 to 0 the steps are 90, 63, 44.1 and so on. Once both axes
     * are within 5 px, the rest of the gap is added in one translate and animating is cleared.
     */
    public Runnable snapBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(targetX - translateX) < 5f && Math.abs(targetY - translateY) < 5f) {
                animating = false;
                handler.removeCallbacks(snapBackRunnable);
                float[] imgArray = new float[9];
                imageMatrix.getValues(imgArray);
                translateX = imgArray[2];
                translateY = imgArray[5];
                currentScale = imgArray[0];
                imageMatrix.postTranslate(targetX - translateX, targetY - translateY);
            } else {
                animating = true;
                float[] imgArray = new float[9];
                imageMatrix.getValues(imgArray);
                translateX = imgArray[2];
                translateY = imgArray[5];
                currentScale = imgArray[0];
                imageMatrix.postTranslate((targetX - translateX) * 0.3f, (targetY - translateY) * 0.3f);
                handler.postDelayed(snapBackRunnable, 25);
            }
            invalidate();
        }
    };

    /**
     * Pulls the image back inside the view after a gesture or zoom: it first scales up around the
     * view centre if the scale fell below minScale, then checks each axis. A photo wider than the
     * view must keep its left edge between deltaX and 0, a narrower one is centred at deltaX/2,
     * and the same rule holds vertically; the move itself is left to snapBackRunnable after 100
     * ms.
     */
    public final void clampToBounds() {
        if (photoBitmap == null) return;

        float[] imgArray = new float[9];
        imageMatrix.getValues(imgArray);
        currentScale = imgArray[0];

        float scale = 1f;

        // Check the zoom scale first.
        if (currentScale < minScale) {
            scale = minScale / currentScale;
            imageMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
            invalidate();
        }
        imageMatrix.getValues(imgArray);
        currentScale = imgArray[0];
        translateX = imgArray[2];
        translateY = imgArray[5];

        // Get the new width and height values of the photo.
        int photoWidth = (int) (photoBitmap.getWidth() * currentScale);
        int photoHeight = (int) (photoBitmap.getHeight() * currentScale);

        int deltaX = viewWidth - photoWidth;
        int deltaY = viewHeight - photoHeight;

        boolean xBound = false;
        boolean yBound = false;

        // Calculate the horizontal position and check the edge cases.
        if (deltaX < 0) {
            if (translateX > 0) {
                targetX = 0;
                xBound = true;
            } else if (translateX < deltaX) {
                targetX = deltaX;
                xBound = true;
            }
        } else {
            // A photo no wider than the view is centred: 1080 − 800 gives targetX 140, with
            // integer division rounding toward zero.
            targetX = deltaX / 2;
            xBound = true;
        }

        // Calculate the vertical position and check the edge cases.
        if (deltaY < 0) {
            if (translateY > 0) {
                targetY = 0;
                yBound = true;
            } else if (translateY < deltaY) {
                targetY = deltaY;
                yBound = true;
            }
        } else {
            targetY = deltaY / 2;
            yBound = true;
        }

        // Position the image.
        if (xBound || yBound) {
            // An axis that needs no correction keeps its current offset, because targetX/targetY
            // may still hold values from an earlier call.
            if (!yBound) {
                targetY = translateY;
            }
            if (!xBound) {
                targetX = translateX;
            }
            animating = true;
            // Cancelling any pending run first keeps a single snap-back chain.
            handler.removeCallbacks(snapBackRunnable);
            handler.postDelayed(snapBackRunnable, 100);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public int getDefaultScale() {
        return defaultScale;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (photoBitmap == null || canvas == null) return;

        canvas.drawBitmap(photoBitmap, imageMatrix, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;
        if (photoBitmap != null) {

            float scale = 1f;
            int length = 0;
            int originX = 0;

            int height = photoBitmap.getHeight();
            int width = photoBitmap.getWidth();

            // Calculate scale and position according to width and height difference
            if (defaultScale == 0) {
                // Cross-multiplying compares aspect ratios without division: true means the image
                // is relatively wider, so it is fitted to the width and centred vertically; a
                // 2000×1000 image in a 1000×1000 view gets scale 0.5, height 500 and a top offset
                // of 250.
                if (width * viewHeight > height * viewWidth) {
                    scale = (float) viewWidth / (float) width;

                    length = (viewHeight - (int) (height * scale)) / 2;

                    imageMatrix.setScale(scale, scale);
                    imageMatrix.postTranslate(0, length);
                } else {
                    scale = (float) viewHeight / (float) height;
                    originX = (viewWidth - (int) (width * scale)) / 2;

                    imageMatrix.setScale(scale, scale);
                    imageMatrix.postTranslate(originX, 0);
                }

                // Update position and scale values
                translateX = originX;
                translateY = length;
                currentScale = scale;
                minScale = scale;
            } else {
                // Center the image at its original size.
                imageMatrix.reset();
                // At 1:1 only one axis is centred: a bitmap wider than the view is centred
                // vertically (a negative offset if it is also taller), otherwise it is centred
                // horizontally and kept at the top.
                if (width > viewWidth) {
                    length = (viewHeight - height) / 2;
                    imageMatrix.postTranslate(0, length);
                } else {
                    int delta = (viewWidth - width) / 2;
                    imageMatrix.postTranslate(delta, 0);
                    originX = delta;
                }
                translateX = originX;
                translateY = length;
                currentScale = 1.0f;
                minScale = 1.0f;
            }
            invalidate();
        }
    }

    public void setDefaultScale(int defaultScale) {
        this.defaultScale = defaultScale;
    }

    /**
     * A null bitmap is logged and ignored, leaving any previous image in place; otherwise the
     * matrix is rebuilt from the view's current size. Before the first layout getWidth and
     * getHeight return 0, and onSizeChanged redoes the layout once a real size is known.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.photoBitmap = bitmap;
        } else {
            Log.d("ZoomableImageView", "bitmap is null");
            return;
        }

        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        float scale = 1f;
        int length = 0;
        int originX = 0;

        int height = photoBitmap.getHeight();
        int width = photoBitmap.getWidth();

        // Reset the matrix since this is a new image.
        imageMatrix.reset();
        if (defaultScale == 0) {
            if (width * viewHeight > height * viewWidth) {
                scale = (float) viewWidth / (float) width;
                length = (viewHeight - (int) (height * scale)) / 2;
                imageMatrix.setScale(scale, scale);
                imageMatrix.postTranslate(0, length);
            } else {
                scale = (float) viewHeight / (float) height;
                originX = (viewWidth - (int) (width * scale)) / 2;
                imageMatrix.setScale(scale, scale);
                imageMatrix.postTranslate(originX, 0);
            }
            // Update variables
            translateX = originX;
            translateY = length;
            currentScale = scale;
            minScale = scale;
        } else {
            // Center the image at its original size.
            if (width > viewWidth) {
                if (height > viewHeight) {
                    length = 0;
                } else {
                    length = (viewHeight - height) / 2;
                }
                imageMatrix.postTranslate(0, length);
            } else {
                int delta = (viewWidth - width) / 2;
                if (height > viewHeight) {
                    length = 0;
                } else {
                    length = (viewHeight - height) / 2;
                }
                imageMatrix.postTranslate(delta, length);
                originX = delta;
            }
            translateX = originX;
            translateY = length;
            currentScale = 1.0f;
            minScale = 1.0f;
        }
        invalidate();
    }
}
