/*
 * Empty annotation type; default retention keeps it out of runtime reflection.
 */
package app.core;

public @interface Marker15 {
}
