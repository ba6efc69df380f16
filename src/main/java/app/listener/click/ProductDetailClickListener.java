/*
 * Chooses the detail screen for a tapped product and starts it with the product's fields as
 * extras. A forced password change overrides everything else. Otherwise special names and name
 * markers pick a dedicated screen, and all other products fall back to ProductDetailUI. Category
 * extras and the common product fields are added after the screen is chosen, so every destination
 * receives them.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.BuyPhoneUI;
import com.rt.srs.mobile.activity.ui.BuyPowerBankUI;
import com.rt.srs.mobile.activity.ui.BuyPrinterUI;
import com.rt.srs.mobile.activity.ui.BuySimPackDetailUI;
import com.rt.srs.mobile.activity.ui.ChangePasswordUI;
import com.rt.srs.mobile.activity.ui.CovidTestUI;
import com.rt.srs.mobile.activity.ui.ProductCategoryItemDetailUI;
import com.rt.srs.mobile.activity.ui.ProductDetailUI;
import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;
import com.rt.srs.mobile.object.ProductInfo;

import app.util.SessionPrefs;


import java.util.List;

public class ProductDetailClickListener implements AdapterView.OnItemClickListener {
    public Context context;

    public ProductDetailClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's getItem must return the whole product list, because the result is indexed
        // again with the same position; an element of another type would fail the unchecked cast
        // at use.
        final List<ProductInfo> product = (List<ProductInfo>)parent.getAdapter().getItem(position);
        String lowerName = product.get(position).getName().toLowerCase();
        // The later test requires simPackIndex > 0, so the marker must follow at least one
        // character: "Digi1SIMPACK.X" lowercases to "digi1simpack.x", gives index 4 and matches,
        // while a name starting with the marker gives 0 and does not.
        int simPackIndex = lowerName.indexOf("1simpack.");

        Intent netIntent = new Intent(context, ProductDetailUI.class);
        // This extra only survives on the default intent; any branch below that replaces netIntent
        // drops it.
        if(product.get(position).getCategory().equalsIgnoreCase("PRODUCT")){
            netIntent.putExtra("mCategory", "PRODUCT");
        }
        SharedPreferences prefs = SessionPrefs.prefs;
        // Missing preferences count as no forced change.
        boolean forcePasswordChange = prefs != null && prefs.getBoolean("ChangePass", false);
        // Returns before any product extras are added, so the chosen product is not passed on to
        // the password screen.
        if(forcePasswordChange){
            final Intent intent = new Intent(context, ChangePasswordUI.class);
            context.startActivity(intent);
            return;
        }
        else if(product.get(position).getName().equalsIgnoreCase("COVIDHomeSwabTest")){
            // Name checks compare whole names, ignoring case.
            netIntent = new Intent(context, CovidTestUI.class);
        }
        else if(product.get(position).getName().equalsIgnoreCase("IDPLNFLEXI")){
            netIntent = new Intent(context, UltilitiesBillDetailUI.class);
            netIntent.putExtra("CATEGORY", "UTILITIES");
        }
        else if(simPackIndex > 0){
            netIntent = new Intent(context, BuySimPackDetailUI.class);
        }
        // The devices among the accessories each open their own shop.
        else if(product.get(position).getName().equalsIgnoreCase("PHONE")){
            netIntent = new Intent(context, BuyPhoneUI.class);
        }
        else if(product.get(position).getName().equalsIgnoreCase("POWERBANK")){
            netIntent = new Intent(context, BuyPowerBankUI.class);
        }
        else if(product.get(position).getName().equalsIgnoreCase("PRINTER")){
            netIntent = new Intent(context, BuyPrinterUI.class);
        }
        // A category item (its name tagged "ITEM.", as SIM packs are "1SIMPACK.") is sold by grade and colour.
        else if(lowerName.indexOf("item.") > 0){
            netIntent = new Intent(context, ProductCategoryItemDetailUI.class);
        }
        // These run after the screen is chosen, so the DATA, EWALLET or ACCESSMENT tag attaches to
        // whichever intent won.
        if(product.get(position).getCategory().equalsIgnoreCase("DATA")){
            netIntent.putExtra("mCategory", "DATA");
        }
        if(product.get(position).getCategory().equalsIgnoreCase("EWALLET")){
            netIntent.putExtra("mCategory", "EWALLET");
        }
        if(product.get(position).getCategory().equalsIgnoreCase("ACCESSMENT")){
            netIntent.putExtra("mCategory", "ACCESSMENT");
        }
        // Every destination gets the same extras, with pId converted to a String.
        netIntent.putExtra("Tax", product.get(position).getTax());
        netIntent.putExtra("Denomination", product.get(position).getDenomination());
        netIntent.putExtra("DenominationDescription", product.get(position).getDenominationDescription());
        netIntent.putExtra("Description", product.get(position).getDescription());
        netIntent.putExtra("Instruction", product.get(position).getInstruction());
        netIntent.putExtra("Keyword", product.get(position).getKeyword());
        netIntent.putExtra("Name", product.get(position).getName());
        netIntent.putExtra("pId", "" +  product.get(position).getpId());
        netIntent.putExtra("MaxLen", product.get(position).getMaxLen());
        netIntent.putExtra("MinLen", product.get(position).getMinLen());

        context.startActivity(netIntent);
    }
}
