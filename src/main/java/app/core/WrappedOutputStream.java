/*
 * An OutputStream wrapper with two modes chosen by constructor. Kind 0, built from any
 * OutputStream, forwards close, flush and writes, and turns storage failures into
 * ProviderException with the provider.buffer.storage_failed code. Kind 1, built from a
 * FileOutputStream, forwards flush and writes directly and does nothing on close. Each method ends
 * in a catch that rethrows unchanged, so checked exceptions can escape methods that declare none.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

public final class WrappedOutputStream extends OutputStream {
    /**
     * Set only by the constructors: 0 for the wrapping mode, 1 for the file mode.
     */
    public final int kind;

    public final OutputStream stream;

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    Set codes = ProviderException.ERROR_CODES;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        this.stream.close();
                        break;
                    } catch (ProviderException e) {
                        throw e;
                    } catch (CancellationException e2) {
                        throw e2;
                    } catch (IOException e3) {
                        // Any other IOException or RuntimeException from the wrapped stream
                        // becomes a ProviderException with the storage_failed code and the
                        // original as its cause.
                        throw new ProviderException("provider.buffer.storage_failed", e3);
                    } catch (RuntimeException e4) {
                        throw new ProviderException("provider.buffer.storage_failed", e4);
                    }
                default:
                    // The file variant leaves its stream open.
                    break;
            }
        } catch (Throwable t) {
            // Rethrows without wrapping, so a ProviderException or a cancellation reaches the
            // caller unchanged.
            throw rethrow(t);
        }
    }

    @Override
    public final void flush() {
        try {
            OutputStream outputStream = this.stream;
            switch (this.kind) {
                case 0:
                    Set set = ProviderException.ERROR_CODES;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        outputStream.flush();
                        break;
                    } catch (ProviderException e) {
                        throw e;
                    } catch (CancellationException e2) {
                        throw e2;
                    } catch (IOException e3) {
                        throw new ProviderException("provider.buffer.storage_failed", e3);
                    } catch (RuntimeException e4) {
                        throw new ProviderException("provider.buffer.storage_failed", e4);
                    }
                default:
                    // The file mode passes flush straight through, so an IOException propagates as
                    // it is.
                    outputStream.flush();
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final void write(int i) {
        try {
            OutputStream outputStream = this.stream;
            switch (this.kind) {
                case 0:
                    Set set = ProviderException.ERROR_CODES;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        // Only the low 8 bits of i are written, as OutputStream.write(int)
                        // defines.
                        outputStream.write(i);
                        break;
                    } catch (ProviderException e) {
                        throw e;
                    } catch (CancellationException e2) {
                        throw e2;
                    } catch (IOException e3) {
                        throw new ProviderException("provider.buffer.storage_failed", e3);
                    } catch (RuntimeException e4) {
                        throw new ProviderException("provider.buffer.storage_failed", e4);
                    }
                default:
                    // The file mode writes the byte without translating failures.
                    outputStream.write(i);
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * File mode: failures are not translated, and close leaves the file open.
     */
    public WrappedOutputStream(FileOutputStream fileOutputStream) {
        this.kind = 1;
        this.stream = fileOutputStream;
    }

    /**
     * Wrapping mode: close closes this stream, and failures become ProviderException.
     */
    public WrappedOutputStream(OutputStream outputStream) {
        this.kind = 0;
        this.stream = outputStream;
    }

    @Override
    public void write(byte[] b) throws IOException {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(b, "b");
                // Kind 1 writes the whole array in one call, bypassing the three-argument
                // override.
                this.stream.write(b);
                break;
            default:
                // Kind 0 goes through OutputStream.write(byte[]), which calls write(b, 0,
                // b.length) on this object and so gets the ProviderException translation.
                super.write(b);
                break;
        }
    }

    @Override
    public final void write(byte[] bytes, int off, int len) {
        try {
            OutputStream outputStream = this.stream;
            switch (this.kind) {
                case 0:
                    // Throws on a null array before touching the stream; an
                    // IndexOutOfBoundsException raised by the wrapped stream for a bad off or len
                    // is a RuntimeException and so comes back wrapped as storage_failed.
                    Intrinsics.checkNotNullParameter(bytes, "b");
                    Set set = ProviderException.ERROR_CODES;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        outputStream.write(bytes, off, len);
                        break;
                    } catch (ProviderException e) {
                        throw e;
                    } catch (CancellationException e2) {
                        throw e2;
                    } catch (IOException e3) {
                        throw new ProviderException("provider.buffer.storage_failed", e3);
                    } catch (RuntimeException e4) {
                        throw new ProviderException("provider.buffer.storage_failed", e4);
                    }
                default:
                    Intrinsics.checkNotNullParameter(bytes, "bytes");
                    outputStream.write(bytes, off, len);
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
