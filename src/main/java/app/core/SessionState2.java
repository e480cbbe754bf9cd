/*
 * Mutable session record holding an enabled flag, three millisecond times and a nullable pending
 * id.
 */
package app.core;

public final class SessionState2 {
    public boolean enabled;
    public long startMillis;
    public long lastMillis;
    public long totalMillis;
    public Long pendingId;
}
