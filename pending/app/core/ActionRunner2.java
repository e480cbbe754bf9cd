package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.media3.exoplayer.hls.HlsMediaSource;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.collections.CollectionsKt;

/**
 * Runs one of three jobs picked by mode. Each constructor stores its arguments in the shared
 * Object fields, and run casts them back, so what a field holds depends on mode.
 */
public final class ActionRunner2 implements Runnable
{
	public final int mode;
	public final Object context;
	public final Object manager;
	public final Object handler;
	public final Wrapper playerHolder;
	public final Object extra;
	public final Object value;
	public final Object wrapper;
	public final Object holder;
	public final Object billing;
	public final String mediaUrl;

	/**
	 * Mode 2: export job. The caller waits on l, and r receives any failure. Field pairing differs
	 * from the other constructors.
	 */
	public ActionRunner2(AppContextHolder2 c, ItemAnimatorListener d, Wrapper e, HandlerThread h, MultiWrapper ee, ResolvedStream rs, String mu, String f, AtomicReference r, CountDownLatch l)
	{
		this.mode = 2;
		this.context = c;
		this.billing = d;
		this.playerHolder = e;
		this.handler = h;
		this.extra = ee;
		this.manager = rs;
		this.mediaUrl = mu;
		this.value = f;
		this.wrapper = r;
		this.holder = l;
	}

	/**
	 * Mode 0: hands every argument to ProviderUtils.openPremium.
	 */
	public ActionRunner2(MainActivity a, BooleanHolder c, Handler h, Wrapper e, PanelState ee, AuthManager m, String mu, EntitlementManager f, PurchaseRestorer g, PremiumFeature i)
	{
		this.mode = 0;
		this.context = a;
		this.billing = c;
		this.handler = h;
		this.playerHolder = e;
		this.extra = ee;
		this.manager = m;
		this.mediaUrl = mu;
		this.value = f;
		this.wrapper = g;
		this.holder = i;
	}

