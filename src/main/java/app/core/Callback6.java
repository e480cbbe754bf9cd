/*
 * Empty interface with no members.
 */
package app.core;

public interface Callback6 {
}
