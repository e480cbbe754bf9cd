/*
 * Hands MediaCodec input work to a handler thread as messages so callers never block on the codec,
 * except while flushing. start must run first, because it starts the thread and creates the
 * handler that every queue, parameter and flush call posts to. Each queue or parameter call first
 * rethrows, once, any error left in pendingError. Sample parameters travel in CryptoSampleInfo
 * objects taken from the shared POOL, and releaseParams puts them back for reuse. flush drops
 * every queued message, posts message 3 and blocks on conditionVariable until it is opened, which
 * nothing in this class does itself.
 */
package app.core;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import android.os.ConditionVariable;

/**
 * Queues input buffers for a [MediaCodec] from a dedicated [HandlerThread].
 */
public final class AsyncCodecEnqueuer implements PlaybackSink {

    /** Pool of reusable message parameters. */
    public static final ArrayDeque POOL = new ArrayDeque();
    public static final Object POOL_LOCK = new Object();
    /**
     * Reuses the oldest pooled object when there is one and otherwise allocates a new one; POOL's
     * monitor guards the deque because it is static and shared by every instance.
     */
    public static CryptoSampleInfo acquireParams() { synchronized (POOL) { return !POOL.isEmpty() ? (CryptoSampleInfo)POOL.removeFirst() : new CryptoSampleInfo(); } }
    public static void releaseParams(CryptoSampleInfo c) { synchronized (POOL) { POOL.add(c); } }

    public final MediaCodec codec;
    public final HandlerThread thread;
    public final ConditionVariable conditionVariable;
    /**
     * Holds at most one RuntimeException at a time.
     */
    public final AtomicReference pendingError;

    /**
     * Guards start, flush and shutdown so each acts only in the right state.
     */
    public boolean started;

    // Errors raised on the handler thread are handed back through pendingError.
    public MessageDispatcher handler;


    public AsyncCodecEnqueuer(MediaCodec codec, HandlerThread thread) {
        ConditionVariable conditionVariable = new ConditionVariable();
        this.codec = codec;
        this.thread = thread;
        this.conditionVariable = conditionVariable;
        this.pendingError = new AtomicReference();
    }

    /**
     * Sends message 4 carrying the Bundle; any stored error is thrown before anything is posted.
     */
    @Override
    public final void setParameters(Bundle params) { throwPendingError(); handler.obtainMessage(4, params).sendToTarget(); }

