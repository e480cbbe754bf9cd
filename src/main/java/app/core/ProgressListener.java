/*
 * Listener with a start notification and typed events carrying an untyped payload.
 */
package app.core;

public interface ProgressListener {
    void onStart();
    void onEvent(int eventType, Object payload);
}
