/*
 * Three completion levels, with an entries list built from values().
 */
package app.core;

public enum CompletionState {

   NONE,
   PARTIAL,
   COMPLETED;
   private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

}
