/*
 * Closeable pair of a long value and a BufferedSource2. Closing it closes the source quietly
 * through Closeables.
 */
package app.core;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
	public final int kind;

	public final long value;
	public final BufferedSource2 resource;

	public ResourceHolder(long value, final BufferedSource2 resource, final int kind) {
		this.kind = kind;
		this.value = value;
		this.resource = resource;
	}

	public final long getValue() {
		switch (kind) {
			case 0:
				return value;
			default:
				return value;
		}
	}

	/**
	 * Kind 0 expects a FileResource and any other kind expects a BufferedSource. If the stored
	 * resource is of the other type, the cast throws ClassCastException, and close() reaches the
	 * same cast.
	 */
	public final BufferedSource2 getResource() {
		switch (kind) {
			case 0:
				return (FileResource) resource;
			default:
				return (BufferedSource) resource;
		}
	}

	@Override
	public final void close() {
		Closeables.closeQuietly(getResource());
	}
}
