package app.core;

/** An event about the live pipe, the local copy of the live stream the player reads. */
public interface LivePipeState extends TimeshiftEvent {
}
