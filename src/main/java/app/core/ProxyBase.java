/*
 * An abstract subclass of AppUtils2 that adds no members.
 */
package app.core;

public abstract class ProxyBase extends AppUtils2 {
}
