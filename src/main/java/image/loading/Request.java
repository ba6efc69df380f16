package image.loading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class Request<T> {

  /**
   * Weak reference to a request's target that keeps a link back to the request.
   */
  public static class TargetReference<M> extends WeakReference<M> {
    public final Request request;

    public TargetReference(Request request, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.request = request;
    }
  }

  public final Picasso picasso;
  public final com.squareup.picasso.Request request;
  public final WeakReference<T> target;

  public final String key;
  public final int errorResId;
  public final int memoryPolicy;
  public final int networkPolicy;
  public final boolean noFade;
  public final Object tag;
  public final Drawable errorDrawable;

  public boolean paused;
  public boolean canceled;

  public Request(Picasso picasso, T target, com.squareup.picasso.Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.request = request;
    // The target is held weakly and linked back to this request. Picasso's own reference queue is
    // not public, so the reference is queued nowhere.
    this.target = target == null ? null : new TargetReference<T>(this, target, null);
    this.memoryPolicy = memoryPolicy;
    this.networkPolicy = networkPolicy;
    this.noFade = noFade;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // Without a tag, the request itself serves as its tag, so tag is never null.
    this.tag = (tag != null ? tag : this);
  }

  /** Marks this request as canceled. */
  public void cancel() {
    // Only sets the flag.
    canceled = true;
  }

  public abstract void complete(Bitmap result, Picasso.LoadedFrom from);

  public abstract void error(Exception e);

  public T getTarget() {
    // Returns null when no target was given or the target has been collected.
    return target == null ? null : target.get();
  }
}
