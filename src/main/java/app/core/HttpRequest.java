/*
 * Holder for one HTTP call: method, target URI, headers kept in insertion order and an int
 * timeout. Only the method is checked for null.
 */
package app.core;

import java.net.URI;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class HttpRequest {
   public final String method;
   public final URI uri;
   public final LinkedHashMap headers;
   public final int timeout;

   public HttpRequest(String method, URI uri, LinkedHashMap headers, int timeout) {
      Intrinsics.checkNotNullParameter(method, "method");
      this.method = method;
      this.uri = uri;
      this.headers = headers;
      this.timeout = timeout;
   }
}
