/*
 * Abstract subtype of SizeCounter that declares no members of its own.
 */
package app.core;

public abstract class FlowBase extends SizeCounter {
}
