/*
 * Playable that names a trailer by its URL; two trailers are equal when their URLs are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class Trailer implements Playable {
  public final String url;

  public Trailer(String url) {
    this.url = url;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Trailer)) {
      return false;
    }
    return Intrinsics.areEqual(this.url, ((Trailer) obj).url);
  }

  @Override
  public final int hashCode() {
    // Matches equals, which compares url alone.
    return this.url.hashCode();
  }

  @Override
  public final String toString() {
    return ChannelKeys.concat("Trailer(url=", this.url, ")");
  }
}
