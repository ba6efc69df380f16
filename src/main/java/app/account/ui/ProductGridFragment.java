/*
 * Shows a grid of bill-type products chosen by the "mCategory" argument, beneath a scrolling
 * welcome message. The bill list is loaded first as a default, then replaced for "POSTPAID",
 * "BILL" or "ACCESSMENT". Whichever list is chosen is shown with adapter type "BILL" and a
 * BillItemClickListener.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.ui.adapter.ProductAdapter;
import app.listener.click.BillItemClickListener;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class ProductGridFragment extends Fragment {
    public String tag = getClass().getName();
    public List<ProductInfo> products;
    public ProductAdapter productAdapter;
    public GridView gridView;
    public ScrollTextView scrollText;
    public String category;


    public ProductGridFragment() {
        this.products = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up, container, false);
        this.scrollText = view.findViewById(R.id.scrolltext);
        this.scrollText.setText(AppConfig.welcomeMessage);
        this.scrollText.startMarquee();
        this.gridView = view.findViewById(R.id.lvProduct);
        // Default list, kept when the category matches none of the branches below.
        this.products = SessionPrefs.getBillProducts();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.category = arguments.getString("mCategory", "");
        }

        String current = this.category;
        List list;
        // Comparisons ignore case.
        if (current.equalsIgnoreCase("POSTPAID")) {
            // Parsed by SessionPrefs.parseProducts from the JSON list stored under
            // "ProductPostpaid". A missing string, or no prefs, gives an empty list.
            list = SessionPrefs.parseProducts(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("ProductPostpaid", "") : "");
            this.products = list;
        } else if (this.category.equalsIgnoreCase("BILL")) {
            this.products = SessionPrefs.getBillProducts();
        } else if (this.category.equalsIgnoreCase("ACCESSMENT")) {
            this.products = SessionPrefs.getAccessmentProducts();
        }

        // The list type is "BILL" whatever the category.
        this.productAdapter = new ProductAdapter(getActivity(), this.products, "BILL");
        this.gridView.setAdapter(this.productAdapter);
        this.gridView.setOnItemClickListener(new BillItemClickListener(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the marquee on resume, so a welcome message changed while paused is shown.
        this.scrollText.setText(AppConfig.welcomeMessage);
    }
}
