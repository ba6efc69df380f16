/*
 * Shows a scrolling welcome message above a grid of products, choosing the product list from a
 * category string passed in the fragment arguments. onCreateView reads the category, fetches the
 * matching list from SessionPrefs and binds it through a ProductAdapter. onResume refreshes only
 * the message text. Taps on grid items go to a ProductDetailClickListener.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.listener.click.ProductDetailClickListener;
import app.srs.ui.AppConfig;
import app.ui.adapter.ProductAdapter;
import app.util.SessionPrefs;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.fragment.app.Fragment;
import my.srs.topup.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    public ScrollTextView scrollText;
    public GridView productGrid;
    public ProductAdapter adapter;
    public String tag  = this.getClass().getName();
    public List<ProductInfo> products = new ArrayList<ProductInfo>();
    /**
     * Empty by default, so with no arguments or no "mCategory" key the final else branch runs and
     * the default products are shown.
     */
    public String category = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_up, container, false);

        scrollText = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        scrollText.setText(AppConfig.welcomeMessage);
        scrollText.startMarquee();




        Bundle args = getArguments();
        if(args != null) {
            // A missing key yields "" rather than null, which keeps the equalsIgnoreCase calls
            // below from throwing.
            category = args.getString("mCategory","");
        }
        // Matching ignores case, so "ewallet" and "EWALLET" both pick the e-wallet list. Every
        // named category passes "ORTHERS" to the adapter, while the fallback passes "HOME".
        if(category.equalsIgnoreCase("EWALLET"))
        {
            products = new ArrayList<ProductInfo>();
            products = SessionPrefs.getEwalletProducts();
            adapter = new ProductAdapter(getActivity(), products, "ORTHERS");

        }
        else if(category.equalsIgnoreCase("ACCESSMENT"))
        {
            products = new ArrayList<ProductInfo>();
            products = SessionPrefs.getAccessmentProducts();
            adapter = new ProductAdapter(getActivity(), products, "ORTHERS");

        }
        else if(category.equalsIgnoreCase("GAMES"))
        {
            products = new ArrayList<ProductInfo>();
            products = SessionPrefs.getGamesProducts();
            adapter = new ProductAdapter(getActivity(), products, "ORTHERS");

        }
        else if(category.equalsIgnoreCase("INSURANCE"))
        {
            products = new ArrayList<ProductInfo>();
            products = SessionPrefs.getInsuranceProducts();
            adapter = new ProductAdapter(getActivity(), products, "ORTHERS");

        }
        else
        {
            // Any other string, such as "" or an unknown name, lands here.
            products = new ArrayList<ProductInfo>();
            products = SessionPrefs.getDefaultProducts();
            adapter = new ProductAdapter(getActivity(), products, "HOME");
        }


        // The grid is bound after the branch so that it gets whichever adapter was chosen above.
        productGrid = (GridView) rootView.findViewById(R.id.lvProduct);
        productGrid.setAdapter(adapter);
        productGrid.setOnItemClickListener(new ProductDetailClickListener(getActivity()));
        return rootView;

    }

    /**
     * Re-applies AppConfig.welcomeMessage so a change made after onCreateView shows up. The category and
     * product list are not re-read. It needs scrollText from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

        scrollText.setText(AppConfig.welcomeMessage);

    }
}
