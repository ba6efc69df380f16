/*
 * Shows the welcome ticker above a grid of products from SessionPrefs, labelled "INTERNATIONAL"
 * for ProductAdapter. Grid taps go to ProductDetailClickListener with the activity. products
 * starts as an empty list and is replaced in onCreateView. onResume sets the ticker text again.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import app.srs.ui.AppConfig;
import app.ui.adapter.ProductAdapter;
import app.listener.click.ProductDetailClickListener;
import app.util.SessionPrefs;
import my.srs.topup.R;

import java.util.ArrayList;
import java.util.List;

public class TopUpGridFragment extends androidx.fragment.app.Fragment
{
//init views
    public ScrollTextView tickerView;
    public GridView gridView;
    public String className = this.getClass().getName();

//init adapter
    public ProductAdapter adapter;

//init products
    public List<ProductInfo> products = new ArrayList<>();

    /**
     * Sets the ticker text again so a changed welcome message shows. tickerView is assigned in onCreateView,
     * so onCreateView must have run first.
     */
    public void onResume()
    {
        super.onResume();
        tickerView.setText(AppConfig.welcomeMessage);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_top_up, container, false);
        tickerView = rootView.findViewById(R.id.scrolltext);
        tickerView.setText(AppConfig.welcomeMessage);
        tickerView.startMarquee();

        gridView = (GridView) rootView.findViewById(R.id.lvProduct);

        // Replaces the initial empty list with the session's list, which is read once per view
        // creation.
        products = SessionPrefs.getProducts();

        // The adapter holds this list; a later reassignment of products would not reach it.
        adapter = new ProductAdapter(getActivity(), products, "INTERNATIONAL");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ProductDetailClickListener(getActivity()));

        return rootView;
    }

}
