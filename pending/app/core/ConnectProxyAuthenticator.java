/*
 * Supplies a Proxy-Authorization header when a tunnel request goes through one configured proxy.
 * createRenderer returns a rebuilt request carrying the stored credential, or null to decline.
 * equals and hashCode compare both the proxy and the credential, while toString shows only the
 * proxy.
 */
package app.core;

import java.net.Proxy;
import kotlin.jvm.internal.Intrinsics;


public final class ConnectProxyAuthenticator implements RendererFactory {
   public final Proxy proxy;
   public final String credential;

   public ConnectProxyAuthenticator(Proxy proxy, String credential) {
      super();
      this.proxy = proxy;
      this.credential = credential;
   }

   // Adds the credential to CONNECT requests sent through this proxy, unless one is already present.
   @Override
   public Request createRenderer(Route route, ChannelsOwner response) {
      Intrinsics.checkNotNullParameter(response, "response");
      Request request = response.request;
      String authorization = this.credential;
      if (authorization != null) {
         Proxy routeProxy = null;
         if (route != null) {
            routeProxy = route.proxy;
         }

         // All three checks must pass: the route uses the configured proxy (a null route never
         // matches a non-null proxy), the method is CONNECT, and no Proxy-Authorization header
         // exists yet, so a request that already carries one is never rebuilt.
         if (Intrinsics.areEqual(routeProxy, this.proxy) && Intrinsics.areEqual((String)request.method, "CONNECT") && ((HeaderList)request.headers).get("Proxy-Authorization") == null) {
            ChannelTaskHolder builder = request.newBuilder();
            builder.setHeader("Proxy-Authorization", authorization);
            return builder.buildRequest();
         }
      }

      // Null is returned when there is no credential or when any of the checks above fails.
      return null;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConnectProxyAuthenticator)) {
         return false;
      } else {
         ConnectProxyAuthenticator that = (ConnectProxyAuthenticator)other;
         if (!Intrinsics.areEqual(this.proxy, that.proxy)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.credential, that.credential);
         }
      }
   }

   public int hashCode() {
      int proxyHash = this.proxy.hashCode();
      String value = this.credential;
      int credentialHash = 0;
      if (value != null) {
         credentialHash = value.hashCode();
      }

      return proxyHash * 31 + credentialHash;
   }

   public String toString() {
      return "ConnectAuthenticator(" + this.proxy + ")";
   }
}
