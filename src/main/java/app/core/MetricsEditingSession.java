/*
 * Holds an Android media-metrics editing session taken from the system service. It exposes the
 * session's log id and closes the session once.
 */
package app.core;

import android.content.Context;
import android.media.metrics.EditingSession;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsEditingSession implements AutoCloseable {
    public boolean closed;

    public EditingSession session;

    public MetricsEditingSession(Context context) {
        MediaMetricsManager systemService = (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
        // The session stays null if the metrics service is unavailable, and getSessionId then
        // returns null.
        this.session = systemService != null ? systemService.createEditingSession() : null;
    }

    public final LogSessionId getSessionId() {
        EditingSession session = this.session;
        if (session != null) {
            return session.getSessionId();
        }
        return null;
    }

    @Override
    public final void close() {
        EditingSession session = this.session;
        if (session == null) {
            return;
        }
        session.close();
        // Clearing the reference makes later close calls no-ops and makes getSessionId return
        // null.
        this.session = null;
    }
}