    @Override
    public final void queueSecureInputBuffer(int inputBufferIndex, CryptoInfo sourceInfo, long presentationTimeUs, int flags) {
        this.throwPendingError();
        CryptoSampleInfo info = AsyncCodecEnqueuer.acquireParams();
        info.index = inputBufferIndex;
        // Secure samples always start at offset 0 of their buffer.
        info.offset = 0;
        info.presentationTimeUs = presentationTimeUs;
        info.flags = flags;
        // Copies the crypto values into the pooled object's own CryptoInfo, so the message does
        // not refer to sourceInfo.
        copyCryptoInfo(info.cryptoInfo, sourceInfo);
        // Message 2 marks a secure sample; the plain path uses message 1.
        this.handler.obtainMessage(2, info).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(int inputBufferIndex, int offset, long presentationTimeUs, int flags) {
        this.throwPendingError();
        CryptoSampleInfo info = AsyncCodecEnqueuer.acquireParams();
        info.index = inputBufferIndex;
        info.offset = offset;
        info.presentationTimeUs = presentationTimeUs;
        info.flags = flags;
        this.handler.obtainMessage(1, info).sendToTarget();
    }

    @Override
    public final void throwPendingError() {
        // getAndSet clears the slot in the same step, so each stored error is thrown only once.
        RuntimeException error = (RuntimeException) this.pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    @Override
    public final void flush() {
        // Before start there is no handler, so flush does nothing.
        if (this.started) {
            {
                // Drop pending messages, then wait until the handler thread has processed
                // the flush message, so the enqueuer is idle afterwards.
                MessageDispatcher handler = this.handler;
                handler.getClass();
                handler.removeCallbacksAndMessages(null);
                ConditionVariable conditionVariable = this.conditionVariable;
                // Closing before posting makes block wait for this flush, not for an earlier open.
                conditionVariable.close();
                MessageDispatcher handler1 = this.handler;
                handler1.getClass();
                handler1.obtainMessage(3).sendToTarget();
                // Blocks the calling thread until the condition variable is opened.
                conditionVariable.block();
            }
        }
    }

    @Override
    public final void shutdown() {
        if (this.started) {
            // Flushes first so no queued work is left when the thread's looper quits.
            this.flush();
            this.thread.quit();
        }
        this.started = false;
    }

    @Override
    public final void start() {
        if (!this.started) {
            HandlerThread thread = this.thread;
            // A Thread can only be started once, so a shut-down instance cannot be started again.
            thread.start();
            // getLooper waits until the new thread has prepared its looper, so the handler is
            // bound to a live queue.
            this.handler = new MessageDispatcher(this, thread.getLooper(), 0);
            this.started = true;
        }
    }

    /** Copies the sample's crypto parameters into the reused [MediaCodec.CryptoInfo], reusing its arrays where they are large enough. */
    private static void copyCryptoInfo(MediaCodec.CryptoInfo cryptoInfo, CryptoInfo sourceInfo) {
        // Each array is reused when it is at least as long as the source, otherwise replaced by a
        // fresh copy; with a reused array of 8 and a source of 3, only the first 3 slots are
        // overwritten, and numSubSamples says how many count.
        cryptoInfo.numSubSamples = sourceInfo.numSubSamples;
        int[] clearSource = sourceInfo.numBytesOfClearData;
        int[] numBytesOfClearData = cryptoInfo.numBytesOfClearData;
        if (clearSource != null) {
            if (numBytesOfClearData != null && numBytesOfClearData.length >= clearSource.length) {
                System.arraycopy(clearSource, 0, numBytesOfClearData, 0, clearSource.length);
            } else {
                numBytesOfClearData = Arrays.copyOf(clearSource, clearSource.length);
            }
        }

        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        int[] encryptedSource = sourceInfo.numBytesOfEncryptedData;
        int[] numBytesOfEncryptedData = cryptoInfo.numBytesOfEncryptedData;
        if (encryptedSource != null) {
            if (numBytesOfEncryptedData != null && numBytesOfEncryptedData.length >= encryptedSource.length) {
                System.arraycopy(encryptedSource, 0, numBytesOfEncryptedData, 0, encryptedSource.length);
            } else {
                numBytesOfEncryptedData = Arrays.copyOf(encryptedSource, encryptedSource.length);
            }
        }

        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        byte[] keySource = sourceInfo.key;
        byte[] key = cryptoInfo.key;
        if (keySource != null) {
            if (key != null && key.length >= keySource.length) {
                System.arraycopy(keySource, 0, key, 0, keySource.length);
            } else {
                key = Arrays.copyOf(keySource, keySource.length);
            }
        }

        // Throws NullPointerException when neither the source nor the reused info has a key.
        key.getClass();
        cryptoInfo.key = key;
        byte[] ivSource = sourceInfo.iv;
        byte[] iv = cryptoInfo.iv;
        if (ivSource != null) {
            if (iv != null && iv.length >= ivSource.length) {
                System.arraycopy(ivSource, 0, iv, 0, ivSource.length);
            } else {
                iv = Arrays.copyOf(ivSource, ivSource.length);
            }
        }

        // The same null check applies to the IV.
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = sourceInfo.mode;

        // CryptoInfo.Pattern exists only from API 24, so older devices get no pattern.
        if (Build.VERSION.SDK_INT >= 24) {
            int i1 = sourceInfo.encryptBlocks;
            int i2 = sourceInfo.skipBlocks;
            AsyncCodecEnqueuer.applyPattern(cryptoInfo, i1, i2);
        }

    }

    /**
     * Builds the pattern from the encrypt-block and skip-block counts and sets it on the info.
     */
    private static void applyPattern(MediaCodec.CryptoInfo cryptoInfo, int i1, int i2) {
        MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(i1, i2);
        cryptoInfo.setPattern(pattern);
    }

}
