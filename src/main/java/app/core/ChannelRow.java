/*
 * Focus place identified by a row index alone. equals and hashCode use only row, so instances with
 * equal rows match, and toString prints text such as Channels(row=3).
 */
package app.core;

public final class ChannelRow implements FocusPlace {
    public final int row;

    public ChannelRow(int row) {
        this.row = row;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelRow)) return false;
        ChannelRow that = (ChannelRow) other;
        return row == that.row;
    }

    @Override
    public final int hashCode() {
        return row;
    }

    @Override
    public final String toString() {
        return "Channels(row=" + row + ")";
    }
}
