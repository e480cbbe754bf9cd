/*
 * Two-argument function run under the ParentalGate lock. It takes a pair whose first item is the
 * StoredHash an attempt was judged against, plus the judged result, and returns the final result
 * paired with that hash, or null if the stored hash changed meanwhile. A pending retry time turns
 * any result into a Wait. An acceptance clears the failure count and can extend lockedUntil, while
 * a rejection counts a failure and, from the fifth on, sets a 30 s retry time.
 */
package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/** Applies the stored retry lockout to a judged attempt and records its success or failure. */
public final class RetryGate implements Function2 {
     public final ParentalGate owner;
     public final String attemptTag;
     public final boolean resetWindow;

    public RetryGate(ParentalGate owner, String attemptTag, boolean resetWindow) {
        this.owner = owner;
        this.attemptTag = attemptTag;
        this.resetWindow = resetWindow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ParentalGate gate = owner;
        String attempt = attemptTag;
        boolean resetWindow = this.resetWindow;
        Pair pair = (Pair) obj;
        VerifyErrorCode judged = (VerifyErrorCode) obj2;
        Intrinsics.checkNotNullParameter(pair, "<destruct>");
        Intrinsics.checkNotNullParameter(judged, "judged");
        StoredHash stored = (StoredHash) pair.getFirst();
        synchronized (gate.lock) {
            StoredHash readStoredHash = gate.readStoredHash();
            // With no stored hash, a fixed built-in hash is compared instead.
            if (readStoredHash == null) {
                readStoredHash = new StoredHash("T3JiaXRBSSB0diAwMDAwGg==", "QP0OjFRqD1DG7yAkqAiINpSweiTBlfuLmG1Xt0I7qm8=");
            }
            // A hash that changed while the attempt was judged yields null and leaves the counters
            // untouched.
            if (!readStoredHash.equals(stored)) {
                return null;
            }
            // A judged Wait passes through unchanged, without touching the counters.
            if (judged instanceof Wait) {
                return new Pair(judged, stored);
            }
            long now = ((Number) gate.sourceProvider.call()).longValue();
            long retryAt = gate.prefs.getLong("retry_at", 0L);
            Intrinsics.checkNotNullParameter(attempt, "attempt");
            // Rounds the wait up to whole seconds: retryAt 12,001 ms after now gives (12001 + 999)
            // / 1000 = 13. An empty attempt is rejected whatever was judged.
            VerifyErrorCode result = now < retryAt ? new Wait((int) ((retryAt - now + 999) / 1000)) : attempt.length() == 0 ? VerifySuccess.REJECTED : judged.equals(VerifySuccess.ACCEPTED) ? VerifySuccess.ACCEPTED : VerifySuccess.REJECTED;
            if (result.equals(VerifySuccess.ACCEPTED)) {
                gate.prefs.edit().putInt("failures", 0).remove("retry_at").commit();
                if (resetWindow) {
                    // Keeps the gate open for 300,000 ms (5 min) from the time pinProvider gives.
                    gate.lockedUntil = ((Number) gate.pinProvider.call()).longValue() + 300000L;
                }
            } else if (result.equals(VerifySuccess.REJECTED)) {
                int fails = gate.prefs.getInt("failures", 0) + 1;
                // Failures 1 to 4 store retry_at 0, which never blocks; the fifth and each later
                // failure block for 30 s.
                gate.prefs.edit().putInt("failures", fails).putLong("retry_at", fails >= 5 ? now + 30000L : 0L).commit();
            } else if (!(result instanceof Wait)) {
                throw new FormattedException(false);
            }
            return new Pair(result, stored);
        }
    }
}
