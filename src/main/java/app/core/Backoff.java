/*
 * Retry counter and current delay, with a fixed rising delay table in seconds.
 */
package app.core;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class Backoff {
    public int attempt = 0;
    public long delayMillis = 0;

    public static final List DELAYS_SECONDS =
            ArraysKt.toList(new Long[] { 1L, 2L, 6L, 10L, 20L, 60L });
}
