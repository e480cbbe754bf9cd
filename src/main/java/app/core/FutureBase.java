/*
 * Marker base for future types; it declares no members of its own beyond
 * java.util.concurrent.Future.
 */
package app.core;

import java.util.concurrent.Future;

public abstract class FutureBase implements Future {
}
