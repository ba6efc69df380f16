/*
 * Shows a list of price strings in an AdapterView, with every row tied to a single product given
 * at construction. Each row's text is "RM " followed by the price as formatted by
 * StringUtils.formatPrice with the shared amount. The row's image and background colour come from
 * ProductImageHelper keyed by that same product code, so all rows look alike except for their
 * price.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.ProductImageHelper;
import app.util.SpanHelper;
import app.util.StringUtils;
import my.srs.topup.R;

public class PinPriceAdapter extends BaseAdapter {
	/**
	 * Product code and amount are fixed at construction and shared by every row; changing either
	 * field affects only rows bound afterwards.
	 */
	public String productCode;
    public double amount;
    public Context context;

    public List<String> prices = new ArrayList();
    public final LayoutInflater inflater;

    public class PinPriceViewHolder {
    	public LinearLayout backgroundLayout;
        public TextView priceText;
        public ImageView productImage;
    }

    /**
     * Keeps the caller's list as given; a null list makes getCount throw.
     */
    public PinPriceAdapter(Context ctx, List<String> priceList, double amount, String productCode) {
    	this.prices = priceList;
    	this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.amount = amount;
        this.productCode = productCode;
    }

    public int getCount() {
        return prices.size();
    }

    public Object getItem(int arg0) {
        return prices;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup parent) {
    	PinPriceViewHolder holder;
        if (view == null) {
            holder = new PinPriceViewHolder();
            view = inflater.inflate(R.layout.adapter_pin_price, null);
            holder.priceText = (TextView) view.findViewById(R.id.tvPriceTAG);
            holder.productImage = (ImageView) view.findViewById(R.id.imgProduct);
            holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.llproductadapter);
            view.setTag(holder);
        } else {
            holder = (PinPriceViewHolder) view.getTag();
        }
        String price = prices.get(pos);
        // The text is built with SpanHelper but set as a plain String through toString(), so any
        // styling the builder carries is not shown.
        holder.priceText.setText(SpanHelper.newBuilder("RM ").append(StringUtils.formatPrice(price, amount)).toString());
        // An empty string is passed as the section argument, unlike ProductAdapter, which passes
        // its own section.
        holder.productImage.setImageResource(ProductImageHelper.getProductImage(productCode, "", context));
        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(ProductImageHelper.getProductColor(productCode)));

        return view;
    }
}
