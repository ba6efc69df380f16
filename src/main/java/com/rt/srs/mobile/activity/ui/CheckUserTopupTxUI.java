/*
 * Supplies only a layout id to the base activity; both setup hooks are empty and onResume just
 * calls the superclass, so the screen adds no behaviour of its own.
 */
package com.rt.srs.mobile.activity.ui;

import app.ui.listeners.BaseSrsActivity;

import my.srs.topup.R;

public class CheckUserTopupTxUI extends BaseSrsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_user_topup_tx_ui;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


}
