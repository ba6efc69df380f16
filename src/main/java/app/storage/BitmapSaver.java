/*
 * Acts as a Picasso Target. When a bitmap finishes loading, it writes the bitmap as PNG to a file
 * named fileName at the root of external storage. It then commits the file's absolute path to
 * session preferences, keyed by fileName, and shows the bitmap in the given ImageView. The failure
 * and prepare callbacks do nothing.
 */
package app.storage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

import java.io.File;
import java.io.FileOutputStream;

// Saves a loaded bitmap to external storage, stores its path under the file name and shows it.
public class BitmapSaver implements Target
{
    public final String fileName;
    public ImageView imageView;
    public String tag = BitmapSaver.class.getName();

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
    {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + fileName);
        try
        {
            // createNewFile does nothing if the file already exists, and the output stream then
            // truncates it, so reloading overwrites the earlier image.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            String path = file.getAbsolutePath();
            String str = AppConfig.activeStatus;
            // The path is committed before the bitmap is written, so a failure during compression
            // leaves a stored path to an empty or partial file.
            SessionPrefs.editor.putString(fileName, file.getAbsolutePath());
            SessionPrefs.editor.commit();
            // PNG is lossless, so Android ignores the quality value of 50 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            fOut.close();
            imageView.setImageBitmap(bitmap);
        }
        catch(Exception e)
        {
            // Any failure, for example missing storage permission, skips the ImageView update
            // entirely.
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable)
    {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {

    }

    /**
     * Picasso holds a Target only weakly, so the caller must keep this object referenced until
     * loading finishes, or the callbacks may never run.
     */
    public BitmapSaver(String fileName, ImageView v)
    {
        this.fileName = fileName;
        this.imageView = v;
    }
}
