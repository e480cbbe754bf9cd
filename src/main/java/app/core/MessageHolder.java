package app.core;

import android.os.Message;

/**
 * A reusable holder for one Handler message, taken from MessageHandlerWrapper's shared pool.
 */
public final class MessageHolder {
    public Message message;
}
