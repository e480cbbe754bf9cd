/*
 * Holds a snapshot and a start and end position, and applies them to each Session6 it is given by
 * calling applyRange with those three values.
 */
package app.core;

public final class RangeApplier implements ValueCallback {
    public final long end;
    public final SessionSnapshot source;
    public final long start;

    /**
     * The int argument is not stored.
     */
    public RangeApplier(SessionSnapshot sessionSnapshot, int i, long j, long j2) {
        this.source = sessionSnapshot;
        this.start = j;
        this.end = j2;
    }

    @Override // app.core.ValueCallback
    public final void accept2(Object obj) {
        ((Session6) obj).applyRange(this.source, this.start, this.end);
    }
}
