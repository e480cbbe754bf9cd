/*
 * Pairs an ActionRouter with a Boolean flag that may be null; it holds no logic.
 */
package app.core;

public final class FlagPair {

    public final ActionRouter router;

    public final Boolean flag;

    public FlagPair(ActionRouter actionRouter, Boolean flag) {
        this.router = actionRouter;
        this.flag = flag;
    }
}
