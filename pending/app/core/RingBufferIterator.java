/*
 * Walks a RingBuffer from its start index, wrapping at capacity, and yields exactly the number of
 * elements it held at construction. For example, capacity 4, start 3 and size 2 reads slot 3, then
 * slot 0.
 */
package app.core;

public final class RingBufferIterator extends BaseIterator {
    public final RingBuffer buffer;
    public int remaining;
    public int readIndex;

    public RingBufferIterator(RingBuffer ringBuffer) {
        this.buffer = ringBuffer;
        // Size and start are copied now, so later changes to the buffer do not alter this pass.
        this.remaining = ringBuffer.size;
        this.readIndex = ringBuffer.startIndex;
    }

    @Override
    public final void computeNext() {
        if (this.remaining == 0) {
            this.state = 2;
            return;
        }
        RingBuffer ringBuffer = this.buffer;
        Object[] objArr = ringBuffer.buffer;
        this.nextValue = objArr[this.readIndex];
        this.state = 1;
        this.readIndex = (this.readIndex + 1) % ringBuffer.capacity;
        this.remaining--;
    }
}
