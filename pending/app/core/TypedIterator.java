/*
 * Adapts one of three sources to an Iterator, chosen by type. Type 0 wraps each String of an
 * iterator in a StringValue. Type 1 yields the Strings as they are; the NamedValueMap constructor
 * uses it for the map's keys. Any other type reads objects from an Asn1ObjectStream.
 */
package app.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TypedIterator implements Iterator {
    public final int type;
    public final Object source;

    public TypedIterator(int i, Object obj) {
        this.type = i;
        this.source = obj;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.type) {
            case 0:
                return ((Iterator) this.source).hasNext();
            case 1:
                return ((Iterator) this.source).hasNext();
            default:
                try {
                    // More items exist only while available() is positive. An IOException ends the
                    // iteration instead of propagating.
                    return ((Asn1ObjectStream) this.source).available() > 0;
                } catch (IOException unused) {
                    return false;
                }
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.type) {
            case 0:
                return new StringValue((String) ((Iterator) this.source).next());
            case 1:
                return (String) ((Iterator) this.source).next();
            default:
                try {
                    return ((Asn1ObjectStream) this.source).readObject();
                } catch (Exception e) {
                    // Any read failure becomes a NoSuchElementException that keeps only the
                    // message, not the original exception as its cause.
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        switch (this.type) {
            case 1:
                throw new UnsupportedOperationException("Remove not supported");
            // Type 0 also lands here, so it reports the ASN.1 message.
            default:
                throw new UnsupportedOperationException("Remove not supported on ASN.1 InputStream iterator");
        }
    }

    public TypedIterator(NamedValueMap namedValueMap) {
        this.type = 1;
        this.source = namedValueMap.map.keySet().iterator();
    }
}
