package app.core;

/**
 * A single-method transform from one value to another, given a Pipeline.
 */
public interface ValueMapper {
    Object transform(Object obj, Pipeline pipeline);
}
