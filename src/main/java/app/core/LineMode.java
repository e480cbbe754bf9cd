/*
 * Lists three display modes and builds ENTRIES from values() once, when the class loads.
 */
package app.core;

public enum LineMode {
	HIDDEN,
	ONE_LINE,
	FULL;

	private static final DocumentList ENTRIES;

	static {
		LineMode[] modes = values();
		ENTRIES = CommonUtils3.createEnumSerializer(modes);
	}
}
