/*
 * Runs one of three unrelated jobs, picked by which constructor was used and stored in mode. Mode
 * 2 builds a Media3 Transformer on a supplied HandlerThread's looper and starts exporting a stream
 * to the output path. Any failure while setting up is stored in the shared AtomicReference and the
 * CountDownLatch is released. Mode 0 passes its fields straight to ProviderUtils.showRetryCheck.
 * Mode 1 checks that the request is still current, then either shows a dialog, shows account
 * options or queries product details. The fields are typed Object and reused across modes, so each
 * constructor's field assignments must match the casts that run() makes for that mode.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.session.CacheBitmapLoader;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.DefaultAssetLoaderFactory;
import androidx.media3.transformer.DefaultDecoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;
import androidx.media3.transformer.Transformer;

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
 * Each instance runs exactly one job. The three constructors fill the same fields with different
 * types, and run() casts them back according to mode.
 */
public final class ActionRunner2 implements Runnable
{
	public final int mode;
	public final Object context;
	public final Object manager;
	public final Object handler;
	/**
	 * In mode 2 this receives the built Transformer, so other code holding the same Wrapper can
	 * reach the running export.
	 */
	public final Wrapper playerHolder;
	public final Object extra;
	public final Object value;
	public final Object wrapper;
	public final Object holder;
	public final Object billing;
	/**
	 * In mode 2 this is set as the MIME type of the single whole-stream item. Modes 0 and 1 pass
	 * it on to ProviderUtils and AccessCheck.
	 */
	public final String mediaUrl;

	/**
	 * Export job: the MuxJob goes into billing, the output path into value, the error reference
	 * into wrapper and the latch into holder.
	 */
	public ActionRunner2(HostContext c, MuxJob d, Wrapper e, HandlerThread h, MultiWrapper ee, ResolvedStream rs, String mu, String f, AtomicReference r, CountDownLatch l)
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
	 * Retry-check job. It uses the same field mapping as mode 1: the EntitlementManager goes into
	 * value, the PurchaseRestorer into wrapper and the PremiumFeature into holder.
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
	 * Purchase-check job. Its field mapping matches the mode 0 constructor, even though the
	 * parameters are given in a different order.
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
		// Mode 2 has no case of its own and is handled by the default branch.
		switch (mode)
		{
		default:
			try
			{
				HostContext appHolder = (HostContext) context;
				HostContext.ensureActive(appHolder);
				Context appContext = appHolder.context;

				DefaultDecoderFactory.Builder key = new DefaultDecoderFactory.Builder(appContext);
				DefaultDecoderFactory decoders = key.build();

				// MuxJob is the data source factory for the HLS factory, the progressive factory
				// and the combined source factory, so every segment and file is read through it.
				HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory((MuxJob) billing);
				hlsFactory.setExtractorFactory(new DefaultHlsExtractorFactory());
				// With chunkless preparation turned off, HLS preparation loads media chunks to
				// learn the track formats instead of relying only on the playlist's attributes.
				hlsFactory.setAllowChunklessPreparation(false);
				DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
				ProgressiveMediaSource.Factory streamSources = new ProgressiveMediaSource.Factory((MuxJob) billing, extractors);
				CombinedSourceFactory sourceFactory = new CombinedSourceFactory(streamSources, hlsFactory, (MuxJob) billing);
				DataSourceBitmapLoader bitmapSource = new DataSourceBitmapLoader(appContext);
				CacheBitmapLoader bitmaps = new CacheBitmapLoader(bitmapSource);
				DefaultAssetLoaderFactory assetLoaders = new DefaultAssetLoaderFactory(appContext, decoders, sourceFactory, bitmaps);

				// Build the exporter on the playback looper
				Transformer.Builder builder = new Transformer.Builder(appContext);
				// getLooper returns null if the thread was not started, so the HandlerThread must
				// already be running. Transformer events are then delivered on this thread.
				Looper playbackLooper = ((HandlerThread) handler).getLooper();
				builder.setLooper(playbackLooper);
				builder.setAssetLoaderFactory(assetLoaders);
				builder.setMuxerFactory(((MultiWrapper) extra)::createMuxer);
				// ExportListener is handed the same latch and error reference that the catch block
				// below uses, so the waiter always finds out how the export ended.
				builder.addListener(new ExportListener((CountDownLatch) holder, (AtomicReference) wrapper));

				playerHolder.value = builder.build();

				// Build source(s)
				ResolvedStream stream = (ResolvedStream) manager;
				List playlistMediaSources;
				// An empty parts list means the stream is exported as one unclipped item.
				// Otherwise each part becomes its own clipped item in a single sequence.
				if (stream.parts.isEmpty())
				{
					// Single item for the whole stream
					MediaItem.Builder clip = new MediaItem.Builder();
					// A null URL gives a null Uri rather than an exception at this step.
					Uri uri = stream.url != null ? Uri.parse(stream.url) : null;

					// Only the whole-stream entry carries mediaUrl (the manifest's MIME type);
					// per-part entries have none.
					MediaItem entry = clip.setMediaId("").setUri(uri).setMimeType(mediaUrl).build();
					playlistMediaSources = CollectionsKt.listOf(new EditedMediaItem.Builder(entry).build());
				}
				else
				{
					// One clipped item per part
					Iterable parts = stream.parts;
					// The list is presized to the parts count when parts is a Collection, and to
					// 10 otherwise.
					ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));

					for (StreamPart pp : (Iterable<StreamPart>) parts)
					{
						Uri uri = pp.url != null ? Uri.parse(pp.url) : null;

						MediaItem.ClippingConfiguration.Builder clip = new MediaItem.ClippingConfiguration.Builder();
						long startMs = MediaUtil.convertTime(pp.startMillis);
						// A negative converted start throws IllegalArgumentException, which the
						// catch block below records as the export failure.
						Preconditions.checkArgument(startMs >= 0L);
						clip.setStartPositionUs(startMs);
						clip.setEndPositionUs(MediaUtil.convertTime(pp.endMillis));
						MediaItem.ClippingConfiguration clipCopy = clip.build();

						// The per-part items carry no MIME type, so the media source factory has
						// to work out the format itself.
						MediaItem entry = new MediaItem.Builder().setMediaId("").setUri(uri).setClippingConfiguration(clipCopy).build();
						items.add(new EditedMediaItem.Builder(entry).build());
					}

					playlistMediaSources = items;
				}

