/*
 * Shows a scrolling welcome message above a grid of SIM pack products from SessionPrefs.
 * onCreateView inflates the fragment_top_up layout, starts the marquee and binds the list through
 * a ProductAdapter in "SIMPACK" mode. onResume refreshes the message text. Grid taps go to a
 * ProductDetailClickListener.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.srs.ui.AppConfig;
import app.listener.click.ProductDetailClickListener;
import app.ui.adapter.ProductAdapter;
import app.util.SessionPrefs;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.fragment.app.Fragment;
import my.srs.topup.R;

import java.util.ArrayList;
import java.util.List;

public class SimPackFragment extends Fragment {

    public ScrollTextView scrollText;
    public GridView productGrid;
    public ProductAdapter adapter;
    public String tag  = this.getClass().getName();
    public List<ProductInfo> products = new ArrayList<ProductInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_up, container, false);

        scrollText = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        scrollText.setText(AppConfig.welcomeMessage);
        // The marquee is started only here. onResume sets new text but does not call startMarquee
        // again.
        scrollText.startMarquee();



        productGrid = (GridView) rootView.findViewById(R.id.lvProduct);
        // The list is fetched only here, and onResume does not fetch it again.
        products = SessionPrefs.getSimPackProducts();
        adapter = new ProductAdapter(getActivity(),products,"SIMPACK");
        productGrid.setAdapter(adapter);
        productGrid.setOnItemClickListener(new ProductDetailClickListener(getActivity()));
        return rootView;

    }

    /**
     * Re-applies AppConfig.welcomeMessage so a change made after onCreateView shows up. It needs scrollText
     * from onCreateView, so calling it first throws NullPointerException.
     */
    @Override
    public void onResume() {
        super.onResume();

        scrollText.setText(AppConfig.welcomeMessage);

    }
}
