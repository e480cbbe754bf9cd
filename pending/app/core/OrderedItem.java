/*
 * Gives buffers a total order for sorting: items whose flag 4 is set come after all others, then
 * earlier time comes first, then lower sequence.
 */
package app.core;

public final class OrderedItem extends SizedBuffer implements Comparable<app.core.OrderedItem>
{
    /**
     * Breaks ties between items with the same time; equal time and sequence compare as 0.
     */
    public long sequence;
    
    public OrderedItem(final int size) {
        super(size);
    }
    
    @Override
    public final int compareTo(final OrderedItem orderedItem) {
        final boolean set = this.isSet(4);
        final boolean set2 = orderedItem.isSet(4);
        if (set != set2) {
            return set ? 1 : -1;
        }
        long diff;
        if ((diff = this.time - orderedItem.time) == 0L) {
            diff = this.sequence - orderedItem.sequence;
            if (diff == 0L) {
                return 0;
            }
        }
        return (diff <= 0L) ? -1 : 1;
    }
}
