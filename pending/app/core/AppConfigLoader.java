/*
 * Loads one app's cached config when the cache misses. On the worker thread it reads the stored
 * bytes for the app id from the measurement database. The owning store then parses and applies
 * them, and the entry is read back out of the store's cache. Returns null when the database holds
 * nothing for that id.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfigLoader extends LruCache3 {
   public final MeasurementConfigStore owner;

   public AppConfigLoader(MeasurementConfigStore owner) {
      super(20);
      this.owner = owner;
   }

   @Override
   public final Object load(Object key) {
      String appId = (String)key;
      Intrinsics.checkNotNull(appId);
      MeasurementConfigStore configStore = this.owner;
      configStore.checkWorkerThread();
      Intrinsics.checkNotNull(appId);
      MeasurementDatabase database = configStore.engine.database;
      MeasurementEngine.checkInitialized(database);
      StoredConfig stored = database.readConfig(appId);
      if (stored == null) {
         return null;
      } else {
         MeasurementLogger logger = ((AppMeasurementService)configStore.host).logger;
         AppMeasurementService.requireInitialized(logger);
         logger.verbose.logValue(appId, "Populate EES config from database on cache miss. appId");
         // Parsing and applying must finish before the snapshot below, because the returned value
         // is looked up in the store's cache afterwards.
         configStore.applyConfig(appId, configStore.parseConfig(appId, (byte[])stored.data));
         LruCache3 cache = configStore.cache;
         cache.getClass();
         LinkedHashMap snapshot = new LinkedHashMap();
         // Copy the cache contents under its lock before reading the entry
         synchronized((MediaCodecHelper)cache.lock) {
            Iterable entries = ((RateLimiter)cache.store).map.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
            for (Map.Entry entry : (Iterable<Map.Entry>)entries) {
               snapshot.put(entry.getKey(), entry.getValue());
            }
         }

         // Returns null if the cache holds no entry for appId even after applying.
         return (CachedConfig)snapshot.get(appId);
      }
   }
}
