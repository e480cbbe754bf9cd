/*
 * Holds one shared CacheBuilder and one Factory created with argument 1.
 */
package app.core;

public abstract class Constants {
     public static final CacheBuilder defaultCache = new CacheBuilder();
     public static final Factory defaultPolicy = new Factory(1);
}
