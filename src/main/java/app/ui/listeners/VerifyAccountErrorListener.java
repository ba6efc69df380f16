package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountErrorListener implements e.f.a.b.t.f_2 {

    public final VerifyAccountUI verifyScreen;

    @Override
    public void e(Exception e) {
    }

    public VerifyAccountErrorListener(VerifyAccountUI verifyScreen) {
        super();

        this.verifyScreen = verifyScreen;
    }
}
