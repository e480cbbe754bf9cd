/*
 * Callback receiving one entry as an integer type and an untyped message.
 */
package app.core;

public interface EntryCallback {
    void onEntry(int type, Object message);
}
