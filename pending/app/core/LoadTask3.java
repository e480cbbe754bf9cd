/*
 * Runs one stream recording from captured inputs and stores the first failure in a shared
 * reference. run passes the rendition's URL and name, the resolved stream's headers and the other
 * captured values to StreamRecorder.record. If anything is thrown instead, the throwable is stored
 * and the recorder is told to stop its stream.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class LoadTask3 implements Runnable {
    public final StreamRecorder runner;
    public final Rendition request;
    public final ResolvedStream config;
    public final long delayMs;
    public final CaptureBuffer callback;
    public final PlaylistIndex listener;
    public final JobRequest sink;
    public final int retries;
    public final AtomicReference failure;

    public LoadTask3(StreamRecorder streamRecorder, Rendition rendition, ResolvedStream resolvedStream, long j, CaptureBuffer captureBuffer, PlaylistIndex playlistIndex, JobRequest jobRequest, int i, AtomicReference atomicReference) {
        this.runner = streamRecorder;
        this.request = rendition;
        this.config = resolvedStream;
        this.delayMs = j;
        this.callback = captureBuffer;
        this.listener = playlistIndex;
        this.sink = jobRequest;
        this.retries = i;
        this.failure = atomicReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StreamRecorder streamRecorder = this.runner;
        Rendition rendition = this.request;
        ResolvedStream resolvedStream = this.config;
        long j = this.delayMs;
        CaptureBuffer captureBuffer = this.callback;
        PlaylistIndex playlistIndex = this.listener;
        JobRequest jobRequest = this.sink;
        try {
            String str = rendition.url;
            // A null URL throws here and lands in the catch below.
            Intrinsics.checkNotNull(str);
            Map<String, String> map = resolvedStream.headers;
            String str2 = rendition.name;
            // Any positive retry count marks the call as a retry: 2 gives true and 0 gives false.
            boolean retrying = this.retries > 0;
            streamRecorder.record(str, map, str2, j, captureBuffer, null, playlistIndex, jobRequest, retrying, null);
        } catch (Throwable th) {
            AtomicReference atomicReference = this.failure;
            // Only the first failure is kept: the loop stops once the set succeeds or another
            // thread has already stored a non-null value.
            do {
                if (atomicReference.compareAndSet(null, th)) {
                    break;
                }
            } while (atomicReference.get() == null);
            streamRecorder.stopStream(new ValueSupplier2(1));
        }
    }
}
