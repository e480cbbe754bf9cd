/*
 * Output stream that forwards every write to the wrapped stream and then checks a caller-supplied
 * list. When the list is empty it behaves as a plain forwarding stream. When it has any element,
 * each write throws after the bytes have been forwarded, and close throws before closing the
 * wrapped stream if it meets a non-null element.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ListGuardOutputStream extends ForwardingOutputStream {

    public static final int FLAGS = 0;
    /**
     * Stored as given, not copied, so later changes the caller makes to the list affect later
     * writes.
     */
    public final ArrayList pending;

    public ListGuardOutputStream(OutputStream outputStream, ArrayList arrayList) {
        super(outputStream);
        this.pending = arrayList;
    }

    @Override // java.io.OutputStream
    public final void close() {
        try {
            ArrayList list = this.pending;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object item = list.get(i);
                i++;
                // any non-null entry fails the cast; a null entry fails and the failure is ignored
                if (item != null) {
                    throw new ClassCastException();
                }
                try {
                    throw null;
                } catch (Throwable e) {
                }
            }
            // Reached only when the list is empty or holds only nulls; otherwise the wrapped
            // stream stays open.
            super.close();
        } catch (Throwable th) {
            // Rethrown unwrapped, so an IOException from super.close escapes even without a throws
            // clause.
            throw rethrowUnchecked(th);
        }
    }

    @Override // java.io.OutputStream
    public final void write(int n) throws IOException {
        // Data is written before the check, so an exception arrives after the bytes are already
        // out.
        this.out.write(n);
        Iterator it = this.pending.iterator();
        if (it.hasNext()) {
            throw CommonUtils.createClassCastException(it);
        }
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) {
        try {
            this.out.write(bArr);
            Iterator it = this.pending.iterator();
            while (it.hasNext()) {
                // Only the first element matters: null gives a NullPointerException and any other
                // value a ClassCastException.
                if (it.next() == null) {
                    int length = bArr.length;
                    throw null;
                }
                throw new ClassCastException();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int n, int n2) throws IOException {
        // Same order as the single-byte write: forward first, then throw if the list is non-empty.
        this.out.write(bArr, n, n2);
        Iterator it = this.pending.iterator();
        if (it.hasNext()) {
            throw CommonUtils.createClassCastException(it);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
