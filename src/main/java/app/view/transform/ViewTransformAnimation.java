/*
 * Stores rotation, scale, translation, pivot and alpha for one view and applies them whenever the
 * view draws, through a zero-length Animation kept in effect after it ends. forView hands out one
 * instance per view from a weak cache. Each geometric setter records the current bounds with
 * refreshBounds, changes its value, then calls invalidateBounds, so the parent repaints the union
 * of the old and new areas.
 */
package app.view.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
    public static final boolean isLegacyApi = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Keys are held weakly, and each instance reaches its view only through a WeakReference, so
     * the cache does not keep a view alive.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap<View, ViewTransformAnimation>();
    public final Camera mCamera = new Camera();
    public final WeakReference<View> mViewReference;
    public float rotationX, rotationY, rotationZ;
    public float alpha = 1;
    public float scaleX = 1.0f, scaleY = 1.0f;
    public float translationX, translationY;
    public float pivotX, pivotY;
    public boolean pivotSet;
    public final RectF bounds = new RectF();
    public final RectF tempBounds = new RectF();
    public final Matrix m = new Matrix();

    public ViewTransformAnimation(View v) {
        // A zero duration with fill-after keeps the transform applied indefinitely rather than
        // playing it over time.
        setDuration(0);
        setFillAfter(true);
        v.setAnimation(this);
        mViewReference = new WeakReference<View>(v);
    }

    public static ViewTransformAnimation forView(View v) {
        ViewTransformAnimation anim = instances.get(v);
        Animation currentAnimation = v.getAnimation();
        // A new instance is made when none is cached or the view's animation was replaced; it
        // starts from defaults (alpha 1, scale 1, no rotation or translation), so earlier values
        // are lost.
        if (anim == null || anim != currentAnimation) {
            anim = new ViewTransformAnimation(v);
            instances.put(v, anim);
        }
        return anim;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime is not used: stored values apply in full on every frame, and nothing
        // happens once the view is collected.
        View view = mViewReference.get();
        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }

    public final void computeBounds(RectF r, View v) {
        r.set(0, 0, v.getWidth(), v.getHeight());
        Matrix m = this.m;
        m.reset();
        applyMatrix(m, v);
        m.mapRect(r);
        // Example: a 100×50 view at left 10, top 20 with translationX 5 maps to (15, 20, 115, 70)
        // in parent coordinates.
        r.offset(v.getLeft(), v.getTop());

        // keep the edges in ascending order
        if (r.right < r.left) {
            final float f = r.right;
            r.right = r.left;
            r.left = f;
        }
        if (r.bottom < r.top) {
            final float f = r.top;
            r.top = r.bottom;
            r.bottom = f;
        }
    }

    public float getDisplayTop() {
        View v = mViewReference.get();
        if (v == null)
            return 0;
        return v.getTop() + this.translationY;
    }

    public final void invalidateBounds() {
        View v = mViewReference.get();
        if (v != null) {
            ViewParent vp = v.getParent();
            if (vp != null) {
                final RectF r = this.tempBounds;
                computeBounds(r, v);
                // Union with the last stored bounds so both the old and the new area are
                // repainted; floor and ceil round outward.
                r.union(this.bounds);
                ((View) vp).invalidate((int) Math.floor(r.left),
                        (int) Math.floor(r.top), (int) Math.ceil(r.right),
                        (int) Math.ceil(r.bottom));
            }
        }
    }

    public final void refreshBounds() {
        View view = mViewReference.get();
        if (view != null)
            computeBounds(bounds, view);
    }

    public void setAlpha(float a) {
        if (this.alpha != a) {
            this.alpha = a;
            final View v = mViewReference.get();
            if (v != null)
                v.invalidate();
        }
    }

    public void setPivotX(float x) {
        // The first call applies even at the default value, because pivotSet switches both axes
        // from the view's centre to the stored values; after only setPivotX, pivotY is 0 rather
        // than half the height.
        if (!pivotSet || this.pivotX != x) {
            refreshBounds();
            pivotSet = true;
            this.pivotX = x;
            invalidateBounds();
        }
    }

    public void setPivotY(float x) {
        if (!pivotSet || this.pivotY != x) {
            refreshBounds();
            pivotSet = true;
            this.pivotY = x;
            invalidateBounds();
        }
    }

    public void setTranslationX(float x) {
        if (this.translationX != x) {
            refreshBounds();
            this.translationX = x;
            invalidateBounds();
        }
    }

    public void setTranslationY(float y) {
        if (this.translationY != y) {
            refreshBounds();
            this.translationY = y;
            invalidateBounds();
        }
    }

    /**
     * When any rotation is set, the camera matrix overwrites m; otherwise scale and translation
     * are post-composed onto whatever m already holds.
     */
    public final void applyMatrix(Matrix m, View v) {
        final float viewWidth = v.getWidth();
        final float viewHeight = v.getHeight();
        final float pivotX = this.pivotSet ? this.pivotX : viewWidth / 2.0f;
        final float pivotY = this.pivotSet ? this.pivotY : viewHeight / 2.0f;
        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;
        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            final Camera c = this.mCamera;
            c.save();
            c.rotateX(rotationX);
            c.rotateY(rotationY);
            c.rotateZ(-rotationZ);
            c.getMatrix(m);
            c.restore();
            // Pre- and post-translating by the pivot makes the rotation turn about the pivot
            // instead of the origin.
            m.preTranslate(-pivotX, -pivotY);
            m.postTranslate(pivotX, pivotY);
        }
        final float scaleX = this.scaleX, scaleY = this.scaleY;
        if (scaleX != 1.0f || scaleY != 1.0f) {
            m.postScale(scaleX, scaleY);
            // offset as if scaling around pivot
            final float dx = -(pivotX / viewWidth) * ((viewWidth * scaleX) - viewWidth);
            final float dy = -(pivotY / viewHeight) * ((viewHeight * scaleY) - viewHeight);
            m.postTranslate(dx, dy);
        }
        m.postTranslate(translationX, translationY);
    }

}
