/*
 * Immutable span from start to end with a label and a level; the three-argument constructor sets
 * level to -1.
 */
package app.core;

public final class TextSpan
{
    public final String label;
    public final int start;
    public final int end;
    public final int level;
    
    public TextSpan(final int start, final int end, final String label) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.level = -1;
    }
    
    public TextSpan(final String label, final int start, final int end, final int level) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.level = level;
    }
}
