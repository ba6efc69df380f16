package app.util;

import app.appConfig;

public final class FasspayErrorListener implements e.a.c.q.a {
    @Override
    public void a(e.a.c.u error) {
        error.getMessage();
        String tag = appConfig.activeStatus;
    }
}
