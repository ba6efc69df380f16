/*
 * Lists GlobalObj items as cards that show a name and a description, with single selection. A
 * tapped card is marked selected and its container gets a red rounded background. The holder's
 * click handler moves selectedPosition, asks for both the old row and the new row to be rebound,
 * and then tells the listener. The highlight itself is drawn by onBindViewHolder, not set directly
 * on the view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

import app.listener.OnItemClickListener;
import app.srs.ui.AppConfig;
import app.util.SpanHelper;
import app.util.ProductImageHelper;
import my.srs.topup.R;

public class GlobalAdapter extends RecyclerView.Adapter {

    public String TAG = GlobalAdapter.class.getName();

    public List<GlobalObj> items;
    public Context         context;
    public OnItemClickListener listener;

    /**
     * -1 means no card has been tapped yet. Otherwise this holds the adapter position of the last
     * tapped card.
     */
    public int selectedPosition = -1;

    public GlobalAdapter(List<GlobalObj> items, Context context, OnItemClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SpanHelper.inflate(parent, R.layout.recycle_global_item_linearlayout, parent, false);
        return new GlobalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GlobalViewHolder globalViewHolder = (GlobalViewHolder) holder;

        globalViewHolder.itemView.setSelected(position == selectedPosition);

        // Unselected rows have their background cleared to null because a recycled holder may
        // still carry the red drawable from a row that was selected.
        if(selectedPosition == position ) {
            globalViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_red));
        } else {
            globalViewHolder.container.setBackground(null);
        }

        // Any exception while filling the text or card colour is swallowed, which leaves the
        // remaining views of this row as they were.
        try {

            final GlobalObj globalObj = items.get(position);

            globalViewHolder.titleText.setText(items.get(position).getmName());
            globalViewHolder.descText.setText(items.get(position).getmDesc());
            globalViewHolder.cardView.setCardBackgroundColor(
                    this.context.getResources().getColor(
                            ProductImageHelper.getCardColor(null)));

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GlobalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cardView;
        public TextView titleText, descText;
        public LinearLayout container;

        public GlobalViewHolder(View itemView) {
            super(itemView);
            titleText 	= (TextView)  itemView.findViewById(R.id.title);
            descText 	= (TextView)  itemView.findViewById(R.id.descr);
            ImageView imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            container   = (LinearLayout) itemView.findViewById(R.id.llrecycle);
            
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String TAG = GlobalAdapter.this.TAG;
            String TAC = AppConfig.activeStatus;

            // The previously selected row is rebound first so it loses its highlight. Then the new
            // position is stored and its row is rebound so onBindViewHolder draws it red. Tapping
            // the card that is already selected rebinds the same row twice, and it stays selected.
            int onRefreshPosition = selectedPosition;
            notifyItemChanged(onRefreshPosition);

            selectedPosition = getAdapterPosition();
            onRefreshPosition = selectedPosition;
            notifyItemChanged(onRefreshPosition);

            // The listener is called after selectedPosition has been updated, so it already holds
            // the tapped position.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

}
