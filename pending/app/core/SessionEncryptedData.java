/*
 * Message2 whose text form names the session id taken from its header.
 */
package app.core;

public final class SessionEncryptedData extends Message2 {
    public SessionEncryptedData(Header header, byte[] bArr) throws ContentException {
        super(header, bArr);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encrypted for session id << ");
        // The header must be a SessionHeader, or this cast fails with ClassCastException.
        return CoreUtils.appendLongAndString(sb, ((SessionHeader) ((Header) this.header)).sessionId, " >>");
    }
}
