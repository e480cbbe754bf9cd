/*
 * Each constant selects one configuration value by its index, and provide() switches on that index
 * to read it. Cases 0–5 and 13 build a flag through FlagFactory, and cases 10–12 through
 * AttributionFlags, each with a numeric id, a key and a default, then return its current value.
 * The other cases read a ready-made Flag6 to Flag15 value after fetching a holder's provider. No
 * constant uses index 16. Index 17 (NO_OP_CALL), like any index above 14, falls into the default
 * branch and reads Flag15. accept performs only casts.
 */
package app.core;

import java.util.List;

public final class MeasurementFlags implements ValueProvider2, Callback22, Sentinel2 {
   public static final MeasurementFlags SESSION_ENGAGEMENT_INTERVAL = new MeasurementFlags(0);
   public static final MeasurementFlags ATTRIBUTION_EVENT_PARAMS = new MeasurementFlags(1);
   public static final MeasurementFlags ATTRIBUTION_MAX_QUEUE_TIME = new MeasurementFlags(2);
   public static final MeasurementFlags MAX_TRIGGER_URIS_QUERIED_AT_ONCE = new MeasurementFlags(3);
   public static final MeasurementFlags NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED = new MeasurementFlags(4);
   public static final MeasurementFlags UNNAMED_INTERVAL = new MeasurementFlags(5);
   public static final MeasurementFlags FLAG6_ENABLED = new MeasurementFlags(6);
   public static final MeasurementFlags FLAG7_ENABLED = new MeasurementFlags(7);
   public static final MeasurementFlags FLAG8_VALUE = new MeasurementFlags(8);
   public static final MeasurementFlags FLAG9_ENABLED = new MeasurementFlags(9);
   public static final MeasurementFlags ATTRIBUTION_SERVICE = new MeasurementFlags(10);
   public static final MeasurementFlags ENABLE_TRIGGER_REDACTION = new MeasurementFlags(11);
   public static final MeasurementFlags TRIGGER_URIS_HIGH_PRIORITY = new MeasurementFlags(12);
   public static final MeasurementFlags MAX_EVENTS_PER_DAY = new MeasurementFlags(13);
   public static final MeasurementFlags FLAG14_ENABLED = new MeasurementFlags(14);
   public static final MeasurementFlags FLAG15_ENABLED = new MeasurementFlags(15);
   public static final MeasurementFlags NO_OP_CALL = new MeasurementFlags(17);
   public final int index;

   public MeasurementFlags(int index) {
      this.index = index;
   }

   @Override
   public Object provide() {
      switch(this.index) {
      case 0: {
         // Reading FlagKeys.keys, a non-constant static field, makes sure FlagKeys is initialized
         // before the flag is read. The local itself is never used.
         List keys = FlagKeys.keys;
         // The result of get() is discarded; only the call happens before the flag is created.
         ProviderHolder.INSTANCE.get();
         return (Long)FlagFactory.factory.createLong(12, 3600000L, "measurement.session.engagement_interval").get();
      }
      case 1: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         return (String)FlagFactory.factory.createString(13, "measurement.rb.attribution.event_params", "value|currency").get();
      }
      case 2: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         return (Long)FlagFactory.factory.createLong(57, 864000000L, "measurement.rb.attribution.max_queue_time").get();
      }
      case 3: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         // The long value is narrowed with a plain int cast, so values beyond int range wrap. For
         // example, 4294967297L becomes 1.
         long maxQueried = ((Long)FlagFactory.factory.createLong(25, 0L, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue();
         return (int)maxQueried;
      }
      case 4: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         return (Boolean)FlagFactory.factory.createBoolean(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
      }
      case 5: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         return (Long)FlagFactory.factory.createLong(11, 3600000L, "").get();
      }
      case 6: {
         List keys = FlagKeys.keys;
         // The cast throws ClassCastException if the holder's provider is of another type.
         // Otherwise the local is unused.
         Provider6 provider = (Provider6)Holder6.INSTANCE.provider.provider;
         return (Boolean)Flag6.value.get();
      }
      case 7: {
         List keys = FlagKeys.keys;
         Marker17 provider = (Marker17)Holder7.INSTANCE.provider.provider;
         return (Boolean)Flag7.value.get();
      }
      case 8: {
         List keys = FlagKeys.keys;
         Callback6 provider = (Callback6)Holder8.INSTANCE.provider.provider;
         // The Long flag is narrowed to int with a plain cast before boxing.
         return (int)((Long)Flag8.value.get()).longValue();
      }
      case 9: {
         List keys = FlagKeys.keys;
         Provider9 provider = (Provider9)LazyHolder.INSTANCE.lazy.provider;
         return (Boolean)Flag9.value.get();
      }
      case 10: {
         List keys = FlagKeys.keys;
         PlaybackSettingsHolder.INSTANCE.get();
         return (Boolean)AttributionFlags.factory.createBoolean(6, "measurement.rb.attribution.service", true).get();
      }
      case 11: {
         List keys = FlagKeys.keys;
         PlaybackSettingsHolder.INSTANCE.get();
         return (Boolean)AttributionFlags.factory.createBoolean(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();
      }
      case 12: {
         List keys = FlagKeys.keys;
         PlaybackSettingsHolder.INSTANCE.get();
         return (Boolean)AttributionFlags.factory.createBoolean(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get();
      }
      case 13: {
         List keys = FlagKeys.keys;
         ProviderHolder.INSTANCE.get();
         // The default 100000 fits in an int. Larger configured values wrap under the cast.
         long maxEvents = ((Long)FlagFactory.factory.createLong(71, 100000L, "measurement.upload.max_events_per_day").get()).longValue();
         return (int)maxEvents;
      }
      case 14: {
         Provider14 provider = (Provider14)Holder14.INSTANCE.provider.provider;
         boolean enabled = ((Boolean)Flag14.value.get()).booleanValue();
         // The primitive is boxed again with new Boolean, so callers get a fresh object rather
         // than Boolean.TRUE or Boolean.FALSE.
         return new Boolean(enabled);
      }
      default: {
         Marker13 provider = (Marker13)Holder15.INSTANCE.provider.provider;
         boolean enabled = ((Boolean)Flag15.value.get()).booleanValue();
         return new Boolean(enabled);
      }
      }
   }

   @Override
   public void accept(Object client, Object completion) {
      // No remote work is done; the arguments are only type-checked.
      TaskCompletion taskCompletion = (TaskCompletion)completion;
      // A wrong argument type fails here with ClassCastException.
      PhenotypeServiceClient serviceClient = (PhenotypeServiceClient)client;
      int type = ServiceClient.defaultType;
   }
}
