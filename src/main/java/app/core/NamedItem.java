/*
 * Labeled item that also exposes a name through getName.
 */
package app.core;

public interface NamedItem
extends Labeled {
    public String getName();
}
