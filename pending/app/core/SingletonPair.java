/*
 * Two distinct shared instances; the class declares nothing else.
 */
package app.core;

public final class SingletonPair extends SingletonBase {
    public static final SingletonPair primary = new SingletonPair();
    public static final SingletonPair secondary = new SingletonPair();
}
