/*
 * Handles taps on a product list by looking up the tapped ProductInfo by position in the list
 * given to the constructor. It either starts BuyPhoneDetailUI with the product's name, id and
 * description, or shows a toast or snackbar. The list and category are set once in the constructor
 * and only read afterwards.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.object.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Opens the phone detail screen for a tapped product, but only when this listener's category is
 * BUY_IPHONE. Any other category shows a "Coming Soon" snackbar instead.
 */
public class BuyPhoneClickListener implements AdapterView.OnItemClickListener {
    public Context context;
    public List<ProductInfo> products;
    public String category;
    private List<String> denominationName = new ArrayList<String>();
    private List<String> denominationValue = new ArrayList<String>();
    private List<Float> denominationTotal = new ArrayList<Float>();
    private List<Float> denominationTax = new ArrayList<Float>();
    private List<Float> denomination = new ArrayList<Float>();
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    public String logTag = BuyPhoneClickListener.class.getName();

    public BuyPhoneClickListener(Context context, List<ProductInfo> product, String category) {
        this.context = context;
        this.products = product;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tap position indexes the constructor's list directly, so the adapter must show rows
        // in that list's order; a position past its size throws IndexOutOfBoundsException.
        final ProductInfo product = products.get(position);

        // A null element only shows the error toast, and no screen is opened.
        if (product == null) {

            Toast.makeText(context, "Error, Please try again later!!!", Toast.LENGTH_SHORT).show();
        } else {
            // The comparison ignores case, so "buy_iphone" also matches; a null category would
            // throw NullPointerException here.
            if (category.equalsIgnoreCase("BUY_IPHONE"))
            {
                Intent netIntent = new Intent(context, BuyPhoneDetailUI.class);
                netIntent.putExtra("Name", product.getName());
                // Concatenation turns the numeric id into a String extra, for example 42 becomes
                // "42".
                netIntent.putExtra("pId", "" +  product.getpId());
                netIntent.putExtra("Description", product.getDescription());
                // An id of 0 returns before startActivity, so the tap shows nothing. Either way the
                // snackbar is not shown.
                if (product.getpId()==0){
                    return;
                }
                else {
                    context.startActivity(netIntent);
                    return;
                }
            }

            // Reached only for categories other than BUY_IPHONE, because both branches above
            // return.
            Snackbar.make(view, "Coming Soon!!!", Snackbar.LENGTH_SHORT).show();
        }
    }
}
