/*
 * Binds a list to product cards that show a scrolling name and an image, and rows are filled only
 * when the first item is a ProductInfo. Each bind first detaches the value listener the holder
 * kept from its previous product. If the session expiry time has not passed and a file exists at
 * the path stored under the product name, it shows that file. Otherwise it attaches a
 * ProductImageListener to the product's node under BuyProduct, keyed by its database id, and
 * stores the reference and listener on the holder so the next bind can remove them. Card clicks go
 * to the shared item click listener with the adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rt.srs.mobile.object.ProductInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.OnItemClickListener;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * The raw superclass hands onBindViewHolder a plain ViewHolder, which is cast to
 * BuyProductViewHolder because onCreateViewHolder always returns that type.
 */
public class BuyProductAdapter<T> extends RecyclerView.Adapter  {

    /**
     * Shared with the caller: its size is the item count, and the type of its first element
     * decides whether any row gets bound.
     */
    public ArrayList<T> items;
    public OnItemClickListener listener;
    public String tag = BuyProductAdapter.class.getName();

    public BuyProductAdapter(Context ctx, OnItemClickListener listener, String tagStr, ArrayList<T> items)
    {

        this.listener = listener;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buyproduct_item, parent, false);
        return new BuyProductViewHolder(v);
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BuyProductViewHolder myItemViewHolder = (BuyProductViewHolder) holder;

            // Only element 0 is type-checked, and the whole list is then treated as ProductInfo;
            // an empty list leaves the row as it was.
            if(!items.isEmpty() && items.get(0)  instanceof ProductInfo) {

                List<ProductInfo> productInfo = (List<ProductInfo>) items;

                try {

                    myItemViewHolder.titleText.setText(productInfo.get(position).getName());

                    final String productName = productInfo.get(position).getName();

                    // Selecting the title lets it scroll if the layout sets marquee ellipsizing.
                    myItemViewHolder.titleText.setSelected(true);


                    final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                    final DatabaseReference firebaseProductIdRef = firebaseDatabase.getReference();
                    DatabaseReference mProductIdRef = firebaseProductIdRef.child("BuyProduct");
                    // the listener of the product this holder showed before is taken off first
                    if (myItemViewHolder.imageRef != null)
                        myItemViewHolder.imageRef.removeEventListener(myItemViewHolder.imageListener);

                     // ProductImageListener moves this shared expiry forward when it reloads
                     // images, so the comparison below decides between the cached file and the
                     // database.
                     final Long exTime = SessionPrefs.getExpiryTime();
                    // use the cached image while it has not expired
                    if(System.currentTimeMillis() < exTime) {

                        // The cached path is looked up by product name, so two products with the
                        // same name share one image file.
                        final String imgPath = SessionPrefs.prefs !=null? SessionPrefs.prefs.getString(productName, ""):"";

                        final File file = new File(imgPath);
                        if(file.exists()) {
                            final Bitmap bmp
                                    = BitmapFactory.decodeFile(file.getAbsolutePath());
                            myItemViewHolder.imageView.setImageBitmap(bmp);
                            // Returning here skips the attach below, so a row shown from cache
                            // keeps no listener; the previous one was already removed above.
                            return;
                        }

                    }

                    // Otherwise a listener goes on the node BuyProduct/<id>. A value listener
                    // stays attached until removed, so the holder keeps it and its node to take it
                    // off at the next bind.
                    String key = productInfo.get(position).getFirebaseDBId();
                    DatabaseReference firebaseProductId = mProductIdRef.child(key);

                    myItemViewHolder.imageRef = firebaseProductId;
                    // addValueEventListener returns the listener it was given, and that is what
                    // the holder keeps for the removal at its next bind.
                    myItemViewHolder.imageListener = firebaseProductId.addValueEventListener(new ProductImageListener(this, productName, myItemViewHolder));

                } catch (Exception e) {

                }
            }

    }

    @Override
    public int getItemCount() {

            // The count is the list size even when the first item is not a ProductInfo and rows
            // stay unbound.
            return items.size();


    }

    public class BuyProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public ImageView imageView;
        public CardView cardView;
        /**
         * Together with imageListener, this holds the node and listener attached at the last bind
         * that did not use the cache; it is null until that happens.
         */
        public DatabaseReference imageRef;
        public ValueEventListener imageListener;

        public BuyProductViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.titleTextView);
            TextView descriptionText = (TextView) view.findViewById(R.id.titleDescr);
            imageView = (ImageView) view.findViewById(R.id.coverImageView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and it is passed on unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
