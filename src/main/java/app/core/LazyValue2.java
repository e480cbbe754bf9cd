package app.core;

/**
 * A value built on first read (SynchronizedLazy, LazyImpl).
 */
public interface LazyValue2 {
    Object getValue();
}