				EditedMediaItemSequence.Builder cn = new EditedMediaItemSequence.Builder(playlistMediaSources);
				EditedMediaItemSequence sequence = cn.build();

				// Build the mix
				Composition.Builder gg = new Composition.Builder(sequence);

				// Transmuxing both tracks copies the compressed samples into the new container
				// without decoding or re-encoding them.
				gg.setTransmuxAudio(true);
				gg.setTransmuxVideo(true);

				Composition g = gg.build();

				((Transformer)playerHolder.value).start(g, (String)value);
			}
			catch (Throwable xxx)
			{
				((AtomicReference) wrapper).set(xxx);
				((CountDownLatch) holder).countDown();
			}
			break;

		case 0:
			// The fields are cast back in the order showRetryCheck takes them, and playerHolder is
			// passed through unchanged.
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
			// If the check is no longer current, nothing happens and no dialog or query is
			// started.
			if (ProviderUtils.isCheckCurrent((BooleanHolder)billing, (MainActivity)context, (AuthManager)manager, mediaUrl))
			{
				// n.call() returns a Boolean that gates each branch below, so dialogs are shown
				// only while it reports true.
				AccessCheck n = new AccessCheck(
					(BooleanHolder)billing,
					(Handler)handler,
					playerHolder,
					(PanelState)extra,
					(MainActivity)context,
					(AuthManager)manager,
					mediaUrl
				);

				// The status may be null, for example when nothing is cached, and then the state
				// compared below is null too.
				CachedStatus subscriptionStatus = ((EntitlementManager)value).cached;

				String state;

				BillingManager bl = (BillingManager)wrapper;
				// Billing counts as connected only when premiumStatus is exactly Boolean.TRUE.
				// Both null and false lead to NO_BILLING.
				boolean connected = Intrinsics.areEqual(bl.premiumStatus, Boolean.TRUE);

				if (subscriptionStatus == null)
					state = null;
				else
					state = subscriptionStatus.getState();

				boolean premiumEnabled = ((EntitlementManager)value).isFeatureEnabled((PremiumFeature)holder);

				// The order of these checks matters. If billing is missing, the result is
				// NO_BILLING even when the feature is enabled. Otherwise, an enabled feature or a
				// state found in ACTIVE_STATUSES gives ALREADY_SUBSCRIBED, and anything else gives
				// OK_TO_BUY.
				PurchaseState js =
					!connected ? PurchaseState.NO_BILLING :
					(premiumEnabled || CollectionsKt.contains(ActiveStatuses.ACTIVE_STATUSES, state)) ? PurchaseState.ALREADY_SUBSCRIBED :
						PurchaseState.OK_TO_BUY;

				switch (js)
				{
				case NO_BILLING:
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
						// The cached status is passed as is, so it may be null here.
						ProviderUtils.showAccountOptions(
							(MainActivity)context, (AuthManager)manager, (EntitlementManager)value, bl, subscriptionStatus, null
						);
					}
					break;

				case OK_TO_BUY:
					// The product query runs asynchronously. The ServerSearchTask built here is
					// given the access check, so it can gate what follows once results come back.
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
					// Not reached for the three declared PurchaseState values. It guards against a
					// value added to the enum later.
					throw new FormattedException(false);
				}
			}
			break;
		}
	}
}
