/*
 * Sends each array write to the wrapped stream in one call, instead of FilterOutputStream's
 * default of one write per byte; subclasses add the rest.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ForwardingOutputStream extends FilterOutputStream {

	public ForwardingOutputStream(OutputStream delegate) {
		super(delegate);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		this.out.write(buffer);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		this.out.write(buffer, offset, count);
	}
}
