/*
 * Two validation modes, with a serializer built over their values.
 */
package app.core;

public enum ValidationMode {
  STRICT,
  IMPLICIT;

  private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
}
