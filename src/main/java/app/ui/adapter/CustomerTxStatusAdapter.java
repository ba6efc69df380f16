/*
 * Lists customer transaction statuses, one row per entry, with its number, product, amount,
 * status, date, a product icon and, for PIN products, a print count. The row background is chosen
 * in steps, with each later match replacing the earlier one. It starts light gray, turns light
 * green for a PIN product with retry 0, then takes the refunded, completed or pending colour. The
 * holder is cached in the row tag, so the bind work runs on reused rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.object.CustomerTxStatusInfo;

import java.util.List;

import app.util.ProductImageHelper;
import app.util.StringUtils;
import app.util.SpanHelper;
import my.srs.topup.R;

public class CustomerTxStatusAdapter extends BaseAdapter {

    public List<CustomerTxStatusInfo> items;
    public final LayoutInflater inflater;
    public Context context;

    public class StatusViewHolder {
        public TextView datetimeView;
        public TextView msisdnView;
        public TextView productView;
        public TextView amountView;
        public TextView statusView;
        public TextView printCountView;
        public ImageView productImageView;
    }

    /**
     * The context is kept because the product image lookup for the icon needs it.
     */
    public CustomerTxStatusAdapter(Context context, List<CustomerTxStatusInfo> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StatusViewHolder holder = null;

        if (convertView == null) {
            holder = new StatusViewHolder();

            convertView = inflater.inflate(R.layout.adapter_check_cust_tx_status_v2, null);

            holder.productView = (TextView) convertView.findViewById(R.id.tvChkProduct);
            holder.msisdnView = (TextView) convertView.findViewById(R.id.tvMSISDN);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvChkAmount);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvChkStatus);
            holder.datetimeView = (TextView) convertView.findViewById(R.id.tvChkDatetime);
            holder.printCountView = (TextView) convertView.findViewById(R.id.tvPrintCount);
            holder.productImageView = (ImageView) convertView.findViewById(R.id.imgTopup);

            convertView.setTag(holder);

        } else {
            holder = (StatusViewHolder) convertView.getTag();
        }

        // This resets the colour on every bind, so a recycled row does not keep the colour of its
        // previous entry.
        convertView.setBackgroundResource(R.color.bootstrap_gray_lighter);
        CustomerTxStatusInfo i = items.get(position);

        // Any exception in the PIN check is swallowed and the row stays gray.
        try {
            if( StringUtils.isNotEmpty(i.getProduct()) ) {
                if( i.getRetry()==0 ) {
                    // The match is case-sensitive, so a product named with a lowercase pin does
                    // not turn green.
                    if( i.getProduct().contains("PIN")) {
                        convertView.setBackgroundResource(R.color.light_green2);
                    }
                }
            }
        } catch( Exception e ) {  }

        // The status checks come after the PIN check, so a matching status replaces the green.
        // They ignore case, and since the three words differ, at most one of them applies.
        if( i.getStatus().equalsIgnoreCase("REFUNDED")) convertView.setBackgroundResource(R.color.bootstrap_brand_danger);
        if( i.getStatus().equalsIgnoreCase("COMPLETED")) convertView.setBackgroundResource(R.color.bootstrap_brand_primary);
        if( i.getStatus().equalsIgnoreCase("PENDING")) convertView.setBackgroundResource(R.color.bootstrap_brand_warning);

        // product icon loaded at 50x50 through the image loading library
        com.squareup.picasso.Picasso.get().load(ProductImageHelper.getProductImageRes(i.getProduct(), "", context))
                .resize(50, 50).centerInside().into(holder.productImageView, null);
        holder.msisdnView.setText(i.getsReloadMSISDN());
        holder.productView.setText( i.getProduct());
        holder.amountView.setText(i.getAmount());
        holder.statusView.setText(i.getStatus());
        holder.datetimeView.setText(i.getDateTime());
        // The print count is shown only for products containing "PIN"; for example, retry 2
        // shows "2". Other rows are cleared, as a recycled row may still show a count.
        holder.printCountView.setText("");
        if( TextUtils.isEmpty(i.getProduct())) {
        } else {
            // Like the green check, this case-sensitive test is the same as a contains check for
            // "PIN".
            if( i.getProduct().indexOf("PIN") > -1) {
                holder.printCountView.setText(SpanHelper.newStringBuilder("").append(i.getRetry()).toString());
            }
        }

        return convertView;
    }
}