	/**
	 * Mode 1: access check, then a billing action chosen by purchase state.
	 */
	public ActionRunner2(MainActivity a, AuthManager m, EntitlementManager j, PurchaseRestorer k, PremiumFeature l, BooleanHolder ccc, String mu, Handler h, Wrapper e, PanelState ee)
	{
		this.mode = 1;
		this.context = a;
		this.manager = m;
		this.value = j;
		this.wrapper = k;
		this.holder = l;
		this.billing = ccc;
		this.mediaUrl = mu;
		this.handler = h;
		this.playerHolder = e;
		this.extra = ee;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
		// Only the mode 2 constructor leads here, since the others set 0 or 1.
		default:
			try
			{
				AppContextHolder2 appHolder = (AppContextHolder2) context;
				AppContextHolder2.prepare(appHolder);
				Context appContext = (Context) appHolder.first;

				PsshAtom key = new PsshAtom(appContext);
				DecoderProvider decoders = new DecoderProvider(key);

				HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory((ItemAnimatorListener) billing);
				hlsFactory.b = new ExtractorConfig(6);
				hlsFactory.j = false;
				ExtractorSet extractors = new ExtractorSet();
				StreamSourceFactory streamSources = new StreamSourceFactory((ItemAnimatorListener) billing, extractors);
				CombinedSourceFactory sourceFactory = new CombinedSourceFactory(streamSources, hlsFactory, (ItemAnimatorListener) billing);
				BitmapSource bitmapSource = new BitmapSource(appContext);
				BitmapFetcher bitmaps = new BitmapFetcher(bitmapSource);
				AssetLoaderProvider assetLoaders = new AssetLoaderProvider(appContext, decoders, sourceFactory, bitmaps);

				// Build the exporter on the playback looper
				ExporterBuilder builder = new ExporterBuilder(appContext);
				// HandlerThread.getLooper returns null unless the thread has been started, so h
				// must be running before run is called.
				Looper playbackLooper = ((HandlerThread) handler).getLooper();
				builder.looper = playbackLooper;
				ListenerRegistry current = builder.listeners;
				TimeSource clock = current.clock;
				IterationCallback iterationCallback = current.iterationCallback;
				// An iteration callback is only allowed when a clock is also set.
				Preconditions.checkState(clock != null || iterationCallback == null);
				CopyOnWriteArraySet registered = current.listeners;
				Thread playbackThread = playbackLooper.getThread();
				boolean throwsOnWrongThread = current.throwsOnWrongThread;
				// Rebind the existing listeners to the playback looper
				ListenerRegistry registry = builder.listeners = new ListenerRegistry(registered, playbackLooper, playbackThread, clock, iterationCallback, throwsOnWrongThread);
				builder.assetLoaders = assetLoaders;
				builder.outputFactory = (MultiWrapper) extra;
				// Gets the same latch and reference as the catch block, so success and failure
				// reach the waiting caller the same way.
				registry.add(new ExportListener((CountDownLatch) holder, (AtomicReference) wrapper));

				playerHolder.value = builder.build();

				// Build source(s)
				ResolvedStream stream = (ResolvedStream) manager;
				List playlistMediaSources;
				if (stream.parts.isEmpty())
				{
					// Single item for the whole stream
					ClipBuilder clip = new ClipBuilder();
					DrmSettingsBuilder drm = new DrmSettingsBuilder();
					List streamKeys = Collections.EMPTY_LIST;
					ImmutableList subtitles = ImmutableList.EMPTY;
					LiveSettingsBuilder live = new LiveSettingsBuilder();
					RequestInfo requestInfo = RequestInfo.EMPTY;
					// A null url gives an entry with no source.
					Uri uri = stream.url != null ? Uri.parse(stream.url) : null;

					Preconditions.checkState(drm.licenseUri == null || drm.scheme != null);

					SourceInfo source = null;
					if (uri != null)
					{
						DrmSettings drmSettings = drm.scheme != null ? new DrmSettings(drm) : null;
						// Only the whole-stream entry carries mediaUrl; per-part entries pass
						// null.
						source = new SourceInfo(uri, mediaUrl, drmSettings, null, streamKeys, null, subtitles, -9223372036854775807L);
					}

					MediaEntry entry = new MediaEntry("", new ClipProperties(clip), source, new LiveSettings(live), MediaInfo.EMPTY, requestInfo);
					playlistMediaSources = CollectionsKt.listOf(new EditedEntry(new EntryBuilder(entry)));
				}
				else
				{
					// One clipped item per part
					Iterable parts = stream.parts;
					// Capacity hint is the part count, or 10 when the size is unknown.
					ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));

					for (StreamPart pp : (Iterable<StreamPart>) parts)
					{
						DrmSettingsBuilder drm = new DrmSettingsBuilder();
						List streamKeys = Collections.EMPTY_LIST;
						ImmutableList subtitles = ImmutableList.EMPTY;
						LiveSettingsBuilder live = new LiveSettingsBuilder();
						RequestInfo requestInfo = RequestInfo.EMPTY;
						Uri uri = pp.url != null ? Uri.parse(pp.url) : null;

						ClipBuilder clip = new ClipBuilder();
						long startMs = MediaUtil.convertTime(pp.startMillis);
						// A negative start throws, and the catch below reports it to the waiting
						// caller.
						Preconditions.checkArgument(startMs >= 0L);
						clip.startMs = startMs;
						clip.setEnd(MediaUtil.convertTime(pp.endMillis));
						ClipBuilder clipCopy = new ClipConfig(clip).toBuilder();

						Preconditions.checkState(drm.licenseUri == null || drm.scheme != null);

						SourceInfo source = null;
						if (uri != null)
						{
							DrmSettings drmSettings = drm.scheme != null ? new DrmSettings(drm) : null;
							source = new SourceInfo(uri, null, drmSettings, null, streamKeys, null, subtitles, -9223372036854775807L);
						}

						MediaEntry entry = new MediaEntry("", new ClipProperties(clipCopy), source, new LiveSettings(live), MediaInfo.EMPTY, requestInfo);
						items.add(new EditedEntry(new EntryBuilder(entry)));
					}

					playlistMediaSources = items;
				}

