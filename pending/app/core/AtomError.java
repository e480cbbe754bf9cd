/*
 * Describes a parse issue for an atom whose declared size is below its minimum header size; the
 * no-argument form falls back to the default object text.
 */
package app.core;

public final class AtomError implements ParseIssue {
    public final int kind;
    public int type;
    public long size;
    public int minHeaderSize;

    public AtomError() {
        this.kind = 1;
    }

    @Override
    public String toString() {
        // Only kind 0, set by the three-argument constructor, prints its fields, with the
        // four-character type rendered by MediaUtil.fourCcToString.
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder("AtomSizeTooSmall{type=").append(MediaUtil.fourCcToString(this.type)).append(", size=").append(this.size).append(", minHeaderSize=");
                return CommonUtils.appendPair(this.minHeaderSize, "}", builder);
            default:
                return super.toString();
        }
    }

    public AtomError(long size, int type, int minHeaderSize) {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }
}
