/*
 * Shows postpaid promotion cards from a list typed as T. Only entries that are PostpaidPromoObj
 * get their image, name, package and three description lines filled. Selection is tracked as in
 * the other adapters: a tap refreshes the old and new positions and reports to the listener. Here,
 * though, binding only sets the item view's selected state and does not swap any background, so a
 * selected card looks different only if its layout draws a selected state.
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

import com.rt.srs.mobile.object.PostpaidPromoObj;

import java.util.List;

import app.srs.ui.AppConfig;
import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import app.util.SpanHelper;
import my.srs.topup.R;

public class PostpaidPromoAdapter<T> extends RecyclerView.Adapter {
    public String                   logTag = PostpaidPromoAdapter.class.getName();

    public List<T>                  items;
    public Context                  context;
    public OnItemClickListener      listener;

    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoViewHolder itemHolder = (PromoViewHolder) holder;

        boolean bSelected = selectedPosition == position;
        itemHolder.itemView.setSelected(bSelected);

        try {
            // An entry of any other type is skipped, and its recycled views keep their old
            // content. The instanceof test guards the cast below.
            if( !items.isEmpty() && items.get(position) instanceof PostpaidPromoObj) {
                String appTag = AppConfig.appTag;

                PostpaidPromoObj item = (PostpaidPromoObj)items.get(position);
                // The category argument is passed exactly as spelled, and the image is chosen from
                // the product name.
                itemHolder.imageView.setImageResource(ProductImageHelper.getProductImageRes(item.getProductName(), "ORTHERS", context));
                itemHolder.nameView.setText(item.getPromoName());
                itemHolder.packageView.setText(item.getPromoPackage());
                itemHolder.descriptionView.setText(item.getPromoDescr());
                itemHolder.description1View.setText(item.getPromoDescr1());
                itemHolder.description2View.setText(item.getPromoDescr2());
            }
        } catch( Exception e ) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SpanHelper.inflate(parent, R.layout.recycle_items_postpaid_promo, parent, false);
        return new PromoViewHolder(v);
    }

    /**
     * The list is stored by reference, so changes made to it by the caller show up only after a
     * notify call.
     */
    public PostpaidPromoAdapter(List<T> data, Context context, OnItemClickListener listener) {
       this.items = data;
       this.context = context;
       this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PromoViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView            nameView;
        public TextView            packageView;
        public TextView            descriptionView;
        public TextView            description1View;
        public TextView            description2View;
        public CardView            cardView;
        public ImageView           imageView;

        @Override
        public void onClick(View v) {
            String tag = logTag;
            String appTag = AppConfig.appTag;
            // The previous position is refreshed before it is replaced, so both the old and new
            // cards rebind with the right selected state.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(v, getAdapterPosition());
        }

        public PromoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.promoName);
            packageView = (TextView)itemView.findViewById(R.id.promoPackage);
            descriptionView = (TextView)itemView.findViewById(R.id.promoDescr);
            description1View = (TextView)itemView.findViewById(R.id.promoDescr1);
            description2View = (TextView)itemView.findViewById(R.id.promoDescr2);
            imageView = (ImageView) itemView.findViewById(R.id.promoImage);

            LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.llrecycle);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // Only the card is wired for clicks.
            cardView.setOnClickListener(this);
        }
    }

}
