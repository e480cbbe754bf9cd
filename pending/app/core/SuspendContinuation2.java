/*
 * Holds resumable state for SafeFileWriter.writeTo: o stores the incoming result, sets the highest
 * bit of state and calls writeTo again with null and this object.
 */
package app.core;

import java.io.FileOutputStream;

import app.core.Rm;

public final class SuspendContinuation2 extends Rm {

    public final SafeFileWriter owner;
    public FileOutputStream input, output;
    public int state;
    public Object result;

    public SuspendContinuation2(SafeFileWriter owner, Rm completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.writeTo(null, this);
    }
}
