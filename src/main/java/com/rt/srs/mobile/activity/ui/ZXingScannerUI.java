/*
 * Only supplies its scanner layout to BaseSrsActivity; initViews and initData are empty, so no
 * views are bound and no data is loaded.
 */
package com.rt.srs.mobile.activity.ui;

import app.ui.listeners.BaseSrsActivity;

import my.srs.topup.R;

public class ZXingScannerUI extends BaseSrsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing_scanner_ui;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
