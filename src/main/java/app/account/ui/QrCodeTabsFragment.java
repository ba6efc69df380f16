/*
 * Hosts two tabs in a ViewPager: a ScannerFragment titled "Payment" and a QrReceivedFragment
 * titled "Received". The pages belong to the child fragment manager. The TabLayout takes its tab
 * titles from the adapter through setupWithViewPager.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import my.srs.topup.R;

public class QrCodeTabsFragment extends Fragment {

    public QrCodeTabsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_qrcode, viewgroup, false);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(
            getChildFragmentManager());
        ScannerFragment scan = new ScannerFragment();
        // The order of addFragment calls sets the tab order, with Payment first.
        adapter.addFragment(scan, "Payment");
        QrReceivedFragment receivedFragment = new QrReceivedFragment();
        adapter.addFragment(receivedFragment, "Received");
        pager.setAdapter(adapter);

// Give the TabLayout the ViewPager
        TabLayout tabLayout = view.findViewById(R.id.result_tabs);
        // The first colour is for unselected tab text and the second for the selected tab.
        int unselectedColor = getResources().getColor(R.color.bootstrap_gray);
        int selectedColor = getResources().getColor(R.color.solid_black);
        Objects.requireNonNull(tabLayout).setTabTextColors(unselectedColor, selectedColor);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Called after the pager has its adapter, so tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(pager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
