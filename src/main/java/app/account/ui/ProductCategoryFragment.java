/*
 * Shows a grid of products for the category given in the "mCategory" argument, beneath a scrolling
 * welcome message. onCreateView picks the product list, the adapter's list type and the click mode
 * from the category. It then wires a ProductAdapter and a ProductTypeClickListener to the grid. A
 * category that matches no branch keeps the empty list from the constructor, list type "HOME" and
 * click mode 0.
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
import app.listener.click.ProductTypeClickListener;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class ProductCategoryFragment extends Fragment {
    public String tag = getClass().getName();
    public List<ProductInfo> products;
    public ProductAdapter productAdapter;
    public GridView gridView;
    public ScrollTextView scrollText;
    public String category;
    public String listType;
    /**
     * Passed to ProductTypeClickListener. It is 1 only for "GAMESTOPUP" and "EWALLETTOPUP" and 0
     * otherwise.
     */
    public int clickMode;

    /**
     * These defaults hold when no argument bundle is given or no category matches.
     */
    public ProductCategoryFragment() {
        this.products = new ArrayList<>();
        this.category = "";
        this.clickMode = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up, container, false);
        this.scrollText = view.findViewById(R.id.scrolltext);
        this.scrollText.setText(AppConfig.welcomeMessage);
        this.scrollText.startMarquee();
        this.gridView = view.findViewById(R.id.lvProduct);
        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments the category stays "", which matches no branch below.
            this.category = arg.getString("mCategory", "");
        }

        String current = this.category;
        // Default list type. The GAMES, GAMESTOPUP and voucher branches replace it with "ORTHERS".
        this.listType = "HOME";

        List list;
        // Every comparison ignores case, so "pin" or "Pin" also selects the PIN list.
        if (current.equalsIgnoreCase("PIN")) {
            list = SessionPrefs.getPinProducts();
            this.products = list;
            this.clickMode = 0;
        } else if (this.category.equalsIgnoreCase("GAMES")) {
            this.products = SessionPrefs.getGameProducts();
            this.clickMode = 0;
            this.listType = "ORTHERS";
        } else if (this.category.equalsIgnoreCase("GAMESTOPUP")) {
            // JSON list stored under "game_topup", parsed by SessionPrefs.parseProducts. A missing
            // string, or no prefs, gives an empty list.
            list = SessionPrefs.parseProducts(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("game_topup", "") : "");
            this.products = list;
            this.listType = "ORTHERS";
            this.clickMode = 1;
        } else if (this.category.equalsIgnoreCase("EWALLET")) {
            this.products = SessionPrefs.getEwalletProducts();
            this.clickMode = 0;
        } else if (this.category.equalsIgnoreCase("EWALLETTOPUP")) {
            new Gson();
            // Parsed the same way as GAMESTOPUP but from "wallet_topup"; the list type stays
            // "HOME".
            this.products = SessionPrefs.parseProducts(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("wallet_topup", "") : "");
            this.clickMode = 1;
        } else if (this.category.equalsIgnoreCase("VOUCHER-Digital") || this.category.equalsIgnoreCase("VOUCHER-InStore")) {
            // the canonical spelling is passed on, not the category as given
            String voucherType = this.category.equalsIgnoreCase("VOUCHER-Digital") ? "VOUCHER-Digital" : "VOUCHER-InStore";
            this.products = SessionPrefs.getVoucherProducts(voucherType);
            this.clickMode = 0;
            this.listType = "ORTHERS";
        }

        int productCount = this.products.size();
        this.productAdapter = new ProductAdapter(this.getActivity(), this.products, this.listType);
        this.gridView.setAdapter(this.productAdapter);
        this.gridView.setOnItemClickListener(new ProductTypeClickListener(this.getActivity(), this.clickMode));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the marquee on each resume, so a welcome message changed while the fragment
        // was paused is shown.
        this.scrollText.setText(AppConfig.welcomeMessage);
    }
}