				DataHolder cn = new DataHolder(playlistMediaSources);
				EntrySequence sequence = new EntrySequence(cn);

				// Build the mix
				CompositionSpec gg = new CompositionSpec(sequence, new EntrySequence[0]);

				gg.transmuxAudio = true;
				gg.transmuxVideo = true;

				CompositionSpec g = gg.build();

				((Exporter)playerHolder.value).start(g, (String)value);
			}
			catch (Throwable xxx)
			{
				((AtomicReference) wrapper).set(xxx);
				((CountDownLatch) holder).countDown();
			}
			break;

		case 0:
			ProviderUtils.showRetryCheck(
				(MainActivity)context,
				(AuthManager)manager,
				(EntitlementManager)value,
				(PurchaseRestorer)wrapper,
				(PremiumFeature)holder,
				(BooleanHolder)billing,
				mediaUrl,
				(Handler)handler,
				playerHolder,
				(PanelState)extra
			);
			break;

		case 1:
			// When canProceed is false, nothing happens.
			if (ProviderUtils.isCheckCurrent((BooleanHolder)billing, (MainActivity)context, (AuthManager)manager, mediaUrl))
			{
				AccessCheck n = new AccessCheck(
					(BooleanHolder)billing,
					(Handler)handler,
					playerHolder,
					(PanelState)extra,
					(MainActivity)context,
					(AuthManager)manager,
					mediaUrl
				);

				CachedStatus subscriptionStatus = ((EntitlementManager)value).cached;

				String state;

				BillingManager bl = (BillingManager)wrapper;
				boolean connected = Intrinsics.areEqual(bl.premiumStatus, Boolean.TRUE);

				if (subscriptionStatus == null)
					state = null;
				else
					state = subscriptionStatus.getState();

				boolean premiumEnabled = ((EntitlementManager)value).isFeatureEnabled((PremiumFeature)holder);

				// Priority: no billing connection wins even for subscribers. Next, a premium
				// feature or an active status means already subscribed. Only then is buying
				// offered.
				PurchaseState js =
					!connected ? PurchaseState.NO_BILLING :
					(premiumEnabled || CollectionsKt.contains(ActiveStatuses.ACTIVE_STATUSES, state)) ? PurchaseState.ALREADY_SUBSCRIBED :
						PurchaseState.OK_TO_BUY;

				switch (js)
				{
				case NO_BILLING:
					// n.call() gates each action; false shows nothing.
					if ((Boolean) n.call())
					{
						MainActivity activity = (MainActivity)context;
						String title = activity.getString(R.string.premium_title);
						ResultUtils.showLinkDialog(
							activity,
							title,
							CoreUtils.getStringResource(title, "getString(...)", activity, R.string.premium_buy_elsewhere, "getString(...)"),
							"https://streaming-app.example/devices"
						);
					}
					break;

				case ALREADY_SUBSCRIBED:
					if ((Boolean) n.call())
					{
						ProviderUtils.showAccountOptions(
							(MainActivity)context, (AuthManager)manager, (EntitlementManager)value, bl, subscriptionStatus, null
						);
					}
					break;

				case OK_TO_BUY:
					bl.queryProductDetails(BillingManager.premiumSkus, new DispatchFunction2(8,
						new ServerSearchTask(
							(MainActivity)context, n,
							(AuthManager)manager, (EntitlementManager)value, bl,
							(PremiumFeature)holder, subscriptionStatus, 2
						),
						bl
					));
					break;

				default:
					// Not reachable with the three PurchaseState values.
					throw new FormattedException(false);
				}
			}
			break;
		}
	}
}
