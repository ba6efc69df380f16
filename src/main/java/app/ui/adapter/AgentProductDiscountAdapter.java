/*
 * Shows a list of agent product discounts in an AdapterView, with one row per list element giving
 * product id, name, discount type and rate. The constructor keeps the caller's list and an
 * inflater. getCount and getView read that list again on every layout pass. getView inflates a row
 * layout once, caches its four text views in a holder stored as the view's tag, and refills that
 * holder each time the row is recycled.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.AgentProductDiscount;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class AgentProductDiscountAdapter extends BaseAdapter {

    public List<AgentProductDiscount> discounts = new ArrayList<>();
    public final LayoutInflater inflater;

    public interface DiscountCallback {}

    /**
     * The list is kept by reference, not copied, so later edits by the caller show up on the next
     * refresh; the callback argument is not stored, and a null list makes getCount throw.
     */
    public AgentProductDiscountAdapter(Context ctx, List<AgentProductDiscount> discList, DiscountCallback callback) {
        discounts = discList;
        inflater = LayoutInflater.from(ctx);
    }

    public class AgentDiscountViewHolder {
        public TextView productIdText;
        public TextView productNameText;
        public TextView discountTypeText;
        public TextView discountRateText;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int i) {
        return discounts;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AgentDiscountViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated and its text
        // views are looked up once and stored in the tag; otherwise the tag from an earlier call
        // supplies them without repeating findViewById.
        if (view == null) {
            holder = new AgentDiscountViewHolder();
            view = inflater.inflate(R.layout.adapter_layout_agent_product, null);
            holder.productIdText = (TextView) view.findViewById(R.id.tvAgentProductId);
            holder.productNameText = (TextView) view.findViewById(R.id.tvAgentProductName);
            holder.discountTypeText = (TextView) view.findViewById(R.id.tvAgentDiscountType);
            holder.discountRateText = (TextView) view.findViewById(R.id.tvAgentDiscountRate);
            view.setTag(holder);
        } else {
            holder = (AgentDiscountViewHolder) view.getTag();
        }
        // All four fields are set on every bind, so a recycled row never keeps text from the item
        // it showed before.
        AgentProductDiscount discount = discounts.get(i);
        // The id goes through String.valueOf so the text view is always handed text.
        holder.productIdText.setText(String.valueOf(discount.getProductId()));
        holder.productNameText.setText(discount.getProductName());
        holder.discountTypeText.setText(discount.getDiscountType());
        holder.discountRateText.setText(discount.getDiscountRate());
        return view;
    }
}
