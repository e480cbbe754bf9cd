/*
 * Holds a fingerprint with a one-count latch and volatile value and error slots; a single
 * countDown releases every thread waiting on the latch.
 */
package app.core;

import java.util.concurrent.CountDownLatch;
import kotlin.jvm.internal.Intrinsics;

public final class LazyResult {
    public volatile Throwable error;
    public final String fingerprint;
    public final CountDownLatch latch;
    public volatile HttpResponse value;

    public LazyResult(String fingerprint) {
        Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
        this.fingerprint = fingerprint;
        this.latch = new CountDownLatch(1);
    }

}
