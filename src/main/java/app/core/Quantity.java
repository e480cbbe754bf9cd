/*
 * Base type holding an immutable double value and an enabled flag.
 */
package app.core;

public abstract class Quantity {
	public final double value;
	public final boolean enabled;

	public Quantity(final double value, final boolean enabled) {
		this.value = value;
		this.enabled = enabled;
	}
}
