/*
 * Builds a registration screen for a single service. initViews reads the service name and category
 * from the launching intent and sets up a collapsing toolbar that shows the name only while fully
 * collapsed. initData then picks the product and header images by matching keywords in that name.
 * initData depends on the name field that initViews fills, so initViews must run first; otherwise
 * name is null and toUpperCase throws.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.listeners.BaseSrsActivity;
import my.srs.topup.R;

public class ServicesRegistrationUi extends BaseSrsActivity {

    public ImageView headerImage, productImage;
    public String name, category;

    String className=getClass().getName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_services_registration_ui;
    }

    @Override
    public void initViews() {
        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.appbar);
        Toolbar toolbar_main = (Toolbar) findViewById(R.id.toolbar);
        Button btnSignUp = findViewById(R.id.btnSignUp);
        headerImage = findViewById(R.id.header_image);
        productImage = findViewById(R.id.imgProduct);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvDescr = findViewById(R.id.tvDescr);
        EditText edName = findViewById(R.id.edName);
        EditText edMSISDN = findViewById(R.id.edMSISDN);

        // The activity must be started with extras: getExtras returns null otherwise, and the next
        // line throws.
        Bundle extras = getIntent().getExtras();
        category = extras.getString("mCategory");

        // A missing or empty category becomes "", so the field is never null after this method.
        if (TextUtils.isEmpty(category))
            category = "";

        String mName = extras.getString("mName");
        // Normalizing to "" keeps name non-null, so initData's toUpperCase never meets null and no
        // keyword branch matches an absent name.
        if (TextUtils.isEmpty(mName))
            mName = "";

        setTitle(mName);
        name = mName;
        setSupportActionBar(toolbar_main);
        // This only reaches the toolbar installed on the previous line; called earlier, the action
        // bar would not be this toolbar.
        getSupportActionBar().setTitle(name);
        toolbar_main.setTitleTextColor(getResources().getColor(R.color.solid_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            // -1 is a sentinel, replaced on the first callback by the total scroll range, which is
            // known once the app bar has been laid out.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (expanded) to minus the scroll range (collapsed).
                // With a range of 300 and an offset of -300 the sum is 0, so the title shows; at
                // -150 the title is cleared.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(name);
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
                    // isShow makes the title be cleared once when collapse ends, not again on
                    // every later scroll callback.
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    @Override
    public void initData(){
        // The first keyword that matches wins, so a name holding two keywords gets the earlier
        // branch's images. A name with none keeps the images from the layout.
        if (name.toUpperCase().contains("MAXIS")){
            productImage.setImageDrawable(getDrawable(R.drawable.ic_maxisbill_icon));
            headerImage.setBackground(getDrawable(R.drawable.maxisfibre));


        }else if (name.toUpperCase().contains("DIGI")){
            productImage.setImageDrawable(getDrawable(R.drawable.ic_digi_icon));
            headerImage.setBackground(getDrawable(R.drawable.ic_digi_icon));

        }else if (name.toUpperCase().contains("CELCOM")){
            productImage.setImageDrawable(getDrawable(R.drawable.ic_celcom_icon));
            headerImage.setBackground(getDrawable(R.drawable.ic_celcom_icon));
        }else if (name.toUpperCase().contains("UNIFI")){
            productImage.setImageDrawable(getDrawable(R.drawable.ic_unifibill_icon));
            headerImage.setBackground(getDrawable(R.drawable.ic_unifibill_icon));
        }
    }
}
