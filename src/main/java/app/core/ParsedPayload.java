/*
 * Immutable holder for a config, its list of items and raw bytes, stored as given without copying.
 */
package app.core;

import java.util.List;

public final class ParsedPayload {
    public final byte[] data;
    public final Config descriptor;
    public final Object items;

    public ParsedPayload(Config config, List items, byte[] data) {
        this.descriptor = config;
        this.items = items;
        this.data = data;
    }
}
