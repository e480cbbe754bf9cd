/*
 * Whether something is held by a strong or a weak reference.
 */
package app.core;

public enum ReferenceStrength {
  Strong,
  Weak
}
