package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.ProductDetailUI;

/**
 * OK on a failed reload: closes the dialog and leaves the form as it was, so the agent can try again.
 */
public class ProductDismissListener implements DialogInterface.OnClickListener {
    public final ProductDetailUI activity;

    public ProductDismissListener(ProductDetailUI productDetailUI) {
        activity = productDetailUI;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
