/*
 * Server feature flags whose values are distinct single bits (1, 2 and 4), returned by getValue.
 */
package app.core;

public enum ServerFeature implements ValueSource {
    ReferralServers(0x00001),
    StorageServers(0x00002),
    TargetFailback(0x00004);

    public final long value;

    ServerFeature(long longValue) {
        this.value = longValue;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
