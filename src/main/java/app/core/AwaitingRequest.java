/*
 * RequestBase that carries the LazyResult stream given at construction.
 */
package app.core;

public final class AwaitingRequest extends RequestBase {
    public final LazyResult stream;

    public AwaitingRequest(LazyResult stream) {
        this.stream = stream;
    }
}
