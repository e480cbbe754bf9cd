/*
 * Single-method callback that receives one Marker10 event per call.
 */
package app.core;

public interface ScreenEventListener {
    void onEvent(Marker10 event);
}
