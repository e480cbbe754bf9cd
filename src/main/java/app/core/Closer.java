/*
 * Single-method contract for releasing something through close().
 */
package app.core;

public abstract interface Closer {
    public abstract void close();
}
