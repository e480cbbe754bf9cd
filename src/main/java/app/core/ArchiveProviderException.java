package app.core;

import java.io.IOException;

/** The provider answered a catch-up request with something other than the programme. */
public final class ArchiveProviderException extends IOException {
    public ArchiveProviderException(String message) {
        super(message);
    }
}
