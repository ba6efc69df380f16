package image.loading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import image.loading.t;

/**
 * On success it receives the bitmap and its source. On failure it receives the exception and the
 * error drawable.
 */
public interface ImageCallback {

    void onSuccess(Bitmap bitmap, t.d_2 from);

    void onError(Exception e, Drawable errorDrawable);
}
