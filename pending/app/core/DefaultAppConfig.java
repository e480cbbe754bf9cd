/*
 * A catalog source whose name is a fixed string and whose items are one helper object created with
 * each instance.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class DefaultAppConfig implements CatalogSource {
   public final MediaCodecHelper scheduler = new MediaCodecHelper(11);

   public DefaultAppConfig() {
      new ConcurrentHashMap();
   }

   @Override
   public final String getName() {
      return "2.0.99";
   }

   @Override
   public final CatalogProvider getItems() {
      return this.scheduler;
   }
}
