/*
 * Callback that receives an event, its buffer payload and the event time.
 */
package app.core;

public interface EventCallback {

	void onEvent(Event2 event, BufferEvent payload, long eventTime);
}
