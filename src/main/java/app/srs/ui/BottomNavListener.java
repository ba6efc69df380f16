package app.srs.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rt.srs.mobile.MainActivity2;

public class BottomNavListener implements BottomNavigationView.b {
    public final MainActivity2 activity;

    public BottomNavListener(MainActivity2 activity) {
        this.activity = activity;
    }
}
