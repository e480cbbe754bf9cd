/*
 * Lists the two listing modes; $ENTRIES holds all values as a list.
 */
package app.core;

public enum ListingMode {
	DEFAULT,
	SEARCH_RESULT;

	private static final DocumentList $ENTRIES = EnumEntryLists.of(values());

	private ListingMode() {
	}
}
