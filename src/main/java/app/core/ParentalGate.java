/*
 * Stores a PIN as a Base64 salt and a Base64 PBKDF2 key. When nothing is stored, or the stored
 * pair equals the built-in default pair, there is no own PIN. requestVerification snapshots the
 * pair and retry_at, then lets DispatchTask2 and RetryGate judge the attempt. lockedUntil opens a
 * window in which isUnlocked is true, and reset, clearRetryLock and replaceHash close it by
 * setting 0. Listeners learn of changes through LibraryChange events sent to dispatcher.convert.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Base64;

import java.security.SecureRandom;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

/**
 * Holds the parental PIN as a salt and hash pair, plus the locked group and media-source sets,
 * all in the "parental" preferences. Every read-modify-write of those entries runs under lock.
 */
public final class ParentalGate {
    public final ActionDispatcher2 dispatcher;
    public final LockedCache exclusions;
    public final SharedPreferences prefs;
    public final Object lock;
    public final ResultTask pinProvider;
    public final ResultTask sourceProvider;
    /**
     * isRetryBlocked compares this against pinProvider's clock. It is volatile, so a value written
     * on one thread is seen on another without taking lock.
     */
    public volatile long lockedUntil;

    public ParentalGate(Context context, ActionDispatcher2 dispatcher, LockedCache exclusion) {
        // pinProvider supplies the clock that isRetryBlocked reads; sourceProvider reads
        // wall-clock milliseconds.
        ElapsedRealtimeFunction pinProvider = ElapsedRealtimeFunction.INSTANCE;
        ResultTask sourceProvider = System::currentTimeMillis;
        this.dispatcher = dispatcher;
        this.exclusions = exclusion;
        this.pinProvider = pinProvider;
        this.sourceProvider = sourceProvider;
        prefs = context.getSharedPreferences("parental", Context.MODE_PRIVATE);
        lock = new Object();
    }

    public final boolean isOwnPin() {
        return getPinState() == PinKind.OWN;
    }

    /** Whether the viewer set a PIN of their own. */
    public final boolean hasPin() {
        return isOwnPin();
    }

    /** Locks again: the PIN is asked anew, as after the app starts. */
    public final void reset() {
        lockedUntil = 0L;
    }

    public final boolean isUnlocked() {
        PinKind pin = this.getPinState();
        boolean retryBlocked = this.isRetryBlocked();
        // True with the default PIN, or while pinProvider's clock is still below lockedUntil.
        return pin == PinKind.DEFAULT || retryBlocked;
    }

    public final boolean isRetryBlocked() {
        return ((Number) this.pinProvider.call()).longValue() < lockedUntil;
    }

    public final void dispatchRefresh() {
        LibraryChange refresh = new LibraryChange(SettingsKeys.PARENTAL_KEYS, null, null, null, null, 30);
        dispatcher.convert(refresh);
    }

    public final PinKind getPinState() {
        StoredHash creds = this.readStoredHash();
        // Any stored hash other than the built-in default counts as an own PIN
        if (creds != null && (!Intrinsics.areEqual(creds.salt, "T3JiaXRBSSB0diAwMDAwGg==")
                || !Intrinsics.areEqual(creds.hash, "QP0OjFRqD1DG7yAkqAiINpSweiTBlfuLmG1Xt0I7qm8="))) {
            return PinKind.OWN;
        }
        return PinKind.DEFAULT;
    }

    public final PinStatus getStatus() {
        return new PinStatus(this.getPinState(), this.getGroups(), this.isRetryBlocked());
    }

    public final StoredHash readStoredHash() {
        String salt = prefs.getString("salt", (String)null);
        // Both entries must be present; a salt without a hash, or a hash without a salt, reads as
        // no PIN.
        if (salt != null) {
            String hash = prefs.getString("hash", (String)null);
            if (hash != null) {
                return new StoredHash(salt, hash);
            }
        }

        return null;
    }

