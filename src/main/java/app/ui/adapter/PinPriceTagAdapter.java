/*
 * Shows a card for each price tag of a single PIN product. Every card shares the same image and
 * card colour, both taken from productName, and only the price text differs between items. A
 * tapped card gets the red rounded background on its inner layout while the others get the normal
 * text background. Tapping moves the single selection, refreshes both the old and new cards, and
 * reports the position to the listener.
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

import com.rt.srs.mobile.object.ProductPrice;

import java.util.List;

import app.srs.ui.AppConfig;
import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import app.util.SpanHelper;
import my.srs.topup.R;

public class PinPriceTagAdapter extends RecyclerView.Adapter {
    public String                   logTag = PinPriceTagAdapter.class.getName();

    public List<ProductPrice>       items;
    public Context                  context;
    public OnItemClickListener      listener;
    public String                   productName;

    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PinViewHolder itemHolder = (PinViewHolder) holder;

        boolean bSelected = selectedPosition == position;
        itemHolder.itemView.setSelected(bSelected);

        if( selectedPosition == position ) {
            itemHolder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_red));
        } else {
            // The non-selected branch puts back the normal background, which matters when a
            // recycled row was the selected one.
            itemHolder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.cardviewtext_bg));
        }

        // Any failure here is swallowed, leaving the rest of the card as it was drawn for its
        // previous item.
        try {
            itemHolder.titleView.setText(items.get(position).getPriceTag());
            // The image depends only on productName and the fixed HOME argument, not on the price
            // item, so every card shows the same picture.
            itemHolder.coverImageView.setImageResource(ProductImageHelper.getProductImageRes(productName, "HOME",context));

            itemHolder.cardView.setCardBackgroundColor(context.getResources().getColor(ProductImageHelper.getBackgroundColorRes(productName)));
        }
        catch( Exception e ) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String appTag = AppConfig.appTag;
        View v = SpanHelper.inflate(parent, R.layout.recycle_items_pin, parent, false);
        return new PinViewHolder(v);
    }

    /**
     * The adapter keeps the list itself rather than a copy, so callers must notify it after
     * changing the list.
     */
    public PinPriceTagAdapter(List<ProductPrice> items, String productName, Context context, OnItemClickListener listener, String mode) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.productName = productName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView coverImageView;
        public LinearLayout rowLayout;
        public CardView cardView;

        /**
         * The old selection is refreshed first, while selectedPosition still holds it, and then
         * the new one is stored and refreshed.
         */
        @Override
        public void onClick(View v) {
            String tag = logTag;
            String appTag = AppConfig.appTag;
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(v, getAdapterPosition());
        }

        public PinViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) itemView.findViewById(R.id.coverImageView);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.llrecycle);
            cardView = (CardView) itemView.findViewById(R.id.card_view);

            // The click listener is on the card, so tapping anywhere on the card selects it.
            cardView.setOnClickListener(this);
        }
    }
}
