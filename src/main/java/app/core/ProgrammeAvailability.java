/*
 * Lists the seven availability states of a programme; $ENTRIES holds all values as a list.
 */
package app.core;

public enum ProgrammeAvailability {
	UPCOMING,
	LIVE,
	ARCHIVE_POSSIBLE,
	EXPIRED,
	CHANNEL_REMOVED,
	SOURCE_UNAVAILABLE,
	PROGRAMME_MISSING;

	private static final DocumentList $ENTRIES = EnumEntryLists.of(values());

	private ProgrammeAvailability() {
	}
}
