package app.core;

import java.util.Locale;

/**
 * The account a source logs in as: its kind, server address and credentials (or MAC). Sources of
 * the same account share their login session and their stream slots.
 */
public final class SourceKeys {
    private SourceKeys() {
    }

    public static String keyFor(Config source) {
        String address = source.getAddress().trim();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return source.getKind().name() + "|" + address.toLowerCase(Locale.ROOT) + "|" + source.getUsername() + "|" + source.getPassword()
                + "|" + source.getMac().toUpperCase(Locale.ROOT);
    }
}
