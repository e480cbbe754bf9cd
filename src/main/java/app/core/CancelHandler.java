/*
 * Single-method callback that receives a CancellationException through onCancel.
 */
package app.core;

import java.util.concurrent.CancellationException;

public interface CancelHandler {
    public abstract void onCancel(CancellationException cancellationException);
}
