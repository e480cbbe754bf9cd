package app.core;

/**
 * A Handle that can also hand out its Source.
 */
public interface SourceProvider extends Handle {
    Source getSource();
}
