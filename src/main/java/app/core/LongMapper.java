/*
 * Maps a value of type T to a boxed Long through one method.
 */
package app.core;

public interface LongMapper<T> {
    Long apply(T t);
}
