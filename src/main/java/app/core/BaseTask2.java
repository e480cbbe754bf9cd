/*
 * Declares an abstract type that adds no members of its own, so subclasses inherit only what
 * ResourceHolder2 provides.
 */
package app.core;

public abstract class BaseTask2 extends ResourceHolder2 {
}
