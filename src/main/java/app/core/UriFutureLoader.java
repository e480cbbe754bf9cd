package app.core;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Loads content from a URI asynchronously.
 */
public interface UriFutureLoader {

  /**
   * Returns whether this loader can handle the given key.
   *
   * @param key The key to check.
   * @return True if the key can be handled.
   */
  public boolean canHandle(String key);

  /**
   * Starts loading the given URI.
   *
   * @param url The URI to load.
   * @return A future with the result.
   */
  public ListenableFuture loadFuture(Uri url);
}
