package app.core;

import java.util.concurrent.Future;

/**
 * A write that SmbOutputStream has sent and not yet seen answered: its length and the future
 * that gives the byte count the server acknowledged.
 */
public final class PendingWrite {
    public final int length;
    public final Future<?> future;

    public PendingWrite(int length, Future<?> future) {
        this.length = length;
        this.future = future;
    }
}
