package com.rt.srs.mobile.activity.ui;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.StepPagerAdapter;
import app.ui.listeners.BaseSrsActivity;
import my.srs.topup.R;

/**
 * JomPay top-up: the steps (StepPagerAdapter) that tell the agent how to pay the server's biller
 * code from the bank's JomPay page, with the agent's mobile number as reference.
 */
public class JomPayTopupActivity extends BaseSrsActivity {

    public ViewPager stepPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jompay_topup;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("JomPay");
        stepPager = findViewById(R.id.vpSteps);
    }

    @Override
    public void initData() {
        stepPager.setAdapter(new StepPagerAdapter(getSupportFragmentManager(), context));
    }
}
