package image.loading;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import image.loading.t;
import image.loading.w;
import image.loading.y;

import java.io.IOException;

public class AssetRequestHandler extends y {
  public final Context context;

  public final Object lock = new Object();
  public AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean c(w data) {
    Uri uri = data.c;
    // Accepts only file URIs whose first path segment is android_asset.
    return ("file".equals(uri.getScheme()) //
        && !uri.getPathSegments().isEmpty() //
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override public y.a f(w data, int networkPolicy) throws IOException {
    // The manager is fetched once, on first use, under lock.
    if (assetManager == null) {
      synchronized (lock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    // Strips the "file:///android_asset/" prefix
    k.b0 source = e.m.a.b.E(assetManager.open(data.c.toString().substring(22)));
    return new y.a(source, t.d_2.DISK);
  }
}
