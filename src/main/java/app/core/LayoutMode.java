/*
 * Three layout modes, with all values also kept in a private ENTRIES list.
 */
package app.core;

public enum LayoutMode {
   TV,
   GRID,
   LIST;

   private static final DocumentList ENTRIES = CommonUtils3.entriesOf(values());
}
