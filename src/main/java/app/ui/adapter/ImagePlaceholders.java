/*
 * Gives adapters that extend this class a shared static array of three placeholder drawables, all
 * the same no-image image.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import my.srs.topup.R;

/**
 * Holds placeholder image resources.
 */
public abstract class ImagePlaceholders extends RecyclerView.Adapter {
    public static Integer[] placeholderImages = {
            R.drawable.ic_no_image,
            R.drawable.ic_no_image,
            R.drawable.ic_no_image
    };
}
