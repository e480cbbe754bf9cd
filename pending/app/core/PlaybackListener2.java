/*
 * An empty interface that adds nothing beyond IntentHandler.
 */
package app.core;

public interface PlaybackListener2 extends IntentHandler {
}
