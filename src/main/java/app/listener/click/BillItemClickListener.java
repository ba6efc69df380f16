/*
 * Turns a tap in the biller list into a screen launch. Accessory products go to the product-detail
 * listener, and every other product starts an activity with its fields as extras. ASTROBILL opens
 * the account query screen and any other name opens the utilities bill screen. The CATEGORY extra
 * is POSTPAID for the listed mobile operators' bills and UTILITIES otherwise.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;
import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;
import com.rt.srs.mobile.object.ProductInfo;

import java.util.List;

/**
 * Opens the bill screen for a tapped biller: mobile bills as POSTPAID, others as UTILITIES, Astro
 * through the account query screen.
 */
public class BillItemClickListener implements AdapterView.OnItemClickListener {
    public Context context;

    public BillItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductInfo product = ((List<ProductInfo>) parent.getAdapter().getItem(position)).get(position);
        // Accessories (devices, the home test) are sold as products, not paid as bills.
        if ("ACCESSMENT".equalsIgnoreCase(product.getCategory())) {
            // The tap is handed over unchanged, so that listener reads the same parent and
            // position.
            new ProductDetailClickListener(context).onItemClick(parent, view, position, id);
            return;
        }
        String name = product.getName();
        // The name match ignores case, so "AstroBill" also opens the query screen.
        Intent intent = new Intent(context, name.equalsIgnoreCase("ASTROBILL") ? QueryAcountUI.class : UltilitiesBillDetailUI.class);
        // The pattern must match the whole upper-cased name: "MaxisBill" gives POSTPAID, while
        // "MAXISBILL2" or "TNBBILL" give UTILITIES.
        intent.putExtra("CATEGORY", name.toUpperCase().matches("(UMOBILE|CELCOM|DIGI|MAXIS|XOX|REDONE|REDTONE)BILL") ? "POSTPAID" : "UTILITIES");
        intent.putExtra("Denomination", product.getDenomination());
        intent.putExtra("Description", product.getDescription());
        intent.putExtra("Instruction", product.getInstruction());
        intent.putExtra("Keyword", product.getKeyword());
        intent.putExtra("Name", name);
        intent.putExtra("MaxLen", product.getMaxLen());
        intent.putExtra("MinLen", product.getMinLen());
        // pId is sent as a string, so the receiving screen must read it as a string extra.
        intent.putExtra("pId", String.valueOf(product.getpId()));
        context.startActivity(intent);
    }
}
