package app.core;

/** Three slots a caller fills as it needs (a small cache, a builder's values); kind tells the callers' uses apart. */
public final class TaggedHolder {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaggedHolder(int kind) {
        this.kind = kind;
    }
}
