/*
 * Callbacks for reads at a position of a gR source: a chunk read, completion, a skip, and a
 * failure for which the listener returns a Wc.
 */
package app.core;

import java.io.IOException;

import app.core.Wc;
import app.core.gR;

public interface RangeListener {
    void onRangeRead(gR source, long position, long totalRead, int bytesRead);

    void onRangeComplete(gR source, long position, long totalRead, boolean fromCache);

    void onRangeSkipped(gR source, long position, long totalRead);

    Wc onRangeFailed(gR source, long position, long bytesRead, IOException error, int attempt);
}
