/*
 * Runs a deferred request on a service host's locator when the callable is invoked, so the work
 * can be handed to an executor and its result collected later.
 */
package app.core;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Callable {
    public final int mode;
    public final ParcelRecordB request;
    public final Bundle extras;
    public final ServiceHost service;

    public CallableTask2(ServiceHost host, ParcelRecordB request, Bundle extras, int mode) {
        this.mode = mode;
        this.request = request;
        this.extras = extras;
        this.service = host;
    }

    @Override
    public final Object call() {
        // Every mode value, 0 or any other, takes the same path, so the result does not depend on
        // mode.
        switch (this.mode) {
            case 0: {
                ServiceHost service = this.service;
                // The locator is started before the request is handled, and handleRequest receives
                // the extras first and the request second.
                service.locator.ensureStarted();
                ServiceLocator locator = service.locator;
                ParcelRecordB request = this.request;
                return locator.handleRequest(this.extras, request);
            }
            default: {
                ServiceHost service = this.service;
                service.locator.ensureStarted();
                ServiceLocator locator = service.locator;
                ParcelRecordB request = this.request;
                return locator.handleRequest(this.extras, request);
            }
        }
    }
}
