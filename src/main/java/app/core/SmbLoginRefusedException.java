package app.core;

import java.io.IOException;

/** An SMB server refused the login (wrong user name or password, or no guest access). */
public final class SmbLoginRefusedException extends IOException {
    public SmbLoginRefusedException(String message) {
        super(message);
    }
}
