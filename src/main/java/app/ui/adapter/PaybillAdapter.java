/*
 * Shows bill-payment products as cards in a RecyclerView, each with a name and an icon. Icons come
 * from ProductImageHelper, looked up by product name. The optional category changes only the
 * colour of the card's container. A tap on a card forwards the holder's adapter position to the
 * listener given in the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.List;

import app.listener.OnItemClickListener;
import app.srs.ui.AppConfig;
import app.util.SpanHelper;
import app.util.ProductImageHelper;
import my.srs.topup.R;

public class PaybillAdapter extends RecyclerView.Adapter {

    public String             TAG = PaybillAdapter.class.getName();
    public Context            context;
    public List<ProductInfo>  items;
    public OnItemClickListener listener;

    /**
     * Empty when the three-argument constructor is used. Only "INTERNATIONAL", matched ignoring
     * case, changes how the cards are drawn.
     */
    public String category = "";

    public PaybillAdapter(List<ProductInfo> items, Context context, OnItemClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.listener = listener;
    }

    public PaybillAdapter(List<ProductInfo> items, Context context, OnItemClickListener listener, String category) {
        this.items    = items;
        this.context  = context;
        this.listener = listener;
        this.category  = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SpanHelper.inflate(parent, R.layout.recycle_items_home_paybill, parent, false);
        return new PaybillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaybillViewHolder paybillViewHolder = (PaybillViewHolder) holder;
        paybillViewHolder.nameText.setText(items.get(position).getName());
        // The text colour is set to solid black on every bind, whatever the layout declares.
        paybillViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.solid_black));
        // The icon is chosen from the product name alone, with an empty string as the helper's
        // second argument.
        paybillViewHolder.iconView.setImageResource(ProductImageHelper.getProductIcon(items.get(position).getName(), "",  context));

        // TextUtils.isEmpty is true for both null and empty, so the equalsIgnoreCase call runs
        // only on a non-empty category. Any other category leaves the container with the
        // background it already has.
        if(!TextUtils.isEmpty(category) && category.equalsIgnoreCase("INTERNATIONAL")){
            paybillViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.primary));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaybillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView  cardView;
        public TextView  nameText;
        public ImageView iconView;
        public LinearLayout container;

        public PaybillViewHolder(View itemView) {
            super(itemView);
            nameText  = (TextView)  itemView.findViewById(R.id.titleTextView);
            iconView  = (ImageView) itemView.findViewById(R.id.coverImageView);
            container = (LinearLayout) itemView.findViewById(R.id.llrecycle);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String TAG = PaybillAdapter.this.TAG;
            String TAC = AppConfig.activeStatus;
            // The position passed on may be RecyclerView.NO_POSITION (-1) while an update is
            // pending.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

}
