/*
 * Declares no members, so subclasses inherit only the type.
 */
package app.core;

public abstract class AbstractTransition {}
