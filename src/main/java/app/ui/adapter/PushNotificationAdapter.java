/*
 * Feeds push notifications to a RecyclerView, one card per list element, showing title,
 * description, date and an image. Cards are inflated in onCreateViewHolder. Each holder finds its
 * views once and registers itself as the click handler of the card, which passes the tapped view
 * and the adapter position to the listener given to the constructor. onBindViewHolder fills only
 * items that are PushNotifcationObj, loading the image URL with Picasso or falling back to the
 * launcher icon. setItems swaps the content and triggers a full refresh.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.PushNotifcationObj;

import java.util.List;

import app.listener.OnItemClickListener;
import app.srs.ui.AppConfig;
import app.util.SpanHelper;
import my.srs.topup.R;

public class PushNotificationAdapter<T> extends RecyclerView.Adapter {
    public String className = PushNotificationAdapter.class.getName();
    public List<T> items;
    public OnItemClickListener clickListener;
    
    public void setItems(List<T> items) {
        // Once a list is held, new items are copied into that same list object, so the list first
        // passed in is cleared and refilled; a null argument then makes addAll throw.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        // notify the adapter's observers that the data changed
        notifyDataSetChanged();
    }

    /**
     * The context argument is not kept. The list may be null, which getItemCount() counts as zero items.
     */
    public PushNotificationAdapter(List<T> items, Context ctx, OnItemClickListener listener) {
        // The list is kept by reference; setItems later edits this same object.
        this.items = items;
        clickListener = listener;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView descriptionText;
        public TextView dateText;
        public LinearLayout cardView;
        public ImageView productImage;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            this.descriptionText = (TextView) itemView.findViewById(R.id.tvDescr);
            this.dateText = (TextView) itemView.findViewById(R.id.tvDate);

            ImageView nextImage = (ImageView) itemView.findViewById(R.id.imgNext);

            productImage = (ImageView) itemView.findViewById(R.id.imgProduct);

            this.cardView = (LinearLayout) itemView.findViewById(R.id.card_view);
            // Only the card_view layout is clickable, so a tap outside it does not reach the
            // listener.
            this.cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String tag = PushNotificationAdapter.this.className;
            String status = AppConfig.activeStatus;
            // Forwards the tapped view and the value of getAdapterPosition() to the listener given in the
            // constructor. A null listener throws here.
            PushNotificationAdapter.this.clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the bind method is not called until setItems
        // supplies one.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so RecyclerView adds the view itself.
        View view = SpanHelper.inflateView(parent, R.layout.recycle_items_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String LOGTAG = AppConfig.activeStatus + this.className + " onBindViewHolder";
        NotificationViewHolder mHolder = (NotificationViewHolder) holder;
        // Items of any other type are skipped, so their recycled holder keeps whatever text and
        // image it had before.
        if (!this.items.isEmpty()) {
            T target = this.items.get(position);
            if (target instanceof PushNotifcationObj) {
                PushNotifcationObj mData = (PushNotifcationObj) this.items.get(position);
                mHolder.titleText.setText(mData.getmTitle());
                mHolder.descriptionText.setText(mData.getmDescr());
                mHolder.dateText.setText(mData.getmDate());

                String path = mData.getmImageURL();

                // Example: an empty or null URL shows R.drawable.ic_launcher; any other value is
                // loaded by Picasso into the image view with no callback.
                if (!TextUtils.isEmpty(mData.getmImageURL())) {
                    com.squareup.picasso.Picasso.get().load(path)
                            .into(mHolder.productImage, null);
                } else {
                    mHolder.productImage.setImageResource(R.drawable.ic_launcher);
                }
            }
        }

    }

}
