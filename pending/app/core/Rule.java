/*
 * Declares Rule as a subtype of RuleBase with no members of its own.
 */
package app.core;

public interface Rule extends RuleBase {}
