/*
 * Class with no state, exposing one eagerly created shared instance through INSTANCE.
 */
package app.core;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
