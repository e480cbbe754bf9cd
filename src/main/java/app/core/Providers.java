/*
 * Holds two shared provider instances, a TwoSecondWindow and a WhileProgressing.
 */
package app.core;

public abstract class Providers {

    public static final TwoSecondWindow primaryProvider = new TwoSecondWindow();

    public static final WhileProgressing secondaryProvider = new WhileProgressing();
}
