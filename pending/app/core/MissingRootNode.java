/*
 * A placeholder node whose name is "<missing root>:" plus a given string. It is built either under
 * a parent node, copying that parent's cause, or from a UUID with an explicit exception. Its span
 * extras are merged with SpanDefaults.EMPTY_SPAN, and its policy is always ROOT_SPAN. Once a node
 * is readOnly, every child created below it is readOnly as well.
 */
package app.core;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootNode extends BaseNode implements Node {
    public final Exception cause;
    public final boolean readOnly;

    public MissingRootNode(String str, Node node, SpanExtras spanExtras, boolean z, SlotHolder slotHolder) {
        // The parent must also be a NodeHandle, or this cast throws.
        super("<missing root>:".concat(str), (NodeHandle) node, SpanExtras.merge(spanExtras, SpanDefaults.EMPTY_SPAN), slotHolder);
        this.cause = node.getCause();
        this.readOnly = z;
    }

    @Override
    public final MissingRootNode createChildWithFlag(String str, SpanExtras spanExtras, boolean z, SlotHolder slotHolder) {
        boolean z3 = this.readOnly;
        if (z && !z3) {
            AtomicReference atomicReference = TaskScope.scopeRef;
        }
        // This reduces to z or the parent's flag. A readOnly parent yields true whatever z is, and
        // a writable parent copies z.
        boolean z2 = z && !z3 || z3;
        return new MissingRootNode(str, this, spanExtras, z2, slotHolder);
    }

    @Override
    public final SessionStore createChild(String str, SpanExtras spanExtras, SlotHolder slotHolder) {
        AtomicReference atomicReference = TaskScope.scopeRef;
        // createChild always requests the flag, so children made through it are readOnly.
        return createChildWithFlag(str, spanExtras, true, slotHolder);
    }

    @Override
    public final Exception getCause() {
        return this.cause;
    }

    @Override
    public final SpanExtras getPolicy() {
        return SpanDefaults.ROOT_SPAN;
    }

    /**
     * Constructor for a node with no parent: the cause is given directly and readOnly starts
     * false.
     */
    public MissingRootNode(UUID uuid, String str, String str2, SpanExtras spanExtras, Exception exc, SlotHolder slotHolder) {
        super("<missing root>:".concat(str2), uuid, str, SpanExtras.merge(spanExtras, SpanDefaults.EMPTY_SPAN), slotHolder);
        this.cause = exc;
        this.readOnly = false;
    }
}
