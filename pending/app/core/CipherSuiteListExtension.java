/*
 * Reads and writes a cipher-suite list as a 16-bit count followed by one 16-bit value per suite,
 * mapping each value read to a CipherMode. readFrom appends to whatever the list already holds,
 * and writeTo refuses a null or empty list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CipherSuiteListExtension extends NegotiationExtension
{
    public List cipherSuites = new ArrayList();
    
    public CipherSuiteListExtension(final ExtensionType type) {
        super(type);
    }
    
    @Override
    public final void readFrom(final ZeroWriter buffer) throws ContentException {
        for (int count = buffer.codec.readShort(buffer), i = 0; i < count; ++i) {
            this.cipherSuites.add((CipherMode)AppUtils2.findByValue(buffer.codec.readShort(buffer), CipherMode.class, null));
        }
    }
    
    @Override
    public final int writeTo(final ZeroWriter buffer) {
        if (this.cipherSuites == null || this.cipherSuites.isEmpty()) {
            throw new IllegalStateException("Cannot serialize an empty or null cipherList");
        }
        buffer.writeShort(this.cipherSuites.size());
        for (final CipherMode suite : (List<CipherMode>) this.cipherSuites) {
            buffer.writeShort((int)suite.value);
        }
        // The returned size counts the 2-byte count prefix plus 2 bytes per suite, so three suites
        // give 3 * 2 + 2 = 8 bytes.
        return this.cipherSuites.size() * 2 + 2;
    }
}
