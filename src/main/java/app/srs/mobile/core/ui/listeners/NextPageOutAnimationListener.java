package app.srs.mobile.core.ui.listeners;

import android.view.animation.Animation;

import com.rt.srs.mobile.activity.ui.RegistrationUI;

/**
 * Listens to one page slide of the registration screen; the slide needs nothing done around it.
 */
public class NextPageOutAnimationListener implements Animation.AnimationListener {

    public final RegistrationUI screen;

    public NextPageOutAnimationListener(RegistrationUI screen) {
        this.screen = screen;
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
