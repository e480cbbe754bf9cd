package app.core;

/**
 * The decision on a playback command: CommandPassthrough (it may run), PinLocked (the viewer must
 * enter the PIN first), NeedsOneStreamAnswer (a recording holds the account's one stream),
 * RefusedWithReason (access refused) or BlockedStatus (refused with a code).
 */
public interface BlockedType {
}
