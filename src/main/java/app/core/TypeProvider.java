/*
 * A single method returning a raw Class chosen by each implementer.
 */
package app.core;

public interface TypeProvider {
   Class getType();
}
