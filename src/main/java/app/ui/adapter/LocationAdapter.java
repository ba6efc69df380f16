/*
 * Shows a plain list of strings whose rows alternate between white and light gray by index, with a
 * single tapped row marked by a red rounded background. Two layers are painted: the stripe colour
 * goes on the whole item view and the selection drawable goes on the inner row layout, so both
 * show at once. Clicks on the inner layout move the selection and pass the position to the
 * listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.srs.ui.AppConfig;
import app.listener.OnItemClickListener;
import app.util.SpanHelper;
import my.srs.topup.R;

public class LocationAdapter extends RecyclerView.Adapter {
    public String                   logTag = LocationAdapter.class.getName();

    public List<String>             items;
    public Context                  context;
    public OnItemClickListener      listener;

    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder itemHolder = (LocationViewHolder) holder;

        boolean bSelected = selectedPosition == position;
        itemHolder.itemView.setSelected(bSelected);

        if( selectedPosition == position ) {
            itemHolder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_red));
        } else {
            // Clearing with null removes the red drawable from a recycled row that was selected
            // before.
            itemHolder.rowLayout.setBackground(null);
        }

        // Even positions get the gray colour and odd ones get white; for example, position 0 is
        // F4F4F4 and position 1 is FFFFFF.
        if (position%2 == 1) {
            itemHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            itemHolder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }

        // A failed lookup is swallowed, and the row keeps whatever text it had when recycled.
        try {
            itemHolder.textView.setText(items.get(position));
        }
        catch( Exception e ) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SpanHelper.inflate(parent, R.layout.adapter_location, parent, false);
        return new LocationViewHolder(v);
    }

    public LocationAdapter(List<String> items,  Context context, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public LinearLayout rowLayout;

        @Override
        public void onClick(View v) {
            String tag = logTag;
            String appTag = AppConfig.appTag;
            // The previous row is refreshed before the field changes so it loses the red border,
            // and then the new row is refreshed to gain it.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(v, getAdapterPosition());
        }

        public LocationViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.tvTextInfo);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.llly);

            // Only the inner layout takes clicks, so taps that land outside it do not select the
            // row.
            rowLayout.setOnClickListener(this);
        }
    }
}
