/*
 * Animates a ViewFlipper between its children with 500 ms accelerating slide transitions. Each
 * call builds a fresh in and out animation pair, sets them on the flipper, and then changes the
 * displayed child, so the animations apply to that change. Advancing slides sideways or up from
 * the bottom, and rewinding slides the first child back down from above. The listener classes
 * attached to the vertical slides do nothing on start, end or repeat.
 */
package app.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class ViewFlipperHelper {

    public ViewFlipper flipper;

    public ViewFlipperHelper(ViewFlipper flipper)
    {
        this.flipper = flipper;
    }

    /**
     * The incoming child starts one parent width to the right (fromX 1.0) and moves to 0. The
     * outgoing one moves from 0 to -1.0, off the left edge.
     */
    public void showNextHorizontal()
    {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        in.setDuration(500);
        // Accelerating motion starts slow and speeds up toward the end of the 500 ms.
        in.setInterpolator(new AccelerateInterpolator());
        flipper.setInAnimation(in);

        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        out.setDuration(500);
        out.setInterpolator(new AccelerateInterpolator());
        flipper.setOutAnimation(out);

        // showNext wraps from the last child back to the first.
        flipper.showNext();
    }


    public void showNextFromBottom()
    {
        // This is the vertical version: the incoming child rises from one parent height below
        // (fromY 1.0) while the outgoing one leaves upward to -1.0.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        in.setDuration(500);
        in.setInterpolator(new AccelerateInterpolator());
        in.setAnimationListener(new NextInAnimationListener(this));
        flipper.setInAnimation(in);


        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);

        out.setDuration(500);
        out.setInterpolator(new AccelerateInterpolator());
        out.setAnimationListener(new NextOutAnimationListener(this));
        flipper.setOutAnimation(out);

        flipper.showNext();
    }



    public void resetToFirst()
    {
        // At child 0 nothing happens, so no animations are set and none replace those from an
        // earlier call.
        if (flipper.getDisplayedChild() > 0) {
            // This reverses showNextFromBottom: the first child drops in from one height above
            // (-1.0) and the current one slides down to 1.0.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);

            in.setDuration(500);
            in.setInterpolator(new AccelerateInterpolator());
            in.setAnimationListener(new RewindInAnimationListener(this));
            flipper.setInAnimation(in);

            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f
            );

            out.setDuration(500);
            out.setInterpolator(new AccelerateInterpolator());
            out.setAnimationListener(new RewindOutAnimationListener(this));
            flipper.setOutAnimation(out);

            // Jumps straight to child 0, so only the current and first children animate and any
            // children in between are not shown.
            flipper.setDisplayedChild(0);
        }
    }



    /** Listens to one slide of the flipper; the slides need nothing done around them. */
    public static class FlipAnimationListener implements Animation.AnimationListener {
        public final ViewFlipperHelper helper;

        public FlipAnimationListener(ViewFlipperHelper helper) {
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

    /**
     * The four subclasses add only a constructor. Their type records which slide a listener was
     * attached to.
     */
    public static class NextInAnimationListener extends FlipAnimationListener {
        public NextInAnimationListener(ViewFlipperHelper helper) {
            super(helper);
        }
    }

    public static class NextOutAnimationListener extends FlipAnimationListener {
        public NextOutAnimationListener(ViewFlipperHelper helper) {
            super(helper);
        }
    }

    public static class RewindInAnimationListener extends FlipAnimationListener {
        public RewindInAnimationListener(ViewFlipperHelper helper) {
            super(helper);
        }
    }

    public static class RewindOutAnimationListener extends FlipAnimationListener {
        public RewindOutAnimationListener(ViewFlipperHelper helper) {
            super(helper);
        }
    }
}
