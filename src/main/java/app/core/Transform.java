/*
 * Single-method interface that maps one object to another through apply.
 */
package app.core;

public interface Transform {
    Object apply(Object value);
}
