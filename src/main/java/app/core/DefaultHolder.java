/*
 * Provides one shared instance of an AuthState subclass that adds no members.
 */
package app.core;

public final class DefaultHolder extends AuthState {
     public static final DefaultHolder INSTANCE = new DefaultHolder();
}
