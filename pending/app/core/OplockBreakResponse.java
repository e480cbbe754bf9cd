/*
 * An SMB2 response parsed into a Kk0 header from a byte array or an nl0 buffer. It can tell
 * whether it is an oplock break and can build a nested response.
 */
package app.core;

import app.core.Kk0;
import app.core.Nc;
import app.core.dD;
import app.core.nl0;
import app.core.xk0;

public class OplockBreakResponse extends dD {
    public OplockBreakResponse(byte[] buffer) throws Nc {
        super(new Kk0(), buffer);
    }

    /**
     * True only when header field f is -1 and the command e is SMB2_OPLOCK_BREAK. toString prints
     * f as the message id.
     */
    public final boolean isOplockBreak() {
        return ((Kk0) this.A).f == -1 && ((Kk0) this.A).e == xk0.SMB2_OPLOCK_BREAK;
    }

    public OplockBreakResponse getNested() throws Nc {
        // A nonzero header l yields a new response parsed from B. Zero yields null, so callers
        // must check for it.
        if (((Kk0) this.A).l != 0) {
            return new OplockBreakResponse((nl0) this.B);
        } else {
            return null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(((Kk0) this.A).e);
        sb.append(" with message id << ");
        // Produces the command, then " with message id << ", the id and " >>".
        return CoreUtils.appendLongAndString(sb, ((Kk0) this.A).f, " >>");
    }

    /**
     * Parses from an nl0 buffer with a fresh Kk0 header, as the byte-array constructor does.
     */
    public OplockBreakResponse(nl0 buffer) throws Nc {
        super(new Kk0(), buffer);
    }

}
