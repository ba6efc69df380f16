/*
 * Shows a three-column grid of postpaid plan cards for the operator code passed in the "mName"
 * intent extra. It provides getLayoutId, initData and initViews overrides to BaseSrsActivity, and
 * initViews does all the work. Matching the code case-insensitively picks the action-bar title,
 * the banner image and a fixed list of PostpaidPromoObj entries. The list is then handed to a
 * PostpaidPromoAdapter along with a click listener.
 */
package com.rt.srs.mobile.activity.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.PostpaidPromoObj;

import app.ui.listeners.BaseSrsActivity;
import app.ui.adapter.PostpaidPromoAdapter;
import app.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class PostPaidPromoUIActivity extends BaseSrsActivity {

    /**
     * Built from scratch on each initViews call, with one entry per card in the grid.
     */
    public List<PostpaidPromoObj> promoItems;
    public ImageView headerImage;
    public RecyclerView promoRecyclerView;

    @Override
    public int getLayoutId() {
        // Layout resource used for this screen.
        return R.layout.activity_post_paid_promo_ui;
    }

    /**
     * Nothing is loaded here; all entries are built in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // title is inherited, not declared here. The checks below call equalsIgnoreCase on it, so
        // the extra must be present.
        title = intentExtras.getString("mName");

        headerImage = findViewById(R.id.header_image);

        promoRecyclerView = findViewById(R.id.cardViewPromo);

        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size.
        promoRecyclerView.setHasFixedSize(true);
        promoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3)); // 3 columns

        promoItems = new ArrayList<>();


        // The two codes differ, so at most one of the two separate blocks fills the list. An
        // unmatched code leaves the list empty and keeps the default title and header image.
        if (title.equalsIgnoreCase("DIGI")) {

            getSupportActionBar().setTitle("DiGi Postpaid Promo");

            headerImage.setImageDrawable(getResources().getDrawable(R.drawable.digi_banner));

            // Each entry passes the operator code, a plan label, a price tag and four feature
            // lines. Empty strings fill the lines a plan does not use.
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "38", "- Unlimited Calls", "- 2GB Internet", "- biGBonus 30GB 1GB/day", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "58", "- Unlimited Calls", "- 10GB Internet (5+5)", "", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "80", "- Unlimited Calls", "- 20GB Internet (10+10)", "- Free 300 SMS", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "85", "- Unlimited Calls", "- 25GB Internet", "- Free 300 SMS", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "110", "- Unlimited Calls", "- 25GB Internet", "- Free 1000 SMS", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "150 Family", "- Unlimited Calls", "- 60GB Internet", "- Free 300 SMS", "- 2 Family Line"));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi Postpaid", "250 Family", "- Unlimited Calls", "- 120GB Internet", "- Free 300 SMS", "- 4 Family Line"));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi", "100 Infinite", "- Unlimited Calls", "- Unlimited Internet", "- Free 300 SMS", ""));
            promoItems.add(new PostpaidPromoObj("DIGI", "DiGi", "150 Infinite", "- Unlimited Calls", "- Unlimited Internet", "- Free 1000 SMS", ""));

        }

        if (title.equalsIgnoreCase("UMOBILE")) {

            getSupportActionBar().setTitle("UMobile Postpaid Promo");

            headerImage.setImageDrawable(getResources().getDrawable(R.drawable.umobile_banner));

            // This code gets six entries, against nine for the first code.
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "U28", "- 6GB Internet", "- 100 Mins Free Call", "", ""));
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "P38", "- 4GB Internet", "- Unlimited Free Call", "", ""));
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "P48", "- 10GB Internet", "- Unlimited Free Call", "", ""));
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "P70", "- 15GB Internet", "- Unlimited Free Call", "- 5GB RoamOnz", ""));
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "P78", "- Unlimited Internet/Free call", "- 5GB RoamOnz", "- Hotspot 10GB", ""));
            promoItems.add(new PostpaidPromoObj("UMOBILE", "HERO Postpaid", "P99", "- Unlimited Internet/Free call", "- 3GB RoamOnz", "- Hotspot 30GB", ""));

        }

        // The adapter receives the list, the inherited context and a new PromoClickListener.
        promoRecyclerView.setAdapter(new PostpaidPromoAdapter<>(promoItems, context, new PromoClickListener()));

        // Shows the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Receives the tapped card's view and position; the body is empty, so taps have no effect.
     */
    public class PromoClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {

        }
    }

}
