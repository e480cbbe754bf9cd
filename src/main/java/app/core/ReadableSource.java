/*
 * Adds no members to SourceBase and only names a narrower subtype.
 */
package app.core;

public interface ReadableSource extends SourceBase {
}
