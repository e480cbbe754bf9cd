package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

/**
 * Ring buffer and item queue between a capture and its writer thread.
 *
 * Byte chunks are copied into the ring buffer; queued items carry the byte position
 * they belong at and are handed to the writer when it reaches that position.
 */
public final class CaptureBuffer {

	/**
	 * Ring size in bytes. It also bounds buffered bytes plus queued item lengths together.
	 */
	public final int capacity;
    /**
     * Clock in nanoseconds, used only for the stall checks.
     */
    public final ResultTask nanoTime;

	public final ReentrantLock lock = new ReentrantLock();
	public final Condition notEmpty = lock.newCondition();
    public final ObjectDeque items = new ObjectDeque();
	public byte[] buffer;
	public int readPos;
	public int size;
	/**
	 * Sum of the lengths of queued items, counted against capacity.
	 */
	public long queuedBytes;
	/**
	 * Stream position of the next written byte. Items are positioned by it when queued.
	 */
	public long totalWritten;
	/**
	 * Stream position of the next byte to drain.
	 */
	public long readIndex;
	/**
	 * Number of hand-offs so far. isStale reads it as the measure of progress.
	 */
	public long drainCount;
	public long lastProgress;
	public long lastProgressTime;
	/**
	 * Cancelled: the buffer is emptied and takes no more data.
	 */
	public boolean cancelled;
	public volatile Throwable failure;
	/**
	 * Input has ended. What is still in the buffer may still be drained.
	 */
	public boolean closed;
	/**
	 * Draining stalled after close and the rest was discarded. See [drain].
	 */
	public volatile boolean gaveUp;
	public volatile long droppedBytes;
	public Providers state;
	// -1 while chunks are stored, otherwise the bytes dropped since dropping began
	public long dropStart;

	public CaptureBuffer(int capacityBytes, ResultTask nanoTime) {
		super();
		Intrinsics.checkNotNullParameter(nanoTime, "nanoTime");
		this.capacity = capacityBytes;
		this.nanoTime = nanoTime;
		this.state = Providers.secondaryProvider;
		// Rejects a capacity of zero or less.
		if (capacityBytes <= 0) throw new IllegalArgumentException("Failed requirement.");
		this.dropStart = -1L;
	}

    final public boolean isOpen() {
	    return !(this.closed || this.cancelled || this.failure != null);
    }

	/**
	 * Queues an item, waiting while the buffer has no room for it. Returns without
	 * queuing once the buffer is no longer open or [stop] says so.
	 */
	final public void putBlocking(PayloadSupplier payload, long bytes, StopCheck stop) throws InterruptedException {
        boolean logged = false;
		while (true) {
            this.lock.lock();
			try {
				if (!this.isOpen() || (Boolean) stop.check()) return;
				// At most 4096 items may be queued.
				if (this.items.size < 4096) {
					long capacity = this.capacity;
					// An item larger than the whole capacity gets in once the buffer is at most
					// half full, so it cannot wait forever. With capacity 1000, a 1500-byte item
					// is admitted when size plus queuedBytes is 500 or less.
					if (this.size + this.queuedBytes + bytes <= capacity
							|| bytes > capacity && this.size + this.queuedBytes <= this.capacity / 2)
					{
						this.items.addLast(new QueuedItem(this.totalWritten, bytes, payload));
						this.queuedBytes += bytes;
						this.notEmpty.signalAll();
						return;
					}
				}
				// the first pass only logs, later passes wait
				if (logged) {
					// The wait releases the lock. A drain, or the 500 ms timeout, ends it so stop
					// and isOpen are checked again.
					this.notEmpty.awaitNanos(TimeUnit.MILLISECONDS.toNanos(500L));
				}
			}
			finally {
				this.lock.unlock();
			}
			// Logging happens outside the lock and only once per call.
			if (!logged) {
				String message = "storage is behind: the capture waits for room for " + bytes + " bytes";
				Intrinsics.checkNotNullParameter(message, "message");
				try {
					FileLogger.write("I", "OrbitCapture", LogRedactor2.redact(message), null);
				}
				catch (Throwable th) {
					ResultKt.createFailure(th);
				}
				logged = true;
			}
		}
    }

