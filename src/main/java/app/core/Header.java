package app.core;

/**
 * Which fields hold what depends on the constructor used. kind records the role, and each method
 * only works for the kind whose constructor set the fields it casts.
 * The library kinds that stood here (no app code creates them) are in HeaderCopy, unchanged.
 */
public class Header {

    public int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public Header(int kind) {
        this.kind = kind;
    }

    public Header(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

}
