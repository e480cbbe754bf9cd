/*
 * Contract returning a PlayerBase through getDelegate.
 */
package app.core;

public interface Source2 {

    PlayerBase getDelegate();
}
