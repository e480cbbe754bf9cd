/*
 * Each instance serves one configuration flag chosen by its kind number, and the shared static
 * instances cover kinds 5 to 28. provide() switches on kind and reads the flag either from a
 * supplier and values class pair or from a factory call that carries an id, a flag name and a
 * default. It returns the flag as a Boolean, String, Long or Integer. getMutableList is a separate
 * static helper that makes a list field inside a message object writable before a caller adds to
 * it.
 */
package app.core;

import android.content.Context;

import java.util.List;

public final class FlagValueProvider implements PlaybackCallbacks, ValueProvider2 {
    public static final FlagValueProvider consentFlag = new FlagValueProvider(5);
    /**
     * Set once at construction: the static instances use 5 to 28 and the Context constructor uses
     * 1.
     */
    public final int kind;
    public static final FlagValueProvider adStorageFlag = new FlagValueProvider(6);
    public static final FlagValueProvider gbraidCampaignParams = new FlagValueProvider(7);
    public static final FlagValueProvider fetchedStringFlag = new FlagValueProvider(8);
    public static final FlagValueProvider maxPublicEventsPerDay = new FlagValueProvider(9);
    public static final FlagValueProvider maxStoredEventsPerApp = new FlagValueProvider(10);
    public static final FlagValueProvider sgtmServiceUploadAppsList = new FlagValueProvider(11);
    public static final FlagValueProvider monitoringSamplePeriodMillis = new FlagValueProvider(12);
    public static final FlagValueProvider sgtmBatchRetryMaxWait = new FlagValueProvider(13);
    public static final FlagValueProvider sgtmUploadBatchesRetrievalLimit = new FlagValueProvider(14);
    public static final FlagValueProvider sgtmUploadMinDelayAfterBackground = new FlagValueProvider(15);
    public static final FlagValueProvider uploadBackoffPeriod = new FlagValueProvider(16);
    public static final FlagValueProvider realtimeUploadInterval = new FlagValueProvider(17);
    public static final FlagValueProvider alarmManagerMinimumInterval = new FlagValueProvider(18);
    public static final FlagValueProvider initialUploadDelayTime = new FlagValueProvider(19);
    public static final FlagValueProvider uploadRetryCount = new FlagValueProvider(20);
    public static final FlagValueProvider maxCurrencyTracked = new FlagValueProvider(21);
    public static final FlagValueProvider serviceClientReconnectMillis = new FlagValueProvider(22);
    public static final FlagValueProvider configUrlAuthority = new FlagValueProvider(23);
    public static final FlagValueProvider testIntFlag = new FlagValueProvider(24);
    public static final FlagValueProvider maxItemScopedCustomParameters = new FlagValueProvider(25);
    public static final FlagValueProvider maxBundlesPerIteration = new FlagValueProvider(26);
    public static final FlagValueProvider maxBundles = new FlagValueProvider(27);
    public static final FlagValueProvider attributionUriScheme = new FlagValueProvider(28);

    public FlagValueProvider(int i) {
        this.kind = i;
    }

    // Returns the list stored at the offset, replacing it with a larger mutable copy when it is not mutable.
    public static final ProtoList getMutableList(long offset, Object message) {
        // The offset is a raw field offset inside message, so the object stored there must be a
        // ProtoList that is also an AbstractProtoList for the isMutable check.
        ProtoList list = (ProtoList) UnsafeAccess.getObject(offset, message);
        if (!((AbstractProtoList) list).isMutable) {
            int size = list.size();
            // Growth rule: an empty list gets capacity 10, otherwise double its size, so a list of
            // 4 becomes a mutable copy with room for 8.
            list = list.copyWithCapacity(size == 0 ? 10 : size + size);
            // The copy is written back at the same offset, so later reads through that offset see
            // the mutable list and not the old one.
            UnsafeAccess.putObject(offset, message, list);
        }
        return list;
    }

