/*
 * Runnable that reports a time span on a video view's transport. It opens a session and submits a
 * DeferredAction4 carrying the tag and both times; kind chooses the event code and the action
 * kind.
 */
package app.core;

public final class TimedReportTask implements Runnable {
	public final int kind;
	public final long endTime;
	public final long startTime;
	public final Object owner;
	public final String tag;

	/**
	 * Parameter order: endTime comes before startTime here, while DeferredAction4 receives
	 * startTime and then endTime.
	 */
	public TimedReportTask(final int kind, final long endTime, final long startTime, final Object owner, final String tag) {
		this.kind = kind;
		this.owner = owner;
		this.tag = tag;
		this.endTime = endTime;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		// Kind 0 submits code 1008 with action kind 1, and any other kind submits 1016 with action
		// kind 3; in both branches owner must be a HandlerDispatcher or the cast throws.
		switch(this.kind) {
			case 0 -> {
				final PlayerSurfaceListener listener = ((HandlerDispatcher)this.owner).listener;
				final String LOG_TAG = MediaUtil.TAG;
				Transport2 transport = listener.videoView.transport;
				SessionSnapshot snapshot = transport.openSession();
				transport.submit(snapshot, 1008, new DeferredAction4(snapshot, this.tag, this.startTime, this.endTime, 1));
			}
			default -> {
				final PlayerSurfaceListener listener = ((HandlerDispatcher)this.owner).listener;
				final String LOG_TAG = MediaUtil.TAG;
				Transport2 transport = listener.videoView.transport;
				SessionSnapshot snapshot = transport.openSession();
				transport.submit(snapshot, 1016, new DeferredAction4(snapshot, this.tag, this.startTime, this.endTime, 3));
			}
		}
	}
}