	/**
	 * Copies the chunk in if there is room, otherwise counts it as dropped.
	 */
	public final boolean offerOrDrop(byte[] bytes, int offset, int bytesLength) {
		// offset is the number of bytes stored from the start of bytes. bytesLength, at most
		// offset, is what a drop counts.
		if (!(offset >= 0 && offset <= bytes.length && bytesLength >= 0 && bytesLength <= offset)) throw new IllegalArgumentException("Failed requirement.");
		boolean stored;
		boolean dropStarting;
		long droppedForDisk = -1L;
        this.lock.lock();
		try {
			if (!this.isOpen()) {
				return false;
			}
			int necessaryRoom = this.capacity - this.size;
			// Drop when the chunk plus queued items exceed the free room, when 4096 items are
			// queued, or while dropping with the buffer still over half full.
			if (!(this.queuedBytes + offset > necessaryRoom || this.items.size >= 4096
				/*
				 * After dropping, store again only once the buffer is back at half its
				 * capacity, so the stream is not chopped up at the limit.
				 */
				|| this.dropStart >= 0L && this.queuedBytes + this.size > this.capacity / 2))
			{
				// Kept so the log can report the dropped total once storing resumes.
				droppedForDisk = this.dropStart;
				this.dropStart = -1L;
				this.write(bytes, 0, offset);
				dropStarting = false;
				stored = true;
			}
			else {
				this.droppedBytes += bytesLength;
				dropStarting = this.dropStart < 0L;
				// Adds up the bytes dropped in this run. Drops of 100 and 200 report 300.
				this.dropStart = (dropStarting ? 0L : this.dropStart) + bytesLength;
				stored = false;
			}
		}
		finally {
			this.lock.unlock();
		}
		// Logging is outside the lock, so producers are not held up by it.
		if (dropStarting) {
			try {
				FileLogger.write("I", "OrbitCapture", LogRedactor2.redact("storage is behind: " +
					"the capture drops for the disk what does not fit"), null);
			} catch (Throwable th) {
				ResultKt.createFailure(th);
			}
		}
		if (droppedForDisk >= 0L) {
			String droppedMsg = "storage caught up: " + droppedForDisk + " bytes were dropped for the disk";
			Intrinsics.checkNotNullParameter(droppedMsg, "message");
			try {
				FileLogger.write("I", "OrbitCapture", LogRedactor2.redact(droppedMsg), null);
			}
			catch (Throwable e) {
				ResultKt.createFailure(e);
			}
		}
		return stored;
	}

	/**
	 * Enqueue an object at the current write position of the stream. Returns false
	 * when the buffer is no longer open.
	 */
	final public boolean offer(long length, Object payload) {
		this.lock.lock();
		try {
			if (!this.isOpen()) {
				return false;
			}
			// Unlike putBlocking, this checks neither room nor the item limit.
			this.items.addLast(new QueuedItem(totalWritten, length, payload));
			queuedBytes += length;
			notEmpty.signalAll();
        }
		finally {
			this.lock.unlock();
		}
        return true;
	}

