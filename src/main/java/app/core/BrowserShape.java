/*
 * Immutable snapshot of a browser layout: rail count and index, whether groups are open, group
 * count and index, channel and action counts, and the focused row. equals, hashCode and toString
 * all cover the eight fields, so two shapes are equal only when every value matches.
 */
package app.core;

public final class BrowserShape {

    public final int actionCount;

    public final int channelCount;

    public final int groupCount;

    public final int groupIndex;

    public final boolean groupsOpen;

    public final int railCount;

    public final int railIndex;

    public final int focusedRow;

    /**
     * Go by argument position, not by parameter name: the fourth argument fills groupCount, the
     * fifth groupIndex, the sixth channelCount, the seventh focusedRow and the eighth actionCount.
     */
    public BrowserShape(int railCount, int railIndex, boolean groupsOpen, int log, int focusCategoryIndex, int isAddCategory, int focusIndex, int addRemoveCategoryName){
        this.railCount = railCount;
        this.railIndex = railIndex;
        this.groupsOpen = groupsOpen;
        this.groupCount = log;
        this.groupIndex = focusCategoryIndex;
        this.channelCount = isAddCategory;
        this.focusedRow = focusIndex;
        this.actionCount = addRemoveCategoryName;
    }

    @Override
    public final boolean equals(Object other){
        if (this == other) {
            return true;
        }

        if (!(other instanceof BrowserShape)) {
            return false;
        }

        BrowserShape browserShape = (BrowserShape) other;

        if (!(railCount == browserShape.railCount)) {
            return false;
        }

        if (!(railIndex == browserShape.railIndex)) {
            return false;
        }

        if (!(groupsOpen == browserShape.groupsOpen)) {
            return false;
        }

        if (!(groupCount == browserShape.groupCount)) {
            return false;
        }

        if (!(groupIndex == browserShape.groupIndex)) {
            return false;
        }

        if (!(channelCount == browserShape.channelCount)) {
            return false;
        }

        if (!(focusedRow == browserShape.focusedRow)) {
            return false;
        }

        return actionCount == browserShape.actionCount;
    }

    @Override
    public final int hashCode(){
        // Folds the fields in order with a multiplier of 31; the boolean adds 1231 or 1237, as
        // Boolean.hashCode does. For example, railCount 1 and railIndex 2 start the fold at 1 * 31
        // + 2 = 33.
        return ((((((railCount * 31 + railIndex) * 31 + (groupsOpen ? 1231 : 1237)) * 31 + groupCount) * 31 + groupIndex) * 31 + channelCount) * 31 + focusedRow) * 31 + actionCount;
    }

    @Override
    public final String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("BrowserShape(railCount=");
        builder.append(this.railCount);
        builder.append(", railIndex=");
        builder.append(this.railIndex);
        builder.append(", groupsOpen=");
        builder.append(this.groupsOpen);
        builder.append(", groupCount=");
        builder.append(this.groupCount);
        builder.append(", groupIndex=");
        builder.append(this.groupIndex);
        builder.append(", channelCount=");
        builder.append(this.channelCount);
        builder.append(", focusedRow=");
        builder.append(this.focusedRow);
        builder.append(", actionCount=");
        builder.append(this.actionCount);
        builder.append(')');
        return builder.toString();
    }
}
