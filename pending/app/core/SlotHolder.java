/*
 * Plain mutable holder pairing a visibility flag with a pending SessionStore.
 */
package app.core;

public final class SlotHolder {
    public boolean visible;
    public SessionStore pending;
}
