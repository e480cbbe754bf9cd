/*
 * Thin subclass whose constructor hands the message straight to BaseArgHandler.
 */
package app.core;

public final class MessageBuilder3 extends BaseArgHandler
{
    public MessageBuilder3(GeneratedMessageLite message)
    {
        super(message);
    }
}
