/*
 * Task that, when called, passes request, callback and options to owner.run and returns Kotlin's
 * Unit as its result.
 */
package app.core;

import kotlin.Unit;

public final class ServerSearchAgain implements ResultTask {
    public final UiContext owner;
    public final DispatchLambda callback;
    public final int mode;
    public final DispatchLambda request;
    public final SourceSupplier options;

    public ServerSearchAgain(UiContext owner, DispatchLambda request, DispatchLambda callback, SourceSupplier options, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                this.owner.run(request, callback, options);
                break;
            }
            default: {
                this.owner.run(request, callback, options);
                break;
            }
        }
        // Returning Unit.INSTANCE means call never returns null.
        return Unit.INSTANCE;
    }
}
