/*
 * Narrows Guava's AsyncFunction so that apply may throw IOException while still returning a
 * ListenableFuture.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public interface AsyncFunction extends com.google.common.util.concurrent.AsyncFunction {
    ListenableFuture apply(Object input) throws IOException;
}
