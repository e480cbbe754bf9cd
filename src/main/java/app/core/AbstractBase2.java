/*
 * An empty abstract subclass of AppUtils2 that adds no members.
 */
package app.core;

public abstract class AbstractBase2 extends AppUtils2 {
}
