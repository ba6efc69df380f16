/*
 * Lets Picasso load images from the app's bundled assets. It accepts file URIs whose first path
 * segment is android_asset, opens the remaining path through the AssetManager, and reports the
 * image as loaded from disk. The manager is fetched lazily under a private lock.
 */
package image.loading;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class AssetRequestHandler extends RequestHandler {
  public final Context context;

  public final Object lock = new Object();
  public AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return ("file".equals(uri.getScheme()) //
        && !uri.getPathSegments().isEmpty() //
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override public Result load(Request data, int networkPolicy) throws IOException {
    if (assetManager == null) {
      synchronized (lock) {
        // Checked again inside the lock so that concurrent loads fetch the manager only once.
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    // Strips the "file:///android_asset/" prefix
    Source source = Okio.source(assetManager.open(data.uri.toString().substring(22)));
    return new Result(source, Picasso.LoadedFrom.DISK);
  }
}
