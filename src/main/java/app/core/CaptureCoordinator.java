/*
 * Makes record-or-skip decisions for sync conflicts one at a time, asking the attached activity
 * when there is one. request() tracks the task id while perform() runs under a fair lock, so
 * decisions are made in arrival order. perform() publishes the pending request so that attach()
 * can show it to a host that arrives later. It then waits up to 60 seconds and falls back to
 * RECORD if no answer comes. The object's own monitor guards active, skipped, host and pending,
 * while the ReentrantLock keeps whole decisions from overlapping.
 */
package app.core;

import android.app.Activity;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.LinkedHashSet;

import kotlin.Pair;

public final class CaptureCoordinator
{
	/**
	 * Fair mode hands the lock to waiting threads in the order they asked for it.
	 */
	public final ReentrantLock lock = new ReentrantLock(true);
	public final LinkedHashSet<String> active = new LinkedHashSet<>();
	/**
	 * Task ids listed here are answered SKIP on their next decision without asking anyone.
	 * perform() removes the id when it uses the mark.
	 */
	public final LinkedHashSet<String> skipped = new LinkedHashSet<>();

	public DataHolder host;
	/**
	 * The request and callback that are still waiting for an answer. attach() reads it so a newly
	 * attached host can be shown the request.
	 */
	public Pair pending;

	/**
	 * The finally block clears both sets even if perform() throws or is interrupted, so a skip
	 * mark cannot carry over to a later request with the same id.
	 */
	public Decision request(SyncConflict req) throws InterruptedException
	{
		synchronized (this)
		{
			active.add(req.taskId);
		}

		try
		{
			return perform(req);
		}
		finally
		{
			synchronized (this)
			{
				active.remove(req.taskId);
				skipped.remove(req.taskId);
			}
		}
	}

	public Decision perform(SyncConflict req) throws InterruptedException
	{
		lock.lock();

		try
		{
			AtomicReference<RecordSkipMode> result = new AtomicReference<>();
			CountDownLatch done = new CountDownLatch(1);
			FutureResultLatch callback = new FutureResultLatch(result, done);

			DataHolder currentHost;
			boolean skip;

			synchronized (this)
			{
				pending = new Pair(req, callback);
				currentHost = host;
				// remove returns true only if the id was present, so a skip mark takes effect for
				// one decision only.
				skip = skipped.remove(req.taskId);
			}

			if (skip)
			{
				callback.convert(RecordSkipMode.SKIP);
			}
			else
			{
				// With no host, the request is answered RECORD at once unless one of its holders
				// is a viewer. With a viewer present, it waits for attach() or the timeout
				// instead.
				boolean all = currentHost == null;

				if (all)
				{
					boolean hasViewer = false;

					if (!req.holders.isEmpty())
					{
						for (HeldTask c : req.holders)
						{
							if (c.kind == StreamKind.VIEWER)
							{
								hasViewer = true;
								break;
							}
						}
					}

					// Without a host and without a viewer there is nobody to ask
					if (hasViewer == false)
					{
						callback.convert(RecordSkipMode.RECORD);
					}
				}

				if (currentHost != null)
				{
					Activity activity = (MainActivity) currentHost.second;
					activity.runOnUiThread(new TaskRunner5(activity, currentHost, req, callback, 8));
				}
			}

			// Waits 60,000 ms, which is 60 seconds, for the callback to release the latch.
			boolean timedOut = !done.await(60_000L, TimeUnit.MILLISECONDS);

			if (timedOut)
			{
				// Fall back to recording unless an answer arrived meanwhile
				while (true)
				{
					// This loop sets RECORD only if no answer has arrived yet. If an answer landed
					// just after the timeout, that answer is kept and timedOut is cleared.
					if (result.compareAndSet(null, RecordSkipMode.RECORD))
					{
						break;
					}
					Object check = result.get();

					boolean lock2 = (check != null);
					if (lock2 == true)
					{
						timedOut = false;
						break;
					}
				}
			}

			DataHolder attachedHost;

			synchronized (this)
			{
				pending = null;
				attachedHost = host;
			}

			// By this point either the callback or the timeout loop has set a value, so null here
			// means the callback released the latch without storing a result.
			Object chosen = result.get();

			if (chosen == null)
			{
				throw new IllegalStateException("Required value was null.");
			}

			RecordSkipMode mode = (RecordSkipMode) chosen;
			if (attachedHost != null)
			{
				Activity activity = (MainActivity) attachedHost.second;
				// The chosen mode is sent to whichever host is attached now, which may differ from
				// the one that was asked.
				activity.runOnUiThread(new TaskRunner5(attachedHost, req, activity, mode, 9));
			}

			// The timedOut flag is true only when RECORD was filled in because no answer arrived.
			return new Decision(mode, timedOut);
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Passing null detaches the host. A non-null host is shown any pending request, so a prompt
	 * started before the host was attached is not lost.
	 */
	public void attach(DataHolder activityHolder)
	{
		Pair request;

		synchronized (this)
		{
			host = activityHolder;
			request = pending;
		}

		if (activityHolder != null)
		{
			if (request != null)
			{
				SyncConflict field = (SyncConflict) request.getFirst();
				FutureResultLatch handler = (FutureResultLatch) request.getSecond();
				Activity activity = (MainActivity) activityHolder.second;
				activity.runOnUiThread(
					new TaskRunner5(activity, activityHolder, field, handler, 8)
				);
			}
		}
	}
}
