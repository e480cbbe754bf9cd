/*
 * Referral feature flags whose values are distinct single bits (2 and 4), returned by getValue.
 */
package app.core;

public enum ReferralFeature implements ValueSource {
    NameListReferral(0x0002),
    TargetSetBoundary(0x0004);

    public final long value;

    ReferralFeature(long longValue) {
        this.value = longValue;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
