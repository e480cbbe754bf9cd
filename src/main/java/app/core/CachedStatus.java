/*
 * Immutable snapshot of a premium status. It records whether premium is held, an optional end
 * time, an optional state string, a cancelled flag, the time it was checked and a separately
 * tracked seenMaxMillis. A changed value comes only from withSeenMillis, which copies the other
 * five fields and replaces seenMaxMillis. equals and hashCode cover all six fields, so two
 * snapshots that differ only in seenMaxMillis are unequal and hash differently in most cases.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CachedStatus {

    private final boolean premium;

    /**
     * Boxed so it can be null; equals, hashCode and toString all accept null.
     */
    private final Long untilMillis;

    /**
     * May be null; a null state hashes as 0 and prints as "null".
     */
    private final String state;

    private final boolean cancelled;

    private final long checkedAtMillis;

    /**
     * The only field withSeenMillis replaces.
     */
    private final long seenMaxMillis;

    public CachedStatus(boolean premium, Long untilMillis, String state, boolean cancelled, long checkedAtMillis, long seenMaxMillis) {
        this.premium = premium;
        this.untilMillis = untilMillis;
        this.state = state;
        this.cancelled = cancelled;
        this.checkedAtMillis = checkedAtMillis;
        this.seenMaxMillis = seenMaxMillis;
    }

    /**
     * Static copy helper: cachedStatus must be non-null, and the result has j as seenMaxMillis
     * with every other field unchanged.
     */
    public static CachedStatus withSeenMillis(CachedStatus cachedStatus, long j) {
        boolean premium = cachedStatus.premium;
        Long untilMillis = cachedStatus.untilMillis;
        String state = cachedStatus.state;
        boolean cancelled = cachedStatus.cancelled;
        long checkedAtMillis = cachedStatus.checkedAtMillis;

        return new CachedStatus(premium, untilMillis, state, cancelled, checkedAtMillis, j);
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final long getCheckedAtMillis() {
        return this.checkedAtMillis;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    /** When the backend checked this status (its own clock where it gave one). */
    public final long getFetchedAt() {
        // Returns the same field as getCheckedAtMillis.
        return this.checkedAtMillis;
    }

    public final long getSeenMaxMillis() {
        return this.seenMaxMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CachedStatus)) {
            return false;
        }

        CachedStatus cachedStatus = (CachedStatus) obj;

        if (this.premium != cachedStatus.premium) {
            return false;
        }

        // Intrinsics.areEqual treats two nulls as equal and one null as unequal.
        if (!Intrinsics.areEqual(this.untilMillis, cachedStatus.untilMillis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, cachedStatus.state)) {
            return false;
        }
        if (this.cancelled != cachedStatus.cancelled) {
            return false;
        }
        if (this.checkedAtMillis != cachedStatus.checkedAtMillis) {
            return false;
        }

        return this.seenMaxMillis == cachedStatus.seenMaxMillis;
    }

    public final String getState() {
        return this.state;
    }

    public final Long getUntilMillis() {
        return this.untilMillis;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme; booleans contribute 1231 for true and 1237 for false, as
        // Boolean.hashCode does.
        int premiumHash = (this.premium ? 1231 : 1237) * 31;
        Long l = this.untilMillis;

        // A null untilMillis contributes 0.
        int untilHash = (premiumHash + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.state;

        int stateHash = (((untilHash + (str != null ? str.hashCode() : 0)) * 31) + (this.cancelled ? 1231 : 1237)) * 31;
        long j = this.checkedAtMillis;
        // Each long folds its high half into its low half with XOR, as Long.hashCode does; for
        // example, 1L << 32 gives 1 ^ 0 = 1.
        int i = (stateHash + ((int) (j ^ (j >>> 32)))) * 31;
        long j2 = this.seenMaxMillis;

        return i + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, e.g. Cached(premium=true, untilMillis=null,
        // state=null, cancelled=false, checkedAtMillis=5, seenMaxMillis=7).
        StringBuilder sb = new StringBuilder("Cached(premium=");
        sb.append(this.premium);

        sb.append(", untilMillis=");
        sb.append(this.untilMillis);

        sb.append(", state=");
        sb.append(this.state);

        sb.append(", cancelled=");
        sb.append(this.cancelled);

        sb.append(", checkedAtMillis=");
        sb.append(this.checkedAtMillis);

        sb.append(", seenMaxMillis=");
        sb.append(this.seenMaxMillis);

        sb.append(')');
        return sb.toString();
    }
}