    /** {@link #verifyPin}: throws PinException unless the pin is the viewer's PIN. */
    public final StoredHash verify(String pin) {
        return verifyPin(pin);
    }

    public final StoredHash verifyPin(String pin) {
        // Without an own PIN, nothing is checked and the stored pair, possibly null, is returned.
        // An empty pin fails with a null error code before any hashing.
        if (!this.isOwnPin()) {
            return this.readStoredHash();
        } else if (pin.length() == 0) {
            throw new PinException(null);
        } else {
            // The pair's first element is the error code, compared against VerifySuccess.SUCCESS;
            // its second element is the stored pair the PIN was checked against.
            Pair result = this.requestVerification(pin, false);
            VerifyErrorCode verifyError = (VerifyErrorCode) result.getFirst();
            StoredHash verifiedHash = (StoredHash) result.getSecond();
            if (!Intrinsics.areEqual(verifyError, VerifySuccess.SUCCESS)) {
                throw new PinException(verifyError);
            } else {
                return verifiedHash;
            }
        }
    }

    public final void clearRetryLock() {
        lockedUntil = 0L;
        dispatcher.convert(new LibraryChange(SetsKt.emptySet(), null, null, null, CollectionsKt.listOf(LockedState.INSTANCE), 14));
    }

    public final boolean isGroupEnabled(String sourceId, String group) {
        // Group entries are kept as "sourceId:group": source "s1" with group "News" gives
        // "s1:News".
        return this.getGroups().contains(sourceId + ":" + group);
    }

    public final boolean isChannelEnabled(Channel channel) {
        return this.isGroupEnabled(channel.getSourceId(), channel.getGroup());
    }

    public final Set getGroups() {
        // A null from getStringSet falls back to an empty set, so callers never get null.
        Set groups = prefs.getStringSet("groups", SetsKt.emptySet());
        return groups != null ? groups : SetsKt.emptySet();
    }

    public final void updateGroups(Converter mutation) {
        synchronized (lock) {
            // The set from getStringSet must not be changed in place, so it is copied first.
            // Holding lock across read, mutation and write stops concurrent updates from
            // overwriting each other.
            Set draft = CollectionsKt.toMutableSet(this.getGroups());
            mutation.convert(draft);
            PrefsEditor.atomicEdit(prefs, editor -> {
                editor.putStringSet("groups", draft);
                return Unit.INSTANCE;
            });
        }
    }

    public final void setSourceName(String sourceId, String name, String previousName, boolean group) {
        SourceRenameTask task = new SourceRenameTask(this, group, sourceId, name, previousName);
        // The rename runs through exclusions with a 10000 timeout, and listeners are refreshed
        // afterwards.
        exclusions.runWithTimeout(10000L, task);
        this.dispatchRefresh();
    }

    public final boolean isMediaSourceEnabled(String sourceId) {
        return this.getMediaSources().contains(sourceId);
    }

    public final Set getMediaSources() {
        Set sources = prefs.getStringSet("media_sources", SetsKt.emptySet());
        return sources != null ? sources : SetsKt.emptySet();
    }

