/*
 * Shows per-product agent sales totals in an AdapterView, with one two-column row per list
 * element: product name and total sales. The constructor keeps the caller's list and an inflater.
 * getView reuses a row's cached text views through a holder stored as the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.AgentSales;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class AgentSalesAdapter extends BaseAdapter {

    public List<AgentSales> sales = new ArrayList<>();
    public final LayoutInflater inflater;

    /**
     * The list reference is stored as given; a null list would make getCount throw.
     */
    public AgentSalesAdapter(Context ctx, List<AgentSales> salesList) {
        sales = salesList;
        inflater = LayoutInflater.from(ctx);
    }

    public class AgentSalesViewHolder {
        public TextView productText;
        public TextView totalSalesText;
    }

    @Override
    public int getCount() {
        return sales.size();
    }

    @Override
    public Object getItem(int i) {
        return sales;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AgentSalesViewHolder holder;
        if (view == null) {
            holder = new AgentSalesViewHolder();
            view = inflater.inflate(R.layout.adapter_layout_agent_sales, null);
            holder.productText = (TextView) view.findViewById(R.id.tvAgentSalesProduct);
            holder.totalSalesText = (TextView) view.findViewById(R.id.tvAgentTotalSales);
            view.setTag(holder);
        } else {
            holder = (AgentSalesViewHolder) view.getTag();
        }
        // The local name shadows the field, which is why the list is reached through this.sales.
        AgentSales sales = this.sales.get(i);
        holder.productText.setText(sales.getProductName());
        holder.totalSalesText.setText(sales.getTotalSales());
        return view;
    }
}
