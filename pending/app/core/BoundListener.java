/*
 * Forwards each event from a child source to the parent composite, adding the id fixed at
 * construction so the parent can tell its children apart.
 */
package app.core;

public final class BoundListener implements SourceListener {

    public final CompositeSource parent;

    public final Object id;

    public BoundListener(CompositeSource parent, Object id) {
        this.parent = parent;
        this.id = id;
    }

    @Override
    public final void onEvent(BaseMediaSource baseMediaSource, Timeline timeline) {
        this.parent.onChildEvent(this.id, baseMediaSource, timeline);
    }
}
