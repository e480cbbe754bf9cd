package app.core;

/**
 * Outcome of a record request.
 */
public enum RecordStatus {
	NOTHING_TO_RECORD,
	ALREADY_RECORDING,
	TOO_MANY,
	RECORD;

	/**
	 * Built from values(), so its order follows the declaration order. Reordering the constants
	 * changes their ordinals.
	 */
	private static final DocumentList $ENTRIES = EnumEntryLists.of(values());

	private RecordStatus() {
	}
}
