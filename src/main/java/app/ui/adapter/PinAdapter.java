package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import my.srs.topup.R;

/**
 * Each row shows one price as "RM " plus its value. All rows share the category's icon and card
 * colour.
 */
public class PinAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> prices;
    public OnItemClickListener listener;
    public String tag = PinAdapter.class.getName();
    /**
     * -1 means every row starts unselected.
     */
    public int selectedPosition = -1;
    public String category;

    public PinAdapter(List<String> prices, String category, Context context, OnItemClickListener listener, String tagStr)
    {
        this.prices = prices;
        this.context = context;
        this.listener = listener;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items_pin, parent, false);
        return new PinViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PinViewHolder myItemViewHolder = (PinViewHolder) holder;
        myItemViewHolder.itemView.setSelected(selectedPosition == position);
        // Text colour and background are set in both branches because a recycled holder keeps the
        // last row's look.
        if (selectedPosition == position) {
            myItemViewHolder.priceText.setTextColor(context.getResources().getColor(R.color.soild_dark_red));
            myItemViewHolder.itemLayout.setBackground((context.getResources().getDrawable(R.drawable.rounder_corner_red)));
        } else {
            myItemViewHolder.itemLayout.setBackground((context.getResources().getDrawable(R.drawable.cardviewtext_bg)));
            myItemViewHolder.priceText.setTextColor(Color.WHITE);
        }
        // Any exception while binding is swallowed, leaving the text, icon or colour from earlier
        // in the row.
        try {
            myItemViewHolder.priceText.setText("RM " + prices.get(position));
            myItemViewHolder.imageView.setImageResource(ProductImageHelper.getIconResId(category,
                    "HOME", context));
            // The helper returns a colour resource id, which is resolved here to the colour value
            // the card needs.
            myItemViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(ProductImageHelper.getCardColorResId(category)));

        }catch (Exception e)
        {
        }

    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    public class PinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView priceText;
        public ImageView imageView;
        public LinearLayout itemLayout;
        public CardView cardView;

        public PinViewHolder(View view) {
            super(view);

            priceText = (TextView) view.findViewById(R.id.titleTextView);
            imageView = (ImageView) view.findViewById(R.id.coverImageView);
            itemLayout = (LinearLayout) view.findViewById(R.id.llrecycle);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The old selection is redrawn first, then the new one, then the listener is told.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
