/*
 * Enum with two constants, FILE and LOOPBACK, and no further state.
 */
package app.core;

public enum StreamSource {
	FILE,
	LOOPBACK;

	StreamSource() {
	}
}
