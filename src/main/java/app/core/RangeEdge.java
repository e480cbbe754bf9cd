/*
 * Marks the START or END edge of a range; ENTRIES wraps both values.
 */
package app.core;

public enum RangeEdge {

  START,

  END;

  private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());

}
