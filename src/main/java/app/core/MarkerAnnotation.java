/*
 * Declares a memberless annotation; without @Retention it is kept in class files but not visible
 * at runtime.
 */
package app.core;

public @interface MarkerAnnotation { }
