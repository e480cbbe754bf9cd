/*
 * Accessor subtype that adds no members of its own.
 */
package app.core;

public interface MemoryAccessor extends Accessor {
}
