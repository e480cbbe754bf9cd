/*
 * Enum of three path kinds, with a cached list of its entries.
 */
package app.core;

public enum PathKind {
   FILE,
   DIRECTORY,
   EITHER;

   private static final DocumentList $ENTRIES = EnumEntryLists.of(values());

   PathKind() {
   }
}
