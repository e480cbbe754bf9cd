/*
 * One-method callback that receives a single result as an untyped Object.
 */
package app.core;

public interface ResultCallback {
    public abstract void onResult(Object obj);
}
