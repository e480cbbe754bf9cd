/*
 * Empty abstract subclass of AppUtils2; it declares no members of its own.
 */
package app.core;

public abstract class AbstractSgNode extends AppUtils2 {
}
