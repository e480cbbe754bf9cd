/*
 * Maps each constant's numeric id to one configuration read. provide() switches on the id and, for
 * most ids, asks a flag factory for a typed flag built from an index, a key and a default, then
 * returns its current value. A few ids instead read booleans through config or preference holders,
 * and one lazily builds and caches a double setting. The class also acts as a Clock returning
 * wall-clock milliseconds. Its other interface methods return fixed results: resolve gives null,
 * supports gives false and provide(Class) throws.
 */
package app.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class MeasurementFlag implements Clock, ProviderRegistry2, StringResolver, ValueProvider2 {
	public static final MeasurementFlag ReservedFlag = new MeasurementFlag(2);
	public static final MeasurementFlag FlagFive = new MeasurementFlag(5);
	public static final MeasurementFlag LoggingEnabled = new MeasurementFlag(6);
	public static final MeasurementFlag ConsentEnabled = new MeasurementFlag(7);
	public static final MeasurementFlag EventsCachedNoData = new MeasurementFlag(8);
	public static final MeasurementFlag StringFlag = new MeasurementFlag(9);
	public static final MeasurementFlag MaxConversionsPerDay = new MeasurementFlag(10);
	public static final MeasurementFlag UploadUrl = new MeasurementFlag(11);
	public static final MeasurementFlag BackoffHttpCodes = new MeasurementFlag(12);
	public static final MeasurementFlag RetryMaxWait = new MeasurementFlag(13);
	public static final MeasurementFlag BatchRetryMaxCount = new MeasurementFlag(14);
	public static final MeasurementFlag MinDelayAfterStartup = new MeasurementFlag(15);
	public static final MeasurementFlag LongQueuingThreshold = new MeasurementFlag(16);
	public static final MeasurementFlag WindowInterval = new MeasurementFlag(17);
	public static final MeasurementFlag DebugUploadInterval = new MeasurementFlag(18);
	public static final MeasurementFlag StaleDataDeletionInterval = new MeasurementFlag(19);
	public static final MeasurementFlag UrlScheme = new MeasurementFlag(20);
	public static final MeasurementFlag MaxQueueTime = new MeasurementFlag(21);
	public static final MeasurementFlag FilterResultMaxCount = new MeasurementFlag(22);
	public static final MeasurementFlag TestBooleanFlag = new MeasurementFlag(23);
	public static final MeasurementFlag TestLongFlag = new MeasurementFlag(24);
	public static final MeasurementFlag TestDoubleFlag = new MeasurementFlag(25);
	public static final MeasurementFlag AttributionCacheTtl = new MeasurementFlag(27);
	public static final MeasurementFlag MinAdServicesVersion = new MeasurementFlag(28);
	public static final MeasurementFlag UriAuthority = new MeasurementFlag(29);

	/**
	 * Selects the branch in provide(); ids with no case of their own, such as 2 and 5, take the
	 * default branch.
	 */
	public final int id;

	/**
	 * The name is ignored and id becomes 0, so provide() takes its default branch for such an
	 * instance.
	 */
	public MeasurementFlag(String name) {
		this.id = 0;
	}

	public MeasurementFlag(final int id) {
		this.id = id;
	}

	@Override
	public String resolve(String string, String string2) {
		return null;
	}

	@Override
	public Object provide() {
		// The boxed type of the result depends on the id, so callers must cast to the matching
		// Boolean, String, Long, Integer or Double.
		switch(this.id) {
			case 6: {
				// The provider is cast before the flag is read, so a provider of another type
				// throws ClassCastException here; the flag value is then unboxed and boxed again
				// as a Boolean.
				ConfigFlags flags = (ConfigFlags) ConfigHolder.INSTANCE.holder.provider;
				boolean booleanValue = (Boolean) ConfigFlagValues.enabled.get();
				return new Boolean(booleanValue);
			}
			case 7: {
				PreferenceConfig config = (PreferenceConfig) PreferenceHolder.INSTANCE.holder.provider;
				boolean booleanValue = (Boolean) PreferenceFlagValues.enabled.get();
				return new Boolean(booleanValue);
			}
			case 8: {
				List keys = FlagKeys.keys;
				// The holder's get() runs before every factory read in these cases, and its result
				// is discarded.
				ProviderHolder.INSTANCE.get();
				return (String) FlagFactory.INSTANCE.stringFlag(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get();
			}
			case 9: {
				List keys = FlagKeys.keys;
				ProviderImpl provider = (ProviderImpl) ProviderSingleton.instance.holder.provider;
				return (String) StringFlags.value.get();
			}
			case 10: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				// The long flag is narrowed to int: the default 10000 comes back as 10000, but a
				// stored value above Integer.MAX_VALUE would wrap, for example 4294967296 becomes
				// 0.
				return (int) ((Long) FlagFactory.INSTANCE.longFlag(68, 10000L, "measurement.upload.max_conversions_per_day").get()).longValue();
			}
			case 11: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (String) FlagFactory.INSTANCE.stringFlag(78, "measurement.upload.url", "https://app-measurement.com/a").get();
			}
			case 12: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (String) FlagFactory.INSTANCE.stringFlag(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
			}
			case 13: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get();
			}
			case 14: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				// Narrowed to int in the same way as the conversions count, as are the
				// filter-result count and the version below.
				return (int) ((Long) FlagFactory.INSTANCE.longFlag(42, 10L, "measurement.sgtm.batch.retry_max_count").get()).longValue();
			}
			case 15: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(50, 5000L, "measurement.sgtm.upload.min_delay_after_startup").get();
			}
			case 16: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(40, 240000L, "measurement.sgtm.batch.long_queuing_threshold").get();
			}
			case 17: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(79, 3600000L, "measurement.upload.window_interval").get();
			}
			case 18: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(9, 1000L, "measurement.upload.debug_upload_interval").get();
			}
			case 19: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(53, 86400000L, "measurement.upload.stale_data_deletion_interval").get();
			}
			case 20: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (String) FlagFactory.INSTANCE.stringFlag(8, "measurement.config.url_scheme", "https").get();
			}
			case 21: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(73, 518400000L, "measurement.upload.max_queue_time").get();
			}
			case 22: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (int) ((Long) FlagFactory.INSTANCE.longFlag(22, 200L, "measurement.audience.filter_result_max_count").get()).longValue();
			}
			case 23: {
				List keys = FlagKeys.keys;
				// Test flags come from a separate factory, after LazyProvider's get() instead of
				// ProviderHolder's.
				LazyProvider.instance.get();
				return (Boolean) TestFlagFactory.INSTANCE.booleanFlag(0, "measurement.test.boolean_flag", false).get();
			}
			case 24: {
				List keys = FlagKeys.keys;
				LazyProvider.instance.get();
				return (Long) TestFlagFactory.INSTANCE.longFlag(4, -1L, "measurement.test.long_flag").get();
			}
			case 25: {
				List keys = FlagKeys.keys;
				LazyProvider.instance.get();
				ExtractorState config = TestFlagFactory.INSTANCE;
				AtomicReferenceArray cache = (AtomicReferenceArray) config.cache;
				// Slot 2 of the test factory's cache holds the double flag, which is built here on
				// first use rather than by a factory method.
				FlagValue flag = (FlagValue) cache.get(2);
				if (flag == null) {
					FlagSource source = (FlagSource) ((DispatchHolder) config.provider).source;
					flag = new DoubleSetting("measurement.test.double_flag", source);
					// if another thread stored a flag first, use that one
					do {
						// compareAndSet succeeds only while the slot is still null; if it fails
						// and the slot reads null again the loop retries, otherwise it exits and
						// reads the stored flag, so callers share whichever flag was stored first.
						if (cache.compareAndSet(2, null, flag)) {
							return (Double) flag.get();
						}
					} while (cache.get(2) == null);
					flag = (FlagValue) cache.get(2);
					flag.getClass();
				}
				return (Double) flag.get();
			}
			case 27: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (Long) FlagFactory.INSTANCE.longFlag(61, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
			}
			case 28: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (int) ((Long) FlagFactory.INSTANCE.longFlag(26, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
			}
			// Handles id 29 and every id without its own case, returning a string flag whose
			// default is a host name.
			default: {
				List keys = FlagKeys.keys;
				ProviderHolder.INSTANCE.get();
				return (String) FlagFactory.INSTANCE.stringFlag(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
			}
		}
	}

	@Override
	public long now() {
		// Wall-clock time, so successive values can go backwards if the system clock is changed.
		return System.currentTimeMillis();
	}

	@Override
	public boolean supports(Class type) {
		return false;
	}

	@Override
	public ProviderInstance provide(Class type) {
		// Throws for every type; supports() returns false for all types, so nothing is provided
		// through this path.
		throw new IllegalStateException("This should never be called.");
	}
}
