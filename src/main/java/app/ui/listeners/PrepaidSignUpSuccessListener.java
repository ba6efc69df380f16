package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;

/**
 * Success callback for prepaid signup; it keeps no reference to the screen.
 */
public class PrepaidSignUpSuccessListener implements e.f.a.b.t.g_2 {

    public PrepaidSignUpSuccessListener(final PrepaidSignUpUI screen) {
    }

    @Override
    public void b(Object o) {
        e.f.c.h0.h0.b res = (e.f.c.h0.h0.b) o;
    }
}
