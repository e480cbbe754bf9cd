package app.core;

import java.util.Set;

/**
 * What a source edit is checked against (SourceValidator.validateSource): the content addresses
 * the app may read, and the number of sources there are when one is added.
 */
public final class ProviderConfig {
    public final Set m3uUrls;
    public final int sourceCount;

    /** The last argument marks the decompiled default mask; the values are always taken as given. */
    public ProviderConfig(Set m3uUrls, int sourceCount, int mask) {
        this.m3uUrls = m3uUrls;
        this.sourceCount = sourceCount;
    }
}