    public final void updateMediaSources(Converter mutation) {
        synchronized (lock) {
            Set draft = CollectionsKt.toMutableSet(this.getMediaSources());
            mutation.convert(draft);
            PrefsEditor.atomicEdit(prefs, editor -> {
                editor.putStringSet("media_sources", draft);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Keeps the group entries of a source whose group was renamed: "sourceId:previousName" becomes
     * "sourceId:name". A source rename needs nothing, since sources are kept by id.
     */
    public final Object renameKeys(String sourceId, String name, String previousName, boolean group) {
        // Only a group rename that changes the name touches storage. The new key is added only
        // when the old key was present, so renaming "s1:Kids" to "s1:Children" adds nothing if
        // "s1:Kids" was not in the set.
        if (group && previousName != null && !previousName.equals(name)) {
            updateGroups(draft -> {
                Set groups = (Set) draft;
                if (groups.remove(sourceId + ":" + previousName)) {
                    groups.add(sourceId + ":" + name);
                }
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }

    /** A stored pair for the PIN; null stands for no PIN. */
    public static StoredHash hashPin(String pin) {
        return createPinHash(pin);
    }

    /** Verifies the current PIN, when one is set, and returns the stored pair it was checked against. */
    public final StoredHash verifyCurrent(String pin) {
        return verifyPin(pin);
    }

    /** Locks parental control at once: unlocked channels need the PIN again. */
    public final void lock() {
        clearRetryLock();
    }

    /** Tells listeners that the parental settings changed. */
    public final void notifyChanged() {
        dispatchRefresh();
    }

    public final boolean replaceHash(StoredHash next, Converter block) {
        boolean replaced;
        synchronized (lock) {
            // block sees the pair stored now and decides whether to replace it; false writes
            // nothing. A null next writes null salt and hash, which SharedPreferences treats as
            // removing both keys, and the gate then has no own PIN.
            if (!(Boolean) block.convert(this.readStoredHash())) {
                replaced = false;
            } else {
                PrefsEditor.atomicEdit(prefs, editor -> {
                    editor.putString("salt", next != null ? next.salt : null);
                    editor.putString("hash", next != null ? next.hash : null);
                    return Unit.INSTANCE;
                });
                // Any change of PIN also closes the window opened by lockedUntil.
                lockedUntil = 0L;
                replaced = true;
            }
        }
        return replaced;
    }

    // Retries until the outcome was computed against an unchanged snapshot of the stored hash
    public final Pair requestVerification(String pin, boolean flag) {
        DispatchTask2 attempt = new DispatchTask2(29, pin, this);
        RetryGate step = new RetryGate(this, pin, flag);
        Object outcome;
        do {
            Pair snapshot;
            // Lock is held only while the snapshot is read; attempt runs outside it, and a null
            // from RetryGate starts another round.
            synchronized (lock) {
                StoredHash stored = this.readStoredHash();
                if (stored == null) {
                    // With nothing stored, verification runs against the built-in default pair,
                    // the same pair that getPinState treats as no own PIN.
                    stored = new StoredHash("T3JiaXRBSSB0diAwMDAwGg==", "QP0OjFRqD1DG7yAkqAiINpSweiTBlfuLmG1Xt0I7qm8=");
                }
                Long retryAt = prefs.getLong("retry_at", 0L);
                snapshot = new Pair(stored, retryAt);
            }
            outcome = step.invoke(snapshot, attempt.convert(snapshot));
        } while (outcome == null);
        return (Pair) outcome;
    }

    public static byte[] derivePinKey(String pin, byte[] salt) {
        try {
            char[] chars = pin.toCharArray();
            // 100000 PBKDF2-HMAC-SHA1 iterations produce a 256-bit key: 32 bytes, which encode to
            // 44 Base64 characters.
            PBEKeySpec spec = new PBEKeySpec(chars, salt, 100000, 256);

            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                return factory.generateSecret(spec).getEncoded();
            } finally {
                // clearPassword wipes the spec's internal copy of the PIN, even when key
                // generation fails.
                spec.clearPassword();
            }
        } catch (Throwable thrown) {
            // Checked failures such as NoSuchAlgorithmException leave unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public static StoredHash createPinHash(String pin) {
        // Only 4 to 8 ASCII digits pass: "1234" does, while "123" and "12a4" throw
        // IllegalArgumentException.
        if (!Pattern.compile("[0-9]{4,8}").matcher(pin).matches()) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            // Each call draws a fresh 16-byte random salt, so hashing the same PIN twice gives
            // different pairs; 16 bytes encode to 24 Base64 characters.
            byte[] salt = new byte[16];
            (new SecureRandom()).nextBytes(salt);
            String encodedSalt = Base64.getEncoder().encodeToString(salt);
            String encodedHash = Base64.getEncoder().encodeToString(derivePinKey(pin, salt));
            return new StoredHash(encodedSalt, encodedHash);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is rethrown unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