    @Override
    public Object provide() {
        switch (this.kind) {
            // Kinds 5 and 6 read a Boolean flag from their own values classes and box it in a new
            // Boolean object each time, so callers must compare with equals, not ==.
            case 5: {
                BooleanFlagSet settings = (BooleanFlagSet) BooleanFlagSupplier.INSTANCE.supplier.value;
                return new Boolean(((Boolean) BooleanFlagValues.FLAG.get()).booleanValue());
            }
            case 6: {
                Marker19 marker = (Marker19) SecondaryFlagSupplier.INSTANCE.supplier.value;
                return new Boolean(((Boolean) SecondaryFlagValues.FLAG.get()).booleanValue());
            }
            case 7: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (String) MeasurementFlagValues.FACTORY.stringFlag(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update", "gclid,gbraid,gad_campaignid").get();
            }
            case 8: {
                List keys = FlagKeys.KEYS;
                StringFlagSet flags = (StringFlagSet) StringFlagSupplier.INSTANCE.supplier.value;
                return (String) StringFlagValues.FLAG.get();
            }
            // Kinds 9, 10, 14, 20, 21 and 24 to 27 read a long flag and narrow it with an int
            // cast, so a value beyond the int range keeps only its low 32 bits; a default such as
            // 50000 passes unchanged.
            case 9: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(72, 50000L, "measurement.upload.max_public_events_per_day").get()).longValue());
            }
            case 10: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(20, 100000L, "measurement.store.max_stored_events_per_app").get()).longValue());
            }
            case 11: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (String) MeasurementFlagValues.FACTORY.stringFlag(44, "measurement.sgtm.service_upload_apps_list", "").get();
            }
            // Kinds 12, 13, 15 to 19 and 22 return the Long as is; their names mark them as
            // milliseconds, so 86400000 here is 24 hours.
            case 12: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (Long) MeasurementFlagValues.FACTORY.longFlag(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
            }
            case 13: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                // 21600000 ms is 6 hours.
                return (Long) MeasurementFlagValues.FACTORY.longFlag(43, 21600000L, "measurement.sgtm.batch.retry_max_wait").get();
            }
            case 14: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(46, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue());
            }
            case 15: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (Long) MeasurementFlagValues.FACTORY.longFlag(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 16: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                // 43200000 ms is 12 hours.
                return (Long) MeasurementFlagValues.FACTORY.longFlag(63, 43200000L, "measurement.upload.backoff_period").get();
            }
            case 17: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                // The 10000 ms default is 10 seconds.
                return (Long) MeasurementFlagValues.FACTORY.longFlag(33, 10000L, "measurement.upload.realtime_upload_interval").get();
            }
            case 18: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (Long) MeasurementFlagValues.FACTORY.longFlag(27, 60000L, "measurement.alarm_manager.minimum_interval").get();
            }
            case 19: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (Long) MeasurementFlagValues.FACTORY.longFlag(64, 15000L, "measurement.upload.initial_upload_delay_time").get();
            }
            case 20: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(76, 6L, "measurement.upload.retry_count").get()).longValue());
            }
            case 21: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(17, 4L, "measurement.lifetimevalue.max_currency_tracked").get()).longValue());
            }
            case 22: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (Long) MeasurementFlagValues.FACTORY.longFlag(38, 1000L, "measurement.service_client.reconnect_millis").get();
            }
            case 23: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (String) MeasurementFlagValues.FACTORY.stringFlag(7, "measurement.config.url_authority", "app-measurement.com").get();
            }
            // This one flag comes from TestFlagSupplier and TestFlagValues instead of the
            // measurement set, and its default of -2 survives the int cast unchanged.
            case 24: {
                List keys = FlagKeys.KEYS;
                TestFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) TestFlagValues.FACTORY.longFlag(3, -2L, "measurement.test.int_flag").get()).longValue());
            }
            case 25: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(23, 27L, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue());
            }
            case 26: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue());
            }
            case 27: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return Integer.valueOf((int) ((Long) MeasurementFlagValues.FACTORY.longFlag(67, 100L, "measurement.upload.max_bundles").get()).longValue());
            }
            // Kind 28 has no case of its own and is served here; so is any kind outside 5 to 27,
            // including 1 from the Context constructor.
            default: {
                List keys = FlagKeys.KEYS;
                MeasurementFlagSupplier.INSTANCE.get();
                return (String) MeasurementFlagValues.FACTORY.stringFlag(60, "measurement.rb.attribution.uri_scheme", "https").get();
            }
        }
    }

    /**
     * All five playback callbacks are empty overrides, so an instance can be registered as a
     * listener and no event changes its state.
     */
    @Override
    public void onComplete(Session2 session) {
    }

    @Override
    public void onEvent(PlaybackEvent event) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onRelease() {
    }

    /**
     * The context is ignored and kind is fixed at 1, so provide() always takes the default branch.
     */
    public FlagValueProvider(Context context) {
        this.kind = 1;
    }
}
