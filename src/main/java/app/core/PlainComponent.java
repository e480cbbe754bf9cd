/*
 * BaseComponent subclass that adds no members and changes no behaviour.
 */
package app.core;

public final class PlainComponent extends BaseComponent {}
