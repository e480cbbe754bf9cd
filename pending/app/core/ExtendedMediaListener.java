/*
 * Marker interface that extends MediaListener and adds no members of its own.
 */
package app.core;

public interface ExtendedMediaListener extends MediaListener {
}
