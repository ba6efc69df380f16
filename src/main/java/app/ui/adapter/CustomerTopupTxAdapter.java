/*
 * ListView adapter for customer top-up transactions, showing amount, remark, new balance, type and
 * created time for each row. Each row's child views are looked up once and kept in a
 * TopupTxViewHolder stored as the row's tag, then reused whenever the list hands back a recycled
 * row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.CustomerTopupTx;

import java.util.List;

import app.util.SpanHelper;
import my.srs.topup.R;

public class CustomerTopupTxAdapter extends BaseAdapter {

    public List<CustomerTopupTx> items;
    public final LayoutInflater inflater;

    public CustomerTopupTxAdapter(Context context, List<CustomerTopupTx> items) {
        this.items = items;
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

    public class TopupTxViewHolder {
        public TextView amountView;
        public TextView remarkView;
        public TextView newBalanceView;
        public TextView typeView;
        public TextView createdTsView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopupTxViewHolder holder = null;

        // Views are inflated and looked up only for a new row, and a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new TopupTxViewHolder();

            convertView = inflater.inflate(R.layout.adapter_customertopuptx, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tvRemark);
            holder.newBalanceView = (TextView) convertView.findViewById(R.id.tvNewBalance);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvType);
            holder.createdTsView = (TextView) convertView.findViewById(R.id.tvCreatedTS);

            convertView.setTag(holder);
        } else {
            holder = (TopupTxViewHolder) convertView.getTag();
        }

        CustomerTopupTx i = items.get(position);

        // The prefix is joined straight to the value with no space, so the amount text reads as RM
        // followed at once by the number.
        holder.amountView.setText(SpanHelper.newStringBuilder("RM").append(i.getAmount()).toString());
        holder.remarkView.setText(SpanHelper.newStringBuilder("Remark : ").append(i.getRemarks()).toString());
        holder.newBalanceView.setText(SpanHelper.newStringBuilder("New Balance : ").append(i.getNewBalance()).toString());
        holder.typeView.setText(SpanHelper.newStringBuilder("Type : ").append(i.getType()).toString());
        // The timestamp is shown exactly as it comes from the object, with no label or formatting.
        holder.createdTsView.setText(i.getCreatedTS());

        return convertView;
    }
}
