package app.core;

/**
 * Something that can be read, such as a property the code refers to by reference.
 */
public interface SourceBase {
}
