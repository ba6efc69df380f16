/*
 * Receives a loaded bitmap and its source, or the failure with an error drawable.
 */
package image.loading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

public interface ImageCallback {

    void onSuccess(Bitmap bitmap, Picasso.LoadedFrom from);

    void onError(Exception e, Drawable errorDrawable);
}
