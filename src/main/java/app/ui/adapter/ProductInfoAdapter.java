/*
 * Lists ProductInfo items with a title, an optional description and an icon chosen from the
 * product name. showDescription false hides the description view on bind. A click re-binds the
 * previous and new positions and then notifies the listener. Binding here does not style the
 * selected row differently.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.List;

import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import my.srs.topup.R;

public class ProductInfoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ProductInfo> items;
    public OnItemClickListener listener;
    public String tag = ProductInfoAdapter.class.getName();
    public boolean showDescription;
    /**
     * -1 means nothing is selected, and the value changes only through clicks.
     */
    public int selectedPosition = -1;

    public ProductInfoAdapter(List<ProductInfo> items, String tag, Context context, OnItemClickListener listener, boolean showDescription)
    {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.showDescription = showDescription;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_list_item, parent, false);
        return new ProductInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductInfoViewHolder myItemViewHolder = (ProductInfoViewHolder) holder;

        try {

            myItemViewHolder.titleText.setText(items.get(position).getName());
            // Nothing here makes the view visible again, so with showDescription false every
            // holder hides it on its first bind.
            if(!showDescription) myItemViewHolder.descriptionText.setVisibility(View.GONE);

            // A null or empty description clears the text a recycled view still shows.
            if(!TextUtils.isEmpty(items.get(position).getDescription())) {
                myItemViewHolder.descriptionText.setText(items.get(position).getDescription());
            } else {
                myItemViewHolder.descriptionText.setText("");
            }

            // The icon is chosen from the product name with "HOME" as the second argument, so
            // products with the same name get the same icon.
            myItemViewHolder.imageView.setImageResource( ProductImageHelper.getIconResId(items.get(position).getName(),
                    "HOME", context));



        }catch (Exception e)
        {

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ProductInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView descriptionText;
        public ImageView imageView;
        public LinearLayout itemLayout;

        public ProductInfoViewHolder(View view) {
            super(view);

            itemLayout = (LinearLayout) view.findViewById(R.id.llitem);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            descriptionText = (TextView) view.findViewById(R.id.tvDescr);
            imageView = (ImageView) view.findViewById(R.id.imgProduct);
            // Clicks register on the inner llitem layout, not on the whole item view.
            itemLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Example: with nothing selected (-1), tapping row 2 notifies -1, sets
            // selectedPosition to 2, re-binds row 2 and calls the listener with 2.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
