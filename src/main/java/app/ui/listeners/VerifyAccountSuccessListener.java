package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountSuccessListener implements e.f.a.b.t.g_2 {

    public final VerifyAccountUI verifyScreen;

    @Override
    public void b(Object o) {
        // The argument must be this type; any other object throws ClassCastException here.
        e.f.c.h0.h0.b result = (e.f.c.h0.h0.b) o;
        result.b.a();
    }

    public VerifyAccountSuccessListener(VerifyAccountUI verifyScreen) {
        super();

        this.verifyScreen = verifyScreen;
    }
}
