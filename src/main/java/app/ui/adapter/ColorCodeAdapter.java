/*
 * Shows a single-select row of colour swatches, each with a name and a background drawable that
 * ProductImageHelper picks from that name. Each position may hold a ColorCodeObj or a GlobalObj,
 * and items of any other type leave the name and swatch untouched. selectedPosition starts at 0,
 * so the first item is highlighted before any click. A click moves the highlight by re-binding the
 * old and new rows, then tells the shared click listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.ColorCodeObj;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import my.srs.topup.R;

public class ColorCodeAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public List<T>  items;
    public OnItemClickListener listener;
    public String tag = ColorCodeAdapter.class.getName();
    /**
     * This is an adapter position and is not adjusted when items are inserted or removed, so after
     * such changes it can point at a different item.
     */
    public int selectedPosition = 0;

    public ColorCodeAdapter(List<T> items, Context context, OnItemClickListener listener)
    {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items_color_code, parent, false);
        return new ColorCodeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorCodeViewHolder myItemViewHolder = (ColorCodeViewHolder) holder;
        // The selected state lets selector drawables in the layout react, and the background is
        // set in both branches below so a recycled view never keeps an earlier row's border.
        myItemViewHolder.itemView.setSelected(selectedPosition == position);
        // highlight the border of the selected item
        if (selectedPosition == position) {
            myItemViewHolder.borderLayout.setBackground((context.getResources().getDrawable(R.drawable.circle_color_bg_onselect)));

        } else {
            myItemViewHolder.borderLayout.setBackgroundColor(Color.TRANSPARENT);

        }
        try {
            // The type is tested per position, so a mixed list binds each row by its own type.
            if(!items.isEmpty() && items.get(position) instanceof ColorCodeObj) {
                ColorCodeObj colorCode = (ColorCodeObj) items.get(position);
                // The name comes from each type's own getter, getColorName here and getmName for
                // GlobalObj, and the same string serves as both the label and the swatch lookup
                // key.
                int colorResourceId = ProductImageHelper.getColorResId( colorCode.getColorName());
                myItemViewHolder.nameText.setText(colorCode.getColorName());
                myItemViewHolder.imageView.setBackgroundResource(colorResourceId);

            }else if(!items.isEmpty() && items.get(position) instanceof GlobalObj) {
                GlobalObj globalItem = (GlobalObj) items.get(position);
                int colorResourceId = ProductImageHelper.getColorResId( globalItem.getmName());
                myItemViewHolder.imageView.setBackgroundResource(colorResourceId);
                myItemViewHolder.nameText.setText(globalItem.getmName());

            }


        }catch (Exception e)
        {
        }



    }

    @Override
    public int getItemCount() {
        // Every position counts, including items of a type neither branch binds.
        return items.size();
    }

    public class ColorCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView imageView;
        public LinearLayout cardView;
        public LinearLayout borderLayout;

        public ColorCodeViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.tvName);
            imageView = (ImageView) view.findViewById(R.id.imgProduct);
            cardView = (LinearLayout) view.findViewById(R.id.card_view);
            borderLayout = (LinearLayout) view.findViewById(R.id.llBorder);

            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Example: with row 0 selected, tapping row 3 re-binds row 0 without the border, sets
            // selectedPosition to 3, re-binds row 3 with it, then calls the listener with 3.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
