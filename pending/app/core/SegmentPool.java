/*
 * Pools buffer segments in striped stacks. A thread picks its stripe by masking its id with
 * stripeCount - 1, and each stripe holds a linked stack in an AtomicReference. Both recycle and
 * take claim a stripe by swapping in EMPTY and then publish the new head. A thread that finds
 * EMPTY drops its segment or allocates a new one instead of waiting.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public abstract class SegmentPool {

    public static final BufferSegment EMPTY;
    public static final int stripeCount;
    public static final AtomicReference[] stripes;

    static {
        EMPTY = new BufferSegment(new byte[0], 0, 0, false);
        // highestOneBit keeps the count a power of two so masking spreads ids evenly; 4 processors
        // give 4 × 2 - 1 = 7, hence 4 stripes.
        int highestOneBit = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        stripeCount = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        stripes = atomicReferenceArr;
    }

    public static final void recycle(BufferSegment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Only segments unlinked from any chain may be pooled; shared segments are silently
        // dropped.
        if (!(segment.next == null && segment.prev == null)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (!segment.shared) {
            long id = Thread.currentThread().getId();
            AtomicReference atomicReference = stripes[(int) (id & stripeCount - 1L)];
            // EMPTY marks a stripe that another thread holds at the moment.
            BufferSegment segment2 = EMPTY;
            BufferSegment segment3 = (BufferSegment) atomicReference.getAndSet(segment2);
            if (segment3 != segment2) {
                // The head's limit holds the stripe's total pooled size.
                int i = segment3 != null ? segment3.limit : 0;
                // A stripe stops growing at 65,536 pooled bytes, 8 segments; the head is put back
                // and this segment is dropped.
                if (i >= 65536) {
                    atomicReference.set(segment3);
                    return;
                }
                segment.next = segment3;
                segment.pos = 0;
                // Each pooled segment adds 8192 to the running total, so the first one stored has
                // limit 8192.
                segment.limit = i + 8192;
                atomicReference.set(segment);
            }
        }
    }

    public static final BufferSegment take() {
        long id = Thread.currentThread().getId();
        AtomicReference[] atomicReferenceArr = stripes;
        AtomicReference atomicReference = atomicReferenceArr[(int) (id & stripeCount - 1L)];
        BufferSegment segment = EMPTY;
        BufferSegment segment2 = (BufferSegment) atomicReference.getAndSet(segment);
        if (segment2 == segment) {
            return new BufferSegment();
        }
        // An empty stripe is restored to null and a new segment is allocated.
        if (segment2 == null) {
            atomicReference.set(null);
            return new BufferSegment();
        }
        // The next segment becomes the stripe head; the taken one is detached and its limit reset
        // to 0 before reuse.
        atomicReference.set(segment2.next);
        segment2.next = null;
        segment2.limit = 0;
        return segment2;
    }

}
