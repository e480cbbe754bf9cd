package app.core;

/** Bound just above its endpoint: open as a lower bound, closed as an upper bound. */
public final class OpenCut extends RangeBound {
    public OpenCut(Comparable comparable) { super(comparable); }

    @Override
    public final void appendOpen(StringBuilder sb) { sb.append('('); sb.append(this.endpoint); }
    @Override
    public final void appendClose(StringBuilder sb) { sb.append(this.endpoint); sb.append(']'); }
    @Override
    public final boolean isLessThan(Comparable obj) {
        int flags = LongRange3.FLAGS;
        return ((Comparable) this.endpoint).compareTo(obj) < 0;
    }

    @Override
    public final int hashCode() { return ~this.endpoint.hashCode(); }

    @Override
    public final String toString() { return "/" + this.endpoint + "\\"; }
}
