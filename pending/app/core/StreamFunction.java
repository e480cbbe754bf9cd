/*
 * Function that ignores its input and returns a new FetchTask wrapping a ServiceFetcher for the
 * held registry and request, setting the marker's flag on every call.
 */
package app.core;

import java.util.function.Function;

public final class StreamFunction implements Function {
    public final StreamRequest request;
    public final ServiceRegistry registry;
    public final Marker marker;

    public StreamFunction(ServiceRegistry serviceRegistry, StreamRequest streamRequest, Marker marker) {
        this.registry = serviceRegistry;
        this.request = streamRequest;
        this.marker = marker;
    }

    @Override
    public final Object apply(Object obj) {
        FetchTask fetchTask = new FetchTask(new ServiceFetcher(this.registry, this.request));
        // The flag is set after the task is built and before it is returned.
        this.marker.marked = true;
        return fetchTask;
    }
}
