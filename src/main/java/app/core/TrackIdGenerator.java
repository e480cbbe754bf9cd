/*
 * Produces a sequence of numeric ids, optionally prefixed by a scope and a slash. generateNewId
 * must be called before ids are read. The first call yields start and each later call adds step,
 * so scope 2, start 1, step 1 gives 2/1, then 2/2.
 */
package app.core;

public final class TrackIdGenerator {
    public String idString;
    public int currentId;
    public final int step;
    public final int start;
    public final String prefix;

    public TrackIdGenerator(int scope, int start, int step) {
        this.prefix = scope != Integer.MIN_VALUE ? scope + "/" : "";
        this.start = start;
        this.step = step;
        // Integer.MIN_VALUE means no id has been generated yet, which is what ensureGenerated
        // checks.
        this.currentId = Integer.MIN_VALUE;
        this.idString = "";
    }

    public final void ensureGenerated() {
        if (this.currentId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public final void generateNewId() {
        int i = this.currentId;
        this.currentId = i == Integer.MIN_VALUE ? this.start : i + this.step;
        this.idString = this.prefix + this.currentId;
    }

    public TrackIdGenerator(int start, int step) {
        this(Integer.MIN_VALUE, start, step);
    }
}
