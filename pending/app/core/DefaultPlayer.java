/*
 * A final PlayerBase subclass whose shared INSTANCE passes 6 to the base constructor.
 */
package app.core;

public final class DefaultPlayer extends PlayerBase {
    public static final DefaultPlayer INSTANCE = new DefaultPlayer(6);

    public DefaultPlayer(int i) {
        super(i);
    }
}
