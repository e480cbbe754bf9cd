package app.core;

/** The message the main screen showed last. */
public final class MessageState {
    /** Text of the last message, null before the first. */
    public String text;
}
