/*
 * Mutable value holder with one public long field, elapsedNanos.
 */
package app.core;

public final class ElapsedTime implements ValueHolder {

	public long elapsedNanos;
}
