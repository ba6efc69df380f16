/*
 * Shows agent product rebates in an AdapterView, with one row per list element giving
 * denomination, rebate type and rebate rate. The constructor keeps the caller's list and an
 * inflater, and getView reads that list by position. Each row's three text views are looked up
 * once when the row is inflated, then cached in a holder kept as the view's tag for reuse.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.AgentProductRebate;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class AgentProductRebateAdapter extends BaseAdapter {

    public List<AgentProductRebate> rebates = new ArrayList<>();
    public final LayoutInflater inflater;

    /**
     * Stores the given list itself rather than a copy, so a null list makes getCount throw.
     */
    public AgentProductRebateAdapter(Context ctx, List<AgentProductRebate> rebateList) {
        rebates = rebateList;
        inflater = LayoutInflater.from(ctx);
    }

    public class RebateViewHolder {
        public TextView denominationText;
        public TextView rebateTypeText;
        public TextView rebateRateText;
    }

    @Override
    public int getCount() {
        return rebates.size();
    }

    @Override
    public Object getItem(int i) {
        return rebates;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RebateViewHolder holder;
        // Inflate and cache only when there is no recycled row; a recycled row already carries its
        // holder in the tag set below.
        if (view == null) {
            holder = new RebateViewHolder();
            view = inflater.inflate(R.layout.adapter_layout_agent_rebate_detail, null);
            holder.denominationText = (TextView) view.findViewById(R.id.tvRebateDenomination);
            holder.rebateTypeText = (TextView) view.findViewById(R.id.tvRebateRebateType);
            holder.rebateRateText = (TextView) view.findViewById(R.id.tvRebateRebateRate);
            view.setTag(holder);
        } else {
            holder = (RebateViewHolder) view.getTag();
        }
        // All three text views are overwritten here, so a reused row shows only the current
        // rebate.
        AgentProductRebate rebate = rebates.get(i);
        holder.denominationText.setText(rebate.getDenomination());
        holder.rebateTypeText.setText(rebate.getRebateType());
        holder.rebateRateText.setText(rebate.getRebateRate());
        return view;
    }
}
