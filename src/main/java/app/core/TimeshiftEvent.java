package app.core;

/** An event for the timeshift state machine of a live channel (TimeshiftMachine). */
public interface TimeshiftEvent {
}
