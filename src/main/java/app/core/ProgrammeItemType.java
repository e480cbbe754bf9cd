package app.core;

/**
 * An item of the personal list: a saved programme (ProgrammeItem2), a film or series with its
 * watch progress (MediaItem2) or a reminder (ReminderItem).
 */
public interface ProgrammeItemType {
}
