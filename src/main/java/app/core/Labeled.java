package app.core;

/**
 * Something that has a display label.
 */
public interface Labeled {
    /**
     * Text used as this item's display label.
     */
    String getLabel();
}
