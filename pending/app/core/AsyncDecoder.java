package app.core;

import java.util.ArrayDeque;
import com.google.common.base.Preconditions;

/**
 * Runs decode on its own thread, with all shared state guarded by lock. Buffers cycle between the
 * available arrays, the two queues and the caller.
 */
public abstract class AsyncDecoder implements SampleDecoder {
    public final InputBuffer[] availableInputs;
    public int availableInputCount;
    public final DecodedBuffer[] availableOutputs;
    public int availableOutputCount;
    public final DecodeThread decodeThread;
    public BaseException pendingError;
    public boolean released;
    public final Object lock = new Object();
    /**
     * This value means no start position is set. While it holds, every sample counts as at or
     * after the start.
     */
    public long startPositionUs = -9223372036854775807L;
    public final ArrayDeque inputQueue = new ArrayDeque();
    public final ArrayDeque outputQueue = new ArrayDeque();
    public boolean flushed = false;
    public InputBuffer currentInput = null;

    public abstract InputBuffer createInputBuffer();

    public abstract DecodedBuffer createOutputBuffer();

    public abstract BaseException decode(InputBuffer inputBuffer, DecodedBuffer outputBuffer, boolean flushed);

    public abstract BaseException createDecodeError(Throwable error);

    /**
     * Returns null when no decoded buffer is ready. A stored decode error is thrown on every later
     * call, since nothing here clears it.
     */
    @Override
    public final DecodedBuffer dequeueOutputBuffer() {
        try {
            synchronized (this.lock) {
                BaseException baseException = this.pendingError;
                if (baseException != null) {
                    throw baseException;
                }
                if (!this.outputQueue.isEmpty()) {
                    return (DecodedBuffer) this.outputQueue.removeFirst();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void flush() {
        synchronized (this.lock) {
            // flushed stays set so a buffer decoded at this moment is discarded afterwards, and
            // the next decode sees wasFlushed true.
            this.flushed = true;
            InputBuffer inputBuffer = this.currentInput;
            if (inputBuffer != null) {
                inputBuffer.clear();
                // The held input goes back to the pool, so dequeueInputBuffer may be called again
                // after a flush.
                this.availableInputs[this.availableInputCount++] = inputBuffer;
                this.currentInput = null;
            }
            while (!this.inputQueue.isEmpty()) {
                InputBuffer queuedInput = (InputBuffer) this.inputQueue.removeFirst();
                queuedInput.clear();
                this.availableInputs[this.availableInputCount++] = queuedInput;
            }
            while (!this.outputQueue.isEmpty()) {
                ((DecodedBuffer) this.outputQueue.removeFirst()).release();
            }
        }
    }

    @Override
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            // Wakes the decode thread so it sees released and exits; join then waits for that
            // exit.
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            // Interrupt status is restored, not swallowed.
            Thread.currentThread().interrupt();
        }
    }

    public final void releaseOutputBuffer(DecodedBuffer outputBuffer) {
        synchronized (this.lock) {
            outputBuffer.clear();
            this.availableOutputs[this.availableOutputCount++] = outputBuffer;
            // Wakes the decode thread only when it has both a queued input and a free output.
            if (!this.inputQueue.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
        }
    }

    @Override
    public final void setOutputStartTimeUs(long startPositionUs) {
        synchronized (this.lock) {
            // The start time may change only while no input buffer is out, or right after a flush.
            Preconditions.checkState(this.availableInputCount == this.availableInputs.length || this.flushed);
            this.startPositionUs = startPositionUs;
        }
    }

    @Override
    public final Object dequeueInputBuffer() {
        try {
            InputBuffer inputBuffer;
            synchronized (this.lock) {
                BaseException baseException = this.pendingError;
                if (baseException != null) {
                    throw baseException;
                }
                // The caller may hold one input buffer at a time and must queue it before taking
                // another.
                Preconditions.checkState(this.currentInput == null);
                int count = this.availableInputCount;
                // Null when every input buffer is queued or being decoded.
                if (count == 0) {
                    inputBuffer = null;
                } else {
                    inputBuffer = this.availableInputs[this.availableInputCount = count - 1];
                }
                this.currentInput = inputBuffer;
            }
            return inputBuffer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void queueInput(SampleBuffer sampleBuffer) {
        queueInputBuffer(sampleBuffer);
    }

    public final void queueInputBuffer(InputBuffer inputBuffer) {
        try {
            synchronized (this.lock) {
                BaseException baseException = this.pendingError;
                if (baseException != null) {
                    throw baseException;
                }
                // Only the buffer last handed out may be queued.
                Preconditions.checkArgument(inputBuffer == this.currentInput);
                this.inputQueue.addLast(inputBuffer);
                if (!this.inputQueue.isEmpty() && this.availableOutputCount > 0) {
                    this.lock.notify();
                }
                this.currentInput = null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fills both pools and starts the decode thread. The abstract factories run from this
     * constructor, before any subclass constructor body.
     */
    public AsyncDecoder(InputBuffer[] availableInputs, DecodedBuffer[] availableOutputs) {
        this.availableInputs = availableInputs;
        this.availableInputCount = availableInputs.length;
        for (int i = 0; i < this.availableInputCount; i++) {
            this.availableInputs[i] = createInputBuffer();
        }
        this.availableOutputs = availableOutputs;
        this.availableOutputCount = availableOutputs.length;
        for (int i = 0; i < this.availableOutputCount; i++) {
            this.availableOutputs[i] = createOutputBuffer();
        }
        this.decodeThread = new DecodeThread(this);
        this.decodeThread.start();
    }

    /**
     * One decode step on the decode thread. False ends the loop, either on release or after a
     * decode error is stored.
     */
    public final boolean decodeLoop() {
        try {
            InputBuffer inputBuffer;
            DecodedBuffer outputBuffer;
            boolean wasFlushed;
            synchronized (this.lock) {
                // Wait for a queued input and a free output buffer, or for release
                while (!this.released && (this.inputQueue.isEmpty() || this.availableOutputCount <= 0)) {
                    this.lock.wait();
                }
                if (this.released) {
                    return false;
                }
                inputBuffer = (InputBuffer) this.inputQueue.removeFirst();
                outputBuffer = this.availableOutputs[--this.availableOutputCount];
                wasFlushed = this.flushed;
                this.flushed = false;
            }
            // An input with flag 4 is not decoded; only that flag is copied to the output.
            if (inputBuffer.hasFlag(4)) {
                outputBuffer.addFlag(4);
            } else {
                outputBuffer.timeUs = inputBuffer.timeUs;
                if (inputBuffer.hasFlag(134217728)) {
                    outputBuffer.addFlag(134217728);
                }
                // Samples before the start position are still decoded, but marked to be dropped.
                if (!isAtOrAfterStartTime(inputBuffer.timeUs)) {
                    outputBuffer.shouldSkip = true;
                }
                BaseException baseException;
                try {
                    baseException = decode(inputBuffer, outputBuffer, wasFlushed);
                } catch (RuntimeException e) {
                    // Runtime errors and out-of-memory become a stored error, which later dequeue
                    // and queue calls throw.
                    baseException = createDecodeError(e);
                } catch (OutOfMemoryError e2) {
                    baseException = createDecodeError(e2);
                }
                if (baseException != null) {
                    synchronized (this.lock) {
                        this.pendingError = baseException;
                    }
                    return false;
                }
            }
            synchronized (this.lock) {
                // A flush during decoding wins: the output is released instead of queued.
                if (this.flushed) {
                    outputBuffer.release();
                } else if (outputBuffer.shouldSkip) {
                    outputBuffer.release();
                } else {
                    this.outputQueue.addLast(outputBuffer);
                }
                // The input returns to the pool on every path that reaches here.
                inputBuffer.clear();
                this.availableInputs[this.availableInputCount++] = inputBuffer;
            }
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final boolean isAtOrAfterStartTime(long timeUs) {
        synchronized (this.lock) {
            long startPositionUs = this.startPositionUs;
            return startPositionUs == -9223372036854775807L || timeUs >= startPositionUs;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
