package app.core;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the end of a download's export to the thread waiting on the latch: a failure goes into the reference first,
 * then the latch opens, the same way the mux task reports a failure of its own.
 */
public final class ExportListener implements Transformer.Listener {
    public final CountDownLatch done;
    public final AtomicReference failure;

    public ExportListener(CountDownLatch done, AtomicReference failure) {
        this.done = done;
        this.failure = failure;
    }

    @Override
    public void onCompleted(Composition composition, ExportResult exportResult) {
        done.countDown();
    }

    @Override
    public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        failure.set(exportException);
        done.countDown();
    }
}
