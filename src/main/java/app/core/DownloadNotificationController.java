/*
 * Drives a progress panel for the current media download. The constructor registers a listener in
 * MediaDownloadService's static listener list and keeps it wrapped in a DownloadHandle.
 * updateNotification reads the service's static current state, hides any panel it showed before
 * and shows a new one with Stop and Close actions. requestDownload asks for storage access before
 * a download starts, and close tears the controller down.
 */
package app.core;

import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import java.io.Closeable;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Shows the download-progress panel for the current {@link MediaDownloadService} transfer.
 */
public final class DownloadNotificationController implements Closeable {

	public final ActionContext context;
	public final LayerHost host;
	public final PermissionRequestHandler clock;
	public final MainActivityCallback network;

	public final DownloadHandle progressTracker;

	public PanelState notification;

	public boolean active;
	public boolean closed;

	@SuppressWarnings("this-escape")
	public DownloadNotificationController(ActionContext context, LayerHost host, PermissionRequestHandler clock,
			MainActivityCallback network) {
		Intrinsics.checkNotNullParameter(host, "host");
		this.context = context;
		this.host = host;
		this.clock = clock;
		this.network = network;
		// Because `this` is handed to the listener before the constructor finishes, the listener
		// can reach fields assigned later, which is why the this-escape warning is suppressed.
		ActionDispatcher4 listener = new ActionDispatcher4(0, this);
		MediaDownloadService.listeners.add(listener);
		this.progressTracker = new DownloadHandle(listener);
	}

	public final void updateNotification() {
		DownloadLogger logger = MediaDownloadService.currentState;
		logger = MediaDownloadService.currentState;
		// With no current download state the method returns early and leaves any panel already
		// shown untouched.
		if (logger == null) return;
		PanelState panel = this.notification;
		// The previous panel is hidden before a new one replaces it, so repeated updates never
		// stack panels.
		if (panel != null) panel.hide();
		ActionContext ctx = this.context;
		String title = logger.title;
		List actions = CollectionsKt.createListBuilder();
		// The Stop action is added only for a stoppable download, so it always comes before Close.
		// Close is always present, which means the list holds one or two entries.
		if (logger.stoppable) {
			String stopLabel = ctx.getString(R.string.recording_notification_stop);
			Intrinsics.checkNotNullExpressionValue(stopLabel, "getString(...)");
			StopDownloadAction stopAction = new StopDownloadAction(this, 1);
			Pair stopItem = new Pair(stopLabel, stopAction);
			actions.add(stopItem);
		}
		String closeLabel = ctx.getString(R.string.common_close);
		Intrinsics.checkNotNullExpressionValue(closeLabel, "getString(...)");
		ValueSupplier2 closeAction = new ValueSupplier2(1);
		Pair closeItem = new Pair(closeLabel, closeAction);
		actions.add(closeItem);
		// The panel is given the state's progress value and the fixed key "download:progress". The
		// returned handle is stored so the next update or close can reach it.
		this.notification = DeviceUtils.showPanel(ctx, title, CollectionsKt.build(actions), logger.progress, 0, null, "download:progress", null, null, null, null, null, null, 8152);
	}

	/** The progress panel of the running download. */
	public final void showProgressNotification() {
		updateNotification();
	}

	/**
	 * Downloads a film or an episode: once the app may write to the shared downloads, the viewer
	 * picks the folder there, or in the storage place picked instead.
	 */
	public final void requestDownload(CatalogItem entry) {
		// Both callbacks feed the same DispatchTask2 step. The first gives it the shared-downloads
		// path, and the second gives it whatever destination the user picked instead.
		this.clock.apply(R.string.media_download, StorageTarget.DOWNLOAD,
				(ResultTask) () -> new DispatchTask2(16, this, entry).convert(MediaUtils.localPath("shared:downloads")),
				(Converter) destination -> new DispatchTask2(16, this, entry).convert(destination));
	}

	@Override
	public void close() {
		// Sets the flag first, then closes the tracker that wraps the registered listener, then
		// drops the panel reference.
		this.closed = true;
		this.progressTracker.close();
		this.notification = null;
	}
}
