/*
 * Marker interface extending Guava's ListenableFuture with no added methods.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenableTask extends ListenableFuture {

}
