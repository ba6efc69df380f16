/*
 * Shows product price tags in an AdapterView, one text row per list element. It reuses the
 * product-name row layout, filling its product text view with the price tag and hiding its image.
 * Rows are recycled through a holder kept as the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.object.ProductPrice;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class ProductPriceAdapter extends BaseAdapter {


    public double amount;
    public List<ProductPrice> prices = new ArrayList();
    public final LayoutInflater inflater;

    public class PriceViewHolder {
        public TextView priceTagText;
        public ImageView productImage;
    }

    public ProductPriceAdapter(Context ctx, List<ProductPrice> priceList) {
        prices = priceList;
        inflater = LayoutInflater.from(ctx);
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

    public View getView(int pos, View view, ViewGroup arg2) {
        PriceViewHolder holder;
        if (view == null) {
            holder = new PriceViewHolder();
            // This shared layout's tvProduct view holds the price tag here, not a product name.
            view = inflater.inflate(R.layout.adapter_product_name, null);
            holder.priceTagText = (TextView) view.findViewById(R.id.tvProduct);
            holder.productImage = (ImageView) view.findViewById(R.id.imgProduct);
            view.setTag(holder);
        } else {
            holder = (PriceViewHolder) view.getTag();
        }
        // GONE, so the image takes no space. It is set on every bind because rows are
        // recycled.
        holder.productImage.setVisibility(View.GONE);
        ProductPrice price = prices.get(pos);
        // The constructor stores the list as given, so a null list would already have failed in
        // getCount before this point.
        holder.priceTagText.setText(price.getPriceTag());
        return view;
    }
}
