/*
 * Stands in as a root span when none exists: it is named "<missing root>", gets a fresh trace UUID
 * with a span id derived from it, and carries the shared FALLBACK_ID as its cause. Building one
 * first runs SpanDisposer over every entry in the active task scope. Children are built as
 * MissingRootNode objects parented to this span, and startChild always asks for propagation.
 */
package app.core;


import java.util.AbstractCollection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootSpan extends AbstractSpan implements SpanParent {
    public static final LightweightException2 FALLBACK_ID = new LightweightException2(3);
    public final Exception cause;

    public MissingRootSpan(UUID traceId, String spanId, Exception cause, SlotHolder holder) {
        super("<missing root>", traceId, spanId, holder);
        this.cause = cause;
    }

    public static MissingRootSpan createMissingRoot(SlotHolder slotHolder) {
        // The span id is derived from the same UUID, so both identifiers match for this root.
        UUID nextId = TraceIds.generator.nextId();
        String spanId = toSpanId(nextId);
        AbstractCollection active = (AbstractCollection) TaskScope.ACTIVE.get();
        // Existing active entries are disposed before the new root is returned, so it does not
        // start alongside them.
        if (!active.isEmpty()) {
            active.forEach(new SpanDisposer(0));
        }
        // Every missing root shares one FALLBACK_ID instance as its cause.
        return new MissingRootSpan(nextId, spanId, FALLBACK_ID, slotHolder);
    }

    @Override
    public final MissingRootNode createSpan(String name, SpanExtras spanExtras, boolean propagate, SlotHolder slotHolder) {
        if (propagate) {
            AtomicReference atomicReference = TaskScope.ACTIVE;
        }
        // Propagation is stored on the child node as given; this method does nothing else with it.
        return new MissingRootNode(name, this, spanExtras, propagate, slotHolder);
    }

    @Override
    public final SpanExtras getLevel() {
        return SpanDefaults.ROOT;
    }

    @Override
    public final Exception getCause() {
        return this.cause;
    }

    @Override
    public final SessionStore startChild(String name, SpanExtras spanExtras, SlotHolder slotHolder) {
        AtomicReference atomicReference = TaskScope.ACTIVE;
        // Always propagates, unlike a direct createSpan call, which takes the flag from its
        // caller.
        return createSpan(name, spanExtras, true, slotHolder);
    }
}
