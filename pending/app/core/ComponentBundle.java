/*
 * Groups a media source, a bound listener and an event forwarder into one holder whose public
 * final fields are set once in the constructor.
 */
package app.core;

public final class ComponentBundle {
    public final BaseMediaSource primary;

    public final BoundListener secondary;

    public final EventForwarder tertiary;

    public ComponentBundle(BaseMediaSource primary, BoundListener secondary, EventForwarder tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

}
