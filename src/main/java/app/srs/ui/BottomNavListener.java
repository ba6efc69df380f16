package app.srs.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rt.srs.mobile.MainActivity2;
import com.rt.srs.mobile.activity.ui.QRCodeUI;

import my.srs.topup.R;

/**
 * The bottom bar: each item opens the page of the drawer item with the same id; Home opens the home page;
 * QR Code opens the QR code screen, and the page shown stays selected.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity2 activity;

    public BottomNavListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_qrcode) {
            activity.startActivity(new Intent(activity, QRCodeUI.class));
            return false;
        }
        activity.navigateTo(item.getItemId() == R.id.action_btnHome ? R.id.nav_home : item.getItemId());
        return true;
    }
}
