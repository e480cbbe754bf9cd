package app.core;

/**
 * A command the remote control (the web panel or an agent) sends to the TV screen, which runs it
 * on the main thread (ScreenController.withTimeout) and may answer with a value.
 */
public abstract class ScreenCommand {
}
