/*
 * Shows product tiles in an AdapterView, styled according to the section string given at
 * construction. Each row shows the product name and an image chosen by name and section. HOME
 * tints the row container with a per-product colour, INTERNATIONAL paints the frame in the primary
 * colour, and any other section uses a transparent frame with black text. A discount label is
 * looked up by product name in the app-wide SRSApp.agentProductDiscountMap and shown only for one
 * vendor code, never for the product named flexi.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.AgentProductDiscount;
import com.rt.srs.mobile.object.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import app.srs.ui.AppConfig;
import app.util.ProductImageHelper;
import app.util.SessionPrefs;
import my.srs.topup.R;

public class ProductAdapter extends BaseAdapter {
    /**
     * Compared ignoring case against HOME and INTERNATIONAL in getView; a null section throws
     * there.
     */
    public String section;
    public List<ProductInfo> products = new ArrayList<>();
    public String className = ProductAdapter.class.getName();
    public LayoutInflater inflater;
    public Context context;

    public static class ProductViewHolder {
        public ImageView productImage;
        public TextView nameText, discountText;

        public LinearLayout container;
        public FrameLayout frame;
    }

    /**
     * Keeps the given list by reference; a null list is allowed, because getCount treats it as
     * empty.
     */
    public ProductAdapter(Context ctx, List<ProductInfo> productList, String section) {
        products = productList;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.section = section;
    }

    @Override
    public int getCount() {

        return  (products == null) ? 0 : products.size();
    }

    @Override
    public Object getItem(final int pos) {
        return products;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        String LOGTAG = AppConfig.activeStatus + className + "->getView:";
        final ProductViewHolder holder;
        if (view == null) {
            holder = new ProductViewHolder();
            view = inflater.inflate(R.layout.adapter_product_name_v2, null);
            
            holder.productImage = (ImageView) view.findViewById(R.id.imgProduct);
            holder.nameText = (TextView) view.findViewById(R.id.tvProduct);
            holder.discountText = (TextView) view.findViewById(R.id.tvDiscount);
            holder.container = (LinearLayout) view.findViewById(R.id.llproductadapter);
            holder.frame = (FrameLayout) view.findViewById(R.id.flProduct);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }

        // The product name is the key for the image, the colour, the discount map lookup and the
        // flexi checks below, so a null name throws at the first equalsIgnoreCase.
        ProductInfo product = products.get(pos);

        holder.nameText.setText(product.getName());
        holder.productImage.setImageResource(ProductImageHelper.getProductImage(product.getName(), section, context));
        // Example: section "home" takes the first branch, because the match ignores case.
        if (section.equalsIgnoreCase("HOME")) {
            holder.container.setBackgroundColor(context.getResources().getColor(ProductImageHelper.getProductColor(product.getName())));
        }else if(section.equalsIgnoreCase("INTERNATIONAL")){
            holder.frame.setBackgroundColor(context.getResources().getColor(R.color.primary));
        } else {
            holder.frame.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.solid_black));
            holder.discountText.setTextColor(context.getResources().getColor(R.color.solid_black));
        }

        if(product.getName().equalsIgnoreCase("flexi")){
            holder.discountText.setVisibility(View.INVISIBLE);
        }


        // The map is static app state keyed by product name, so a product with no entry gets null
        // and no label.
        AgentProductDiscount discount = SRSApp.agentProductDiscountMap.get(product.getName());
        String discountTypeStr = "";
        // The label is hidden on every bind before the checks, so a recycled row never keeps a
        // label from its previous product.
        holder.discountText.setVisibility(View.INVISIBLE);
        // The label appears only when all three hold: the session vendor code matches, a discount
        // exists, and the product is not flexi.
        if (SessionPrefs.getVendorCode().equalsIgnoreCase("qpay99")) {
            if (discount != null) {
                // Example: rate "5" with a type other than FIXEDAMOUNT gives "5 % off"; a
                // FIXEDAMOUNT type gives "5 / bill off".
                discountTypeStr = (discount.getDiscountType().equalsIgnoreCase("FIXEDAMOUNT")) ? "/ bill off" : "% off";
                holder.discountText.setText(discount.getDiscountRate() + " " + discountTypeStr);
                if (!product.getName().equalsIgnoreCase("flexi"))
                    holder.discountText.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }

}
