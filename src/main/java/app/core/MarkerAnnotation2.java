/*
 * Annotation type without members; only its presence carries meaning.
 */
package app.core;

public @interface MarkerAnnotation2 {
}
