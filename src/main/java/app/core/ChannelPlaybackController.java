/*
 * Drives playback of one channel. Loads run on the worker executor and are superseded through a
 * generation counter. A TimeshiftMachine keeps a ChannelPlaybackState in its secondary field, and
 * most methods read their mode from it. Pausing live captures a timeshift buffer on its own thread
 * and serves it from a loopback share; resuming plays that buffer, and jumpToLive returns to the
 * live edge, possibly through a join plan. Results from background threads return through
 * mainHandler, and updateOutput pushes the matching overlay to the screen.
 */
package app.core;

import androidx.media3.common.Player;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelPlaybackController
{
	/**
	 * Start offset of the current load; startLoad sets it and reset clears it to null.
	 */
	public 				Long                  startPosition;
	public 	        	boolean               alwaysLive;
	public	volatile	SessionCloser         stats;
	public 				ProviderKey           lastProvider;
	/**
	 * Paired with pendingJob. resolveAdapter hands this reference to a worker task only when
	 * pendingJob.clearBits(2) succeeds, then drops both fields.
	 */
	public 				AtomicReference       pendingSlot;
	public				FlagSet3              pendingJob;
	public				FileCache             playSource;
	public				PipeHandle            streamConfig;
	public				StreamBuffer          bufferProvider;
	public	volatile	boolean               localMode;
	/** Whether the stream answered as MPEG-TS (while a dialog reference is held). */
	public	volatile	boolean               mpegTs;
	public	volatile	PlaylistWindow        currentSegment;
	public 	        	JoinMode              selection;
	public				AudioMode             preferredEngine;
	public 				BufferOverlay         currentOutput;
	public 				Uri                   uri;
	public	volatile	boolean               liveSession;
	public 				String                streamUrl;
	public	volatile	long                  lastPosition;
	public	volatile	long                  bufferedMs;
	public				long                  lastSeen;
	/**
	 * A task posted to mainHandler; getCount removes it from the queue and forgets it.
	 */
	public 				Runnable              pendingTask;
	public	volatile	int                   retries;
	public 				Channel               currentItem;
	public 	        	boolean               switching;
	/**
	 * Bumped by every reset. startLoad reads it after its own reset, so each new LoadTask5 carries
	 * the newest value.
	 */
	public				int                   generation;
	public 				CancellableScope      loader;
	public 				Future                loadTask;
	public         		ArchivePlayback       streamListener;
	public	volatile	RequestHandle         engineState;
	public 	        	ArchiveKey            log;
	public 	        	boolean               forcedContent;

	public final SourceRepository     repository;
	public final ExecutorService      worker;
	public final StreamSessionManager turns;
	public final GuardedSet           connections;
	public final ChannelEventHandler  host;
	public final ScreenController2    config;
	public final Converter                   onStart;
	public final Converter                   onError;
	public final Handler              mainHandler;
	public final TimeshiftMachine     stateMachine;
	public final RecoveryCount        timeline;
	/**
	 * Defaults to 60.
	 */
	public       int                  timeoutSeconds;
	public final MultiTask            streamProvider;
	public final LinkResolver         bufferTracker;
	public       LiveJoinState            joinState;
	/**
	 * Gate for createDelegate: only the call that flips it from false to true posts. Nothing in
	 * this class sets it back to false.
	 */
	public final AtomicBoolean        posted;
	public volatile GapList           summary;

	public final boolean liveOrBuffering()
	{
		// True for WAITING_LIVE_PIPE, LIVE_PIPE and LOCAL_BUFFER; every other mode gives false.
		ChannelPlaybackMode state = ((ChannelPlaybackState) stateMachine.secondary).mode; state.getClass(); return (state == ChannelPlaybackMode.WAITING_LIVE_PIPE || state == ChannelPlaybackMode.LIVE_PIPE || state == ChannelPlaybackMode.LOCAL_BUFFER);
	}

	/** The same as liveOrBuffering. */
	public final boolean isLiveOrBuffering()
	{
		return liveOrBuffering();
	}

	public ChannelPlaybackController(
								Context                context,
								SourceRepository       repository,
								ExecutorService        worker,
								StreamSessionManager   turns,
								GuardedSet             connections,
								ChannelEventHandler    activity,
								ScreenController2      controller
	)
	{
		super();

		// Becomes onStart. pauseLive calls it with a random name to get the FileCache of a new
		// buffer session.
		TimeshiftAction   startAction = new TimeshiftAction(context, 0);
		TimeshiftRegistry registry    = TimeshiftRegistry.INSTANCE;
		// Becomes onError.
		ActionDispatcher2 failed      = new ActionDispatcher2(1, registry, TimeshiftRegistry.class, "failed", "failed(Lbg/orbit/tv/playback/CaptureRoom;)V", 0, 0, 14);

		// Only these four arguments are null-checked.
		Intrinsics.checkNotNullParameter(repository, "repository");
		Intrinsics.checkNotNullParameter(worker, "worker");
		Intrinsics.checkNotNullParameter(turns, "turns");
		Intrinsics.checkNotNullParameter(connections, "connections");

		this.repository    = repository;
		this.worker        = worker;
		this.turns         = turns;
		this.connections   = connections;
		this.host          = activity;
		this.config        = controller;
		this.onStart       = startAction;
		this.onError       = failed;

		// Bound to the main looper, so every Runnable posted from worker or capture threads runs
		// on the UI thread.
		this.mainHandler   = new Handler(Looper.getMainLooper());
		this.stateMachine  = new TimeshiftMachine(this);

		RecoveryCount header = new RecoveryCount();
		// lastMs starts at Long.MIN_VALUE, below any real timestamp.
		header.lastMs    = Long.MIN_VALUE;
		this.timeline    = header;

		this.timeoutSeconds = 60;

		// streamProvider pairs the repository's resolve and announce methods and runs them through
		// the same worker.
		ResolveReference  resolve  = new ResolveReference(1, repository, SourceRepository.class, "resolve",
				"resolve(Lbg/orbit/core/Channel;Lbg/orbit/core/Programme;)Lbg/orbit/providers/ResolvedStream;", 0, 0);
		ActionDispatcher2 announce = new ActionDispatcher2(1, repository, SourceRepository.class, "announce", "announce(Lbg/orbit/core/Channel;)V", 0, 0, 15);
		this.streamProvider = new MultiTask(resolve, announce, worker);
		this.bufferTracker  = new LinkResolver(worker, new Dispatcher(3, this));
		this.joinState      = LiveJoinState.NONE;
		this.posted         = new AtomicBoolean(false);
		this.summary        = new GapList();
	}

	public static final void logFirstByte(AtomicLong time, ArchiveKey log, Channel channel, ByteCounter source)
	{
		// Only the first caller logs, because the compare-and-set from 0 succeeds just once; time
		// must therefore start at 0. The logged figure is the time elapsed since source.value, so
		// source.value 1000 and a clock of 1250 print ms=250.
		boolean compareAndSet = time.compareAndSet(0L, SystemClock.elapsedRealtime());

		if (compareAndSet)
		{
			log.debug("first byte of " + channel.getName() + " ms=" + (SystemClock.elapsedRealtime() - source.value));
		}
	}

	public final LiveBufferWindow buildSnapshot(ChannelPlaybackState value)
	{
		// Bundles position, buffered length, last-seen time, the state's localBufferReady flag and
		// the gap summary.
		return new LiveBufferWindow(lastPosition, bufferedMs, lastSeen, value.localBufferReady, summary);
	}

	public final void startLoad(Channel item, long position, boolean switching, ArchiveKey log, ResultTask callback)
	{
		// Order matters. getCount drops any posted main-thread task, and reset cancels the earlier
		// load and retires its generation, before the new task reads this.generation.
		getCount();
		reset();
		StreamBuffer buffer = bufferProvider;
		if (buffer != null)
		{
			// The buffer of the channel that played ends with it.
			bufferProvider = null;
			playSource     = null;
			buffer.close();
		}

		final int generation = this.generation;
		CancellableScope loader = this.loader = new CancellableScope();
		startPosition = position;
		// LoadTask5 gets both the raw log, which may be null, and key, which falls back to the
		// current ticket of turns.
		ArchiveKey key = (log == null) ? turns.currentTicket() : log;
		LoadTask5 runnable = new LoadTask5(loader, this, log, item, key, callback, generation, switching, position);
		// The Future is kept so that reset can cancel this load.
		this.loadTask = worker.submit(runnable);
	}

	/**
	 * The viewer paused the live channel: its timeshift buffer starts. The worker opens the buffer's
	 * folder (onStart), shares it on the loopback server and hands both to the controller
	 * (DispatchTask13 kind 0); a capture thread then writes the live stream into the folder as HLS
	 * parts, a playlist of the last pause_buffer_minutes, and once the first part is on disk the
	 * playlist on 127.0.0.1 is the channel's stream (TaskDispatcher3 kind 1). The capture ends when the
	 * buffer is closed, and the folder is given back.
	 */
	public final void pauseLive()
	{
		final Channel         channel  = currentItem;
		final ArchivePlayback playback = streamListener;
		ChannelPlaybackMode        mode     = ((ChannelPlaybackState) stateMachine.secondary).mode;

		// Runs only while a channel and its ArchivePlayback are known, no buffer is open and the
		// mode is WAITING_LIVE_PIPE or LIVE_PIPE. A second pause while a buffer is open does
		// nothing.
		if (channel == null || playback == null || bufferProvider != null
				|| (mode != ChannelPlaybackMode.WAITING_LIVE_PIPE && mode != ChannelPlaybackMode.LIVE_PIPE))
		{
			return;
		}

		// retries and engineState are read here, on the calling thread, so the tasks posted later
		// carry this pause's values.
		final int           attempt = retries;
		final RequestHandle handle  = engineState;
		// Falls back to 30 minutes when the preference is unset.
		final int           minutes = host.activity.getPrefsState().getInt("pause_buffer_minutes", 30);
		worker.execute(() -> {
			// Each pause is a session of its own (a channel id holds ':', which a share refuses in a name).
			FileCache   cache = (FileCache) onStart.convert(java.util.UUID.randomUUID().toString());
			ShareHandle share;
			try
			{
				// If opening the share fails, the cache is released and the throwable is rethrown
				// on the worker, so no DispatchTask13 is posted.
				share = (ShareHandle) new JobTask(12, cache, null, new PlaylistIndex()).call();
			}
			catch (Throwable t)
			{
				cache.release();
				throw t;
			}
			mainHandler.post(new DispatchTask13(attempt, this, handle, cache, share, 0));
			StreamRecorder recorder = new StreamRecorder();
			Thread capture = new Thread(() -> {
				try
				{
					// Each new part name posts a TaskDispatcher3 carrying that part's URL on the
					// share. The byte callback stops recording once the share is no longer open.
					StreamRecorder.recordAll$default(recorder, playback.stream, cache.storage, Long.MAX_VALUE, Long.MAX_VALUE, minutes,
							name -> {
								mainHandler.post(new TaskDispatcher3(1, attempt, channel, this, share.url((String) name)));
								return kotlin.Unit.INSTANCE;
							},
							bytes -> {
								if (!share.isOpen())
								{
									StreamRecorder.stopRecording(recorder);
								}
								return kotlin.Unit.INSTANCE;
							}, null, null, null, null, 0.0, null, null, null, null, null, 0x1FF80);
				}
				catch (Exception e)
				{
					// Any Exception ends the capture with a log line. The finally block then
					// closes the share and releases the cache on every exit path.
					FileLogger.info("Timeshift", "capture of " + channel.getName() + " ended: " + e);
				}
				finally
				{
					share.close();
					cache.release();
				}
			}, "orbit-timeshift-capture");
			// As a daemon thread, it does not keep the JVM from exiting.
			capture.setDaemon(true);
			capture.start();
		});
	}

	/**
	 * The viewer resumed a paused channel whose buffer holds the stream: it plays on from the
	 * buffer's start on 127.0.0.1, where it was paused, behind live.
	 */
	public final void resumeFromBuffer()
	{
		ChannelPlaybackState state    = (ChannelPlaybackState) stateMachine.secondary;
		Channel              channel  = currentItem;
		ArchivePlayback      playback = streamListener;
		String               url      = streamUrl;
		ResolvedStream       playing  = host.activity.bufferState;

		// Returns unless the mode is LOCAL_BUFFER, the channel, playback and buffer URL are all
		// known, and that URL is neither the live stream's nor the one already playing. A repeat
		// call therefore does not switch again.
		if (state.mode != ChannelPlaybackMode.LOCAL_BUFFER || channel == null || playback == null || url == null
				|| url.equals(playback.stream.url) || (playing != null && url.equals(playing.url)))
		{
			return;
		}

		host.handleChannelSwitch(new ChannelSwitch(channel, new ResolvedStream(url, null, true, null, null, false, false, 0x1D6), 0L, 0L,
				true, ChannelPlaybackMode.LOCAL_BUFFER, playback.programme, true));
		Player player = host.activity.player;
		if (player != null)
		{
			player.seekTo(0L);
		}
	}

	public final boolean canPlayLive(AudioMode engine)
	{
		// True only when upstream is LIVE, streamUrl is set, and either there is no live session
		// or the engine supports neither LIVE_PIPE nor LIVE_STREAM. For example, liveSession true
		// with an engine that has LIVE_PIPE returns false.
		if (((ChannelPlaybackState) stateMachine.secondary).upstream == StreamMode.LIVE)
		{
			boolean live = liveSession;
			// engine must be non-null, but this is checked only when upstream is LIVE.
			Intrinsics.checkNotNullParameter(engine, "engine");

			if (!live || (!engine.supports(EngineFeature.LIVE_PIPE) && !engine.supports(EngineFeature.LIVE_STREAM) ? 0 : 1) == 0)
			{
				if (streamUrl != null)
				{
					return true;
				}
			}
		}

		return false;
	}

	public final void updateOutput(ChannelPlaybackState value)
	{
		BufferOverlay snapshot;

		ChannelPlaybackMode state = value.mode;
		boolean live = localMode;
		Intrinsics.checkNotNullParameter(state, "mode");

		// LIVE_PIPE shows a live WindowOverlay, and LOCAL_BUFFER outside local mode shows a
		// non-live one. In local mode a JoinOverlay appears only when both a segment and a join
		// plan exist, and every other mode clears the overlay.
		if (state == ChannelPlaybackMode.LIVE_PIPE)
		{
			snapshot = new WindowOverlay(buildSnapshot(value), true);
		}
		else if (state == ChannelPlaybackMode.LOCAL_BUFFER)
		{
			if (!live)
			{
				snapshot = new WindowOverlay(buildSnapshot(value), false);
			}
			else
			{
				JoinSnapshot snapshot2;
				final PlaylistWindow segment = currentSegment;
				JoinMode         plan;

				if (segment != null && (plan = selection) != null)
				{
					snapshot2 = new JoinSnapshot(joinState, segment, plan);
				}
				else
				{
					snapshot2 = null;
				}

				snapshot = (snapshot2 != null) ? new JoinOverlay(snapshot2) : null;
			}
		}
		else
		{
			snapshot = null;
		}

		// Only a changed overlay reaches the screen. screen must already be set, or an
		// UninitializedPropertyAccessException is thrown.
		if (!Intrinsics.areEqual(snapshot, currentOutput))
		{
			currentOutput = snapshot;
			ChannelGuideView screen = host.activity.screen;
			if (screen == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("screen");
				throw null;
			}

			if (!Intrinsics.areEqual(screen.overlay, snapshot))
			{
				screen.overlay = snapshot;
				// Controls are redrawn only while that layer is shown.
				boolean inflate = screen.layers.isShown("controls");

				if (inflate)
				{
					screen.updateControls();
				}
			}
		}
	}

	public final void refresh()
	{
		// Outside local mode there is no join state to clear.
		if (!localMode)
		{
			return;
		}

		// getClass throws if joinState is null.
		joinState.getClass();
		joinState = LiveJoinState.NONE;
		updateOutput((ChannelPlaybackState) stateMachine.secondary);
	}

	public final boolean isActive()
	{
		return ((ChannelPlaybackState) stateMachine.secondary).mode != ChannelPlaybackMode.IDLE;
	}

	public final void jumpToLive()
	{
		switching = false;
		reset();

		// Without a preferred engine, the host picks one.
		AudioMode engine = preferredEngine;
		if (engine == null)
		{
			engine = host.resolveSource();
		}

		if (canPlayLive(engine))
		{
			TimeshiftMachine hub = stateMachine;
			// Leaving a behind-live state goes through ReturnToLive first.
			if (((ChannelPlaybackState) hub.secondary).behindLive)
			{
				hub.reduceState(ReturnToLive.INSTANCE);
			}

			PlaylistWindow segment = currentSegment;
			JoinMode   plan;

			// A join plan is chosen only in local mode with a known segment; otherwise plan stays
			// null.
			if (localMode && segment != null)
			{
				LiveJoinState none = LiveJoinState.NONE;
				plan = JoinPlanner.choose(engine, segment.descriptor);
			}
			else
			{
				plan = null;
			}

			// TailJoin seeks near the end of the buffer; any other plan, or none, seeks to the
			// default position.
			if (Intrinsics.areEqual(plan, TailJoin.INSTANCE) && segment != null)
			{
				ChannelEventHandler handler   = host;
				long                segmentMs = segment.segmentMs;
				Player              player    = handler.activity.player;

				if (player != null)
				{
					long duration = player.getDuration();
					long start    = 0L;

					// A duration of zero or below falls back to the default position.
					if (duration <= 0L)
					{
						Player current = handler.activity.player;
						if (current != null)
						{
							current.seekToDefaultPosition();
							current.setPlayWhenReady(true);
						}
					}
					else
					{
						// join three segments behind the end of the buffer
						LiveJoinState none = LiveJoinState.NONE;
						// Clamped at 0. A duration of 60000 with 6000 ms segments seeks to 42000,
						// while a duration of 10000 gives -8000 and seeks to 0.
						long position = player.getDuration() - 3 * segmentMs;
						player.seekTo(position >= 0L ? position : start);
						player.setPlayWhenReady(true);
					}
				}
			}
			else
			{
				Player player = host.activity.player;
				if (player != null)
				{
					player.seekToDefaultPosition();
					player.setPlayWhenReady(true);
				}
			}

			// With a plan, the JOINING phase is stamped with elapsedRealtime and the overlay is
			// redrawn so the JoinOverlay shows it.
			if (plan != null)
			{
				selection = plan;
				LiveJoinState none = LiveJoinState.NONE;
				long elapsedRealtime = SystemClock.elapsedRealtime();
				joinState = new LiveJoinState(LiveJoinPhase.JOINING, elapsedRealtime);
				updateOutput((ChannelPlaybackState) stateMachine.secondary);
			}

			return;
		}

		// Live playback is not possible here, so the machine gets LiveUnavailable.
		stateMachine.reduceState(LiveUnavailable.INSTANCE);
	}

	public final void seekTo(long positionMs)
	{
		// reset cancels any pending load before the seek event reaches the machine.
		reset();
		SeekLocal event = new SeekLocal(positionMs);
		stateMachine.reduceState(event);
	}

	public final void getCount()
	{
		Runnable task = pendingTask;
		if (task != null)
		{
			mainHandler.removeCallbacks(task);
		}

		pendingTask = null;
	}

	public final void createDelegate()
	{
		// Only the first call posts TaskRunner2 kind 8, 500 ms later.
		boolean compareAndSet = posted.compareAndSet(false, true);

		if (compareAndSet)
		{
			TaskRunner2 runnable = new TaskRunner2(8, this);
			mainHandler.postDelayed(runnable, 500L);
		}
	}

	public final void resolveAdapter()
	{
		AtomicReference atomicReference = pendingSlot;

		if (atomicReference != null)
		{
			FlagSet3 flagSet3 = pendingJob;
			if (flagSet3 != null)
			{
				// The worker task runs only when clearBits(2) returns true; both fields are
				// cleared either way.
				if (flagSet3.clearBits(2))
				{
					TaskRunner2 runnable = new TaskRunner2(7, atomicReference);
					worker.execute(runnable);
				}
			}
		}

		pendingSlot = null;
		pendingJob  = null;
	}

	public final void reset()
	{
		// Each reset retires the current generation.
		generation++;

		CancellableScope scope = loader;
		Future future = loadTask;
		if (future != null)
		{
			// cancel(true) may interrupt a running load.
			future.cancel(true);
		}

		loadTask = null;
		loader   = null;
		startPosition = null;

		// The old scope goes to a DownloadTask on the worker rather than being handled on the
		// calling thread.
		if (scope != null)
		{
			DownloadTask              runnable = new DownloadTask(scope, 0);
			worker.execute(runnable);
		}
	}

}
