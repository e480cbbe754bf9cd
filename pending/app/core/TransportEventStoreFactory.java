package app.core;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * Firebase datatransport's event store factory (the store built from its providers), as it stood
 * in TooltipPopup: a copy of the library's code that stays out of the build with the other Firebase
 * copies.
 */
public final class TransportEventStoreFactory {
	public final Object context;
	public final Object contentView;
	public final Object layoutParams;
	public final Object anchorRect;
	public final Object location;
	public final Object screenLocation;
	public final Object messageView;

	public TransportEventStoreFactory(final Object context, final Object contentView, final Object layoutParams, final Object anchorRect, final Object location, final Object screenLocation, final Object messageView) {
		this.context = context;
		this.contentView = contentView;
		this.layoutParams = layoutParams;
		this.anchorRect = anchorRect;
		this.location = location;
		this.screenLocation = screenLocation;
		this.messageView = messageView;
	}

	@Override
	public Object get() {
		final Context context = (Context)((Provider4)this.context).get();
		final ConfigProvider configProvider = (ConfigProvider)((Provider4)this.contentView).get();
		final SourceCloseable sourceCloseable = (SourceCloseable)((Provider4)this.messageView).get();
		// The layoutParams slot is read as a TaggedHolder, not a Provider4 like the others. The
		// providers are resolved in argument order.
		final TaggedHolder taggedHolder = (TaggedHolder)((TaggedHolder)this.layoutParams).get();
		final Executor executor = (Executor)((Provider4)this.anchorRect).get();
		final Provider6 provider = (Provider6)((Provider4)this.location).get();
		final MeasurementFlag flag = new MeasurementFlag(1);
		final MediaCodecHelper codecHelper = new MediaCodecHelper(29);
		final Provider7 secondaryProvider = (Provider7)((Provider4)this.screenLocation).get();
		return new EventStore(context, configProvider, sourceCloseable, taggedHolder, executor, provider, flag, codecHelper, secondaryProvider);
	}
}
