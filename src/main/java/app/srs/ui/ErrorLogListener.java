package app.srs.ui;

import com.rt.srs.mobile.MainActivity2;

import e.a.c.q;
import e.a.c.u;

public class ErrorLogListener implements q.a {
    public final MainActivity2 activity;

    public ErrorLogListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        error.getMessage();
    }
}