	/**
	 * Hands the next chunk of bytes or the next due item to [sink].
	 *
	 * Returns false when the buffer is finished, cancelled, failed or gave up; true
	 * after a hand-off or after waiting up to 500 ms with nothing to hand off.
	 */
	final public boolean drain(byte[] dst, StreamSink sink) {
		try {
			String gaveUpMessage;
			int len;
			Object item;
			this.lock.lock();
			found: {
				try {
					// One 500 ms budget for the whole call. awaitNanos returns what is left of it.
					long waitNanos = TimeUnit.MILLISECONDS.toNanos(500L);
					while (!this.cancelled && this.failure == null) {
						// Finished only once closed and fully drained.
						if (this.closed && this.size == 0 && this.items.isEmpty()) return false;
						if (this.closed && this.isStale()) {
							this.gaveUp = true;
							gaveUpMessage = this.size + " bytes and " + this.items.size + " items";
							this.reset();
							len = 0;
							item = null;
							break found;
						}
						ObjectDeque bufferChunk = this.items;
						QueuedItem current = (QueuedItem) (bufferChunk.isEmpty() ? null : bufferChunk.elements[bufferChunk.head]);
						// An item is handed off when reading reaches its position. It goes before
						// the bytes written after it.
						if (current != null && current.position == this.readIndex) {
							this.items.removeFirst();
							queuedBytes -= current.length;
							item = current.payload;
							++this.drainCount;
							notEmpty.signalAll();
							len = 0;
						} else {
							if (this.size <= 0) {
								if (waitNanos <= 0L) {
									return true;
								}
								waitNanos = notEmpty.awaitNanos(waitNanos);
								continue;
							}
							byte[] destination = this.buffer;
							Intrinsics.checkNotNull(destination);
							// A run never crosses the next item. With readIndex 100, the next item
							// at 160, size 500 and a 4096-byte dst, the run is 60.
							int run = (int) Math.min(this.size, Math.min(
									dst.length, current != null ? current.position - this.readIndex : Long.MAX_VALUE));
							// The ring may wrap. With length 1000, readPos 900 and a run of 300,
							// 100 bytes come from the end and 200 from the start.
							int first = Math.min(run, destination.length - this.readPos);
							int readPos = this.readPos;
							ArraysKt.copyInto(destination, dst, 0, readPos, readPos + first);
							if (first < run) {
								ArraysKt.copyInto(destination, dst, first, 0, run - first);
							}
							this.readPos = (this.readPos + run) % destination.length;
							this.size -= run;
							this.readIndex += run;
							++this.drainCount;
							notEmpty.signalAll();
							len = run;
							item = null;
						}
						gaveUpMessage = null;
						break found;
					}
					return false;
				}
				finally {
					this.lock.unlock();
				}
			}
			// Logging and the sink are called outside the lock, so a slow sink does not block
			// producers.
			if (gaveUpMessage != null) {
				String sizeMsg = "storage did not drain in time: the capture gives up " + gaveUpMessage + " it had queued";
				Intrinsics.checkNotNullParameter(sizeMsg, "message");
				try {
					FileLogger.write("I", "OrbitCapture", LogRedactor2.redact(sizeMsg), null);
				}
				catch (Throwable th) {
					ResultKt.createFailure(th);
				}
				return false;
			}
			if (item != null) {
				sink.onEvent(item);
				return true;
			}
			sink.write(len, dst);
			return true;
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	public final void cancel() {
        this.lock.lock();
		try {
			this.cancelled = true;
			// Discards all data and wakes every waiter.
			this.reset();
			this.notEmpty.signalAll();
		}
		finally {
			this.lock.unlock();
		}
	}

	/**
	 * Marks the input as ended and starts the progress clock used by [isStale].
	 */
	public final void finish(Providers outcome) {
        this.lock.lock();
		try {
			// Only the first call records the outcome and starts the clock. Later calls only wake
			// waiters.
			if (!this.closed) {
				this.closed = true;
				this.state = outcome;
                this.lastProgress = this.drainCount;
                this.lastProgressTime = ((Number) this.nanoTime.call()).longValue();
			}
            this.notEmpty.signalAll();
		}
		finally {
            this.lock.unlock();
		}
    }

	public final void fail(Throwable throwable) {
		this.lock.lock();
		try {
			// The first failure is kept.
			if (this.failure == null) {
				this.failure = throwable;
			}
			this.reset();
			this.notEmpty.signalAll();
		}
		finally {
			this.lock.unlock();
		}
	}

	public final EndReason outcome() {
		this.lock.lock();
		try {
			// Precedence is failure, then cancel, then gave up. DRAINED is also reported while the
			// buffer is still running.
			EndReason reason = this.failure != null ? EndReason.FAILED : (this.cancelled ? EndReason.CANCELLED : (
                    this.gaveUp ? EndReason.GAVE_UP : EndReason.DRAINED));
			return reason;
		}
		finally {
			this.lock.unlock();
		}
	}

	/**
	 * True when draining has not progressed for longer than the current state allows.
	 */
	public final boolean isStale() {
		// Callers hold the lock, since this may update lastProgress.
		long now = ((Number) this.nanoTime.call()).longValue();
		boolean stale;
        long allowedProgressDelay;

		// TwoSecondWindow allows two seconds from finish, whatever the progress. WhileProgressing
		// restarts the clock on each hand-off and allows ten seconds without one. Any other state
		// throws.
		if (this.state instanceof TwoSecondWindow) {
			allowedProgressDelay = 2000L;
        } else if (this.state instanceof WhileProgressing) {
			if (this.drainCount != this.lastProgress) {
				this.lastProgress = this.drainCount;
				this.lastProgressTime = now;
            }
			allowedProgressDelay = 10000L;
		} else {
			throw new FormattedException(false);
        }

        stale = now - this.lastProgressTime > TimeUnit.MILLISECONDS.toNanos(allowedProgressDelay);
		return stale;
	}

	/**
	 * Callers hold the lock and ensure count fits in capacity minus size. No check is made here.
	 */
	public final void write(byte[] bytes, int offset, int count) {
		byte[] capture = this.buffer;
		// Allocated lazily, and again after a reset.
		if (capture == null) {
			capture = new byte[this.capacity];
			this.buffer = capture;
		}
        // Writing continues after the unread bytes, wrapping at the end.
        int pos = (this.readPos + this.size) % capture.length;
		int run = Math.min(count, capture.length - pos);
        ArraysKt.copyInto(bytes, capture, pos, offset, offset + run);
		if (run < count) {
            ArraysKt.copyInto(bytes, capture, 0, offset + run , offset + count);
        }
		this.size += count;
		this.totalWritten += count;
		this.notEmpty.signalAll();
	}

	/**
	 * Drops the buffered bytes and queued items.
	 */
	public final void reset() {
		// totalWritten and readIndex keep their values.
		this.buffer = null;
		this.readPos = 0;
		this.size = 0;
		this.items.clear();
		this.queuedBytes = 0L;
	}

	final public Thread startWriter(StreamSink sink) {
		// A daemon thread, so it does not keep the process alive.
		Thread thread = new Thread(new CaptureWriter(this, sink), "orbit-capture-writer");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
