/*
 * Adds nothing to Provider; its constructor only forwards the class.
 */
package app.core;

public final class ReflectiveConstructorRef extends Provider {
  public ReflectiveConstructorRef(Class<?> clazz) throws NoSuchMethodException {
    super(clazz);
  }
}
