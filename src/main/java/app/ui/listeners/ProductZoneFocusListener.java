/*
 * Focus handler for the zone ID field that shows the zoneid string as a hint only while the field
 * has focus and clears the hint once focus leaves.
 */
package app.ui.listeners;

import android.view.View;

import com.rt.srs.mobile.activity.ui.ProductDetailUI;

import my.srs.topup.R;

public class ProductZoneFocusListener implements View.OnFocusChangeListener {
    public final ProductDetailUI activity;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ProductDetailUI productDetailUI = activity;
        if (hasFocus) {
            productDetailUI.zoneIdInput.setHint(activity.getString(R.string.zoneid));
        } else {
            productDetailUI.zoneIdInput.setHint("");
        }
    }

    public ProductZoneFocusListener(ProductDetailUI productDetailUI) {
        activity = productDetailUI;
    }
}
