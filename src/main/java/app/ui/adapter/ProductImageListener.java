/*
 * Loads a product image into a BuyProductAdapter holder each time the product's database node
 * changes. It reads the imgURL child. If the shared expiry has passed, it pushes the expiry
 * forward and downloads the image with Picasso into a BitmapSaver for that product name. Before
 * expiry it decodes the file at the path stored under the product name, or downloads the image if
 * that file is missing. BuyProductAdapter removes this listener when the same holder is bound
 * again.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.io.File;

import app.storage.BitmapSaver;
import app.util.SessionPrefs;

public class ProductImageListener implements ValueEventListener {
    public final String productName;
    public final BuyProductAdapter.BuyProductViewHolder holder;
    public final BuyProductAdapter adapter;

    public ProductImageListener(BuyProductAdapter adapter, String productName, BuyProductAdapter.BuyProductViewHolder holder) {
        this.adapter = adapter;
        this.productName = productName;
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            if (snapshot.getValue() != null) {
                try {
                    DataSnapshot message = snapshot.child("imgURL");
                    // A value that is not a String throws ClassCastException, which the catch
                    // below prints.
                    String imgURL = (String)message.getValue();


                    Long exTime = SessionPrefs.getExpiryTime();
                    // Only the first listener to see the expiry passed resets it, so rows bound
                    // later in the same period take the else branch and reuse their saved files.
                    if(System.currentTimeMillis() > exTime) {
                        // the image cache is refreshed once a week
                        SessionPrefs.setExpiryTime(System.currentTimeMillis() + 604800000L);
                        Picasso.get()
                                .load(imgURL)
                                .into(new BitmapSaver(productName, holder.imageView));
                        holder.imageView.setAdjustViewBounds(true);
                    } else {

                        final String imgPath = SessionPrefs.prefs !=null? SessionPrefs.prefs.getString(productName,""):"";

                        final File file = new File(imgPath);
                        // A missing file, such as one for a product first shown after the last
                        // refresh, is downloaded even before expiry.
                        if(!file.exists()) {
                            Picasso.get()
                                    .load(imgURL)
                                    .into(new BitmapSaver(productName, holder.imageView));
                            holder.imageView.setAdjustViewBounds(true);
                        } else {
                            final Bitmap bmp
                                    = BitmapFactory.decodeFile(file.getAbsolutePath());
                            holder.imageView.setImageBitmap(bmp);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancellation is ignored, and the holder keeps whatever image it already shows.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
