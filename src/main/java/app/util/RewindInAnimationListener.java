package app.util;

import android.view.animation.Animation;

/**
 * Listens to one of the page animations that ViewFlipperHelper sets on its flipper; the page
 * change itself is done by the flipper.
 */
public class RewindInAnimationListener implements Animation.AnimationListener {

    public final ViewFlipperHelper helper;

    public RewindInAnimationListener(ViewFlipperHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
