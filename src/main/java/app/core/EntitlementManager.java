/*
 * Decides whether the signed-in account holds a premium entitlement and keeps that status sealed
 * in SharedPreferences under "cached". fetchEntitlement calls the API, checks the reply's
 * signature when public keys are configured and parses it. Under the prefs monitor it then stores
 * a CachedStatus and posts a task to the main executor when something changed. computeEntitled
 * reads the stored status through ArrayIterators with the seal and the clock. refreshState
 * compares that answer with lastEntitled and sends a LibraryChange event when it flips. Every
 * feature check ends in refreshState, so the answer does not depend on which feature is asked
 * about.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.SharedPreferences;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class EntitlementManager {
    public final AuthManager account;
    public final ApiClient api;
    public final SharedPreferences prefs;
    public final Executor lane;
    public final Executor mainExecutor;
    /**
     * Set to true in the constructor and final, so computeEntitled never fails because of it.
     */
    public final boolean enabled;
    public final CacheSeal seal;
    public final ResultTask clock;
    public final Converter events;
    public final Function2 transform;
    public final CopyOnWriteArrayList listeners;
    /**
     * Guards lastEntitled, so the read, compare and write in refreshState happen as one step.
     */
    public final Object stateLock;
    public final Object lock;
    public boolean lastEntitled;
    public boolean scheduled;
    /**
     * In-memory copy of the stored status. It is volatile so readers see writes made under the
     * prefs monitor.
     */
    public volatile CachedStatus cached;
    public long generation;
    /**
     * Returned for a stale expected version, for a missing token, and when the session changes
     * during a fetch.
     */
    public static final ApiError REVOKED_RESULT = new ApiError("session.revoked", 401, null);
    public static final Codec LOCK = new Codec();
    public static final WeakHashMap instances = new WeakHashMap();

    public EntitlementManager(AuthManager account, ApiClient api, SharedPreferences prefs, Executor lane, Executor mainExecutor, Converter events) {
        DefaultCacheSeal seal = DefaultCacheSeal.INSTANCE;
        SystemClockAction clock = SystemClockAction.INSTANCE;
        DefaultTransforms transform = new DefaultTransforms(8);
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(lane, "lane");
        Intrinsics.checkNotNullParameter(mainExecutor, "main");
        this.account = account;
        this.api = api;
        this.prefs = prefs;
        this.lane = lane;
        this.mainExecutor = mainExecutor;
        this.enabled = true;
        this.seal = seal;
        this.clock = clock;
        this.events = events;
        this.transform = transform;
        // Starts from the status already stored under "cached", decoded with the seal.
        this.cached = (CachedStatus) ArrayIterators.decoderFor(this.seal).decode("cached", prefs.getString("cached", null));
        this.listeners = new CopyOnWriteArrayList();
        this.stateLock = new Object();
        // lastEntitled starts at the current answer, so refreshState emits an event only after it
        // really changes.
        this.lastEntitled = computeEntitled();
        account.listeners.add(new ActionDispatcher4(15, this));
        this.lock = new Object();
    }

    // Bits 2 and 4 of defaults select the default version and callback.
    public static void refresh(EntitlementManager manager, Long expectedAccountVersion, Converter callback, int defaults) {
        Long version = (defaults & 2) != 0 ? null : expectedAccountVersion;
        Converter onDone = (defaults & 4) != 0 ? new ActionDispatcher5(27) : callback;
        // Builds the task with the chosen version and runs it on the lane executor together with
        // onDone.
        BackgroundTask task = new BackgroundTask(8, manager, null, version);
        manager.lane.execute(new DispatchTask9(4, task, manager, onDone));
    }

    public final boolean isFeatureEnabled(PremiumFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        // The feature is only null-checked. All features share one answer, and each call may also
        // publish a change event.
        return refreshState();
    }

    // The same check under the names its callers use.
    public final boolean hasFeature(PremiumFeature feature) {
        return isFeatureEnabled(feature);
    }

    public final boolean isAllowed(PremiumFeature feature) {
        return isFeatureEnabled(feature);
    }

    public final boolean isAvailable(PremiumFeature feature) {
        return isFeatureEnabled(feature);
    }

    public final boolean isEnabled(PremiumFeature feature) {
        return isFeatureEnabled(feature);
    }

    public final boolean isUnlocked(PremiumFeature feature) {
        return isFeatureEnabled(feature);
    }

    public final boolean refreshState() {
        boolean entitled;
        boolean changed;
        // Computing and recording happen under stateLock, so two callers cannot both report the
        // same flip.
        synchronized (this.stateLock) {
            entitled = computeEntitled();
            changed = entitled != this.lastEntitled;
            this.lastEntitled = entitled;
        }
        // The event is sent outside the lock and only on a change. False then true gives one
        // LibraryChange holding Licence(true), and a repeated true gives none.
        if (changed) {
            Converter events = this.events;
            Licence licence = new Licence(entitled);
            events.convert(new LibraryChange(EmptySet.INSTANCE, null, null, null, CollectionsKt.listOf(licence), 14));
        }
        return entitled;
    }

    public final void clearCache() {
        SharedPreferences sharedPreferences = this.prefs;
        // Locks the prefs object, the same monitor that reloadCache and fetchEntitlement use.
        synchronized (sharedPreferences) {
            // Entitlement is read before clearing. The main-executor task is posted only if it was
            // true.
            boolean prev = ArrayIterators.isEntitled(sharedPreferences, ((Number) this.clock.call()).longValue(), this.seal);
            this.cached = null;
            saveCache(null);
            if (prev) {
                this.mainExecutor.execute(new DelayedTask2(17, this));
            }
        }
    }

    public final boolean computeEntitled() {
        // Requires an auth token, a stored status the seal accepts as entitled at the current
        // clock, and enabled.
        if (this.account.getAuthToken() != null) {
            long now = ((Number) this.clock.call()).longValue();
            CacheSeal seal = this.seal;
            if (ArrayIterators.isEntitled(this.prefs, now, seal) && this.enabled) {
                return true;
            }
        }
        return false;
    }

    public final void reloadCache() {
        SharedPreferences store = this.prefs;
        synchronized (store) {
            SharedPreferences store2 = this.prefs;
            CachedStatus stored = (CachedStatus) ArrayIterators.decoderFor(this.seal).decode("cached", store2.getString("cached", null));
            if (stored == null) {
                // A stored value that fails to decode keeps the in-memory copy. Only a missing key
                // clears it.
                if (this.prefs.getString("cached", null) == null) {
                    this.cached = null;
                }
            } else {
                long now = ((Number) this.clock.call()).longValue();
                // The seen time only moves forward: stored 5000 with clock 4000 stays 5000, and
                // with clock 6000 it becomes 6000.
                CachedStatus updated = CachedStatus.withSeenMillis(stored, Math.max(stored.getSeenMaxMillis(), now));
                // The new copy is adopted only if nothing changed or the write succeeded, so
                // memory never runs ahead of prefs.
                if (updated.equals(stored) || ArrayIterators.writeCached(this.prefs, updated, this.seal)) {
                    this.cached = updated;
                }
            }
        }
        // Runs after the prefs lock is released, so any change event is sent without that monitor
        // held.
        refreshState();
    }

    public final void saveCache(CachedStatus status) {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullParameter(prefs, "store");
        CacheSeal seal = this.seal;
        Intrinsics.checkNotNullParameter(seal, "seal");
        // A null status or a failed write removes the key, so no older status is left behind.
        if (status != null && ArrayIterators.writeCached(prefs, status, seal)) {
            return;
        }
        prefs.edit().remove("cached").apply();
    }

    public final Result fetch(Receipt request, Long expectedAccountVersion) {
        return fetchEntitlement(request, expectedAccountVersion);
    }

    public final Result fetchEntitlement(Receipt request, Long expectedAccountVersion) {
        // The token and account version are captured before the call and checked again under the
        // lock, so a reply for a replaced session is discarded.
        String token = this.account.getAuthToken();
        long accountVersion = this.account.version;
        // A caller that expects another version gets the revoked result without a network call.
        if (expectedAccountVersion != null && expectedAccountVersion.longValue() != accountVersion) {
            return REVOKED_RESULT;
        }
        if (token == null) {
            // Without a token, any cached entitlement is cleared before revoked is returned.
            clearCache();
            return REVOKED_RESULT;
        }
        ApiClient api = this.api;
        api.getClass();
        Result v = api.call("entitlement", null, new DispatchTask2(26, request, api));
        Map keys = api.publicKeys;
        verified:
        {
            // The signature is checked only when public keys are configured and the reply is a
            // successful JSON object. Other results pass through unchanged.
            if (!keys.isEmpty()) {
                OkResult result;
                if (v instanceof OkResult) {
                    result = (OkResult) v;
                } else {
                    result = null;
                }
                if (result != null) {
                    JsonElement jsonElement = (JsonElement) result.value;
                    if (jsonElement != null) {
                        if (!(jsonElement instanceof JsonObject)) {
                            jsonElement = null;
                        }
                        if (jsonElement != null) {
                            JsonObject obj = jsonElement.getAsJsonObject();
                            try {
                                String sig = ApiClient.optString("sig", obj);
                                String keyId = ApiClient.optString("key_id", obj);
                                String pem = keyId != null ? (String) keys.get(keyId) : null;
                                // The key is chosen by key_id. A missing signature or an unknown
                                // key id falls through to the bad-signature error, just like a
                                // failed check.
                                if (sig != null && pem != null) {
                                    ((DeviceIdentityStore) api.identityStore).getClass();
                                    // Verification covers premium, until, state, source, cancelled
                                    // and server_now together with the signature and the chosen
                                    // key.
                                    if (MediaUtils2.verifyEntitlementSignature(DeviceKeyStore.INSTANCE.getPublicKeyInfo().publicKey, ApiClient.getBoolean("premium", obj), ApiClient.optString("until", obj), ApiClient.optString("state", obj), ApiClient.optString("source", obj), ApiClient.getBoolean("cancelled", obj), ApiClient.getString("server_now", obj), sig, pem)) {
                                        break verified;
                                    }
                                }
                            } catch (RuntimeException | GeneralSecurityException e) {
                                // A response that cannot be verified counts as badly signed.
                            }
                            v = new ApiError("entitlement.bad_signature", 502, null);
                        }
                    }
                }
            }
        }
        Result transformed;
        if (v instanceof OkResult) {
            try {
                JsonElement value = (JsonElement) ((OkResult) v).value;
                // A null body and any parse failure, including a malformed timestamp, become
                // response.invalid with status 502.
                if (value == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                JsonObject obj3 = value.getAsJsonObject();
                // server_now is required, while until may be absent.
                String serverNow = ApiClient.getString("server_now", obj3);
                // The timestamps are parsed only to reject malformed responses.
                OffsetDateTime.parse(serverNow).toInstant().toEpochMilli();
                String until = ApiClient.optString("until", obj3);
                if (until != null) {
                    OffsetDateTime.parse(until).toInstant().toEpochMilli();
                }
                boolean premium = ApiClient.getBoolean("premium", obj3);
                String state = ApiClient.optString("state", obj3);
                String source = ApiClient.optString("source", obj3);
                boolean cancelled = ApiClient.getBoolean("cancelled", obj3);
                ServerAnswer answer2 = new ServerAnswer(until, state, source, serverNow, premium, cancelled);
                transformed = new OkResult(answer2);
            } catch (RuntimeException e3) {
                transformed = new ApiError("response.invalid", 502, null);
            }
        } else if (v instanceof ApiError) {
            ApiError error = (ApiError) v;
            String code = error.code;
            int status = error.status;
            JsonObject details = error.details;
            // Errors are rebuilt with the same code, status and details.
            transformed = new ApiError(code, status, details);
        } else {
            // Any other result must equal DefaultSettings.INSTANCE, or FormattedException is
            // thrown.
            transformed = DefaultSettings.INSTANCE;
            if (!v.equals(transformed)) {
                throw new FormattedException(false);
            }
        }
        SharedPreferences store = this.prefs;
        synchronized (store) {
            // If the version or token changed during the call, nothing is cached and revoked is
            // returned.
            if (this.account.version != accountVersion || !Intrinsics.areEqual(this.account.getAuthToken(), token)) {
                return REVOKED_RESULT;
            }
            if (transformed instanceof OkResult) {
                // Entitlement is sampled before the new status is stored, so a flip can be
                // detected afterwards.
                boolean wasEntitled = computeEntitled();
                CachedStatus previous = this.cached;
                ServerAnswer data = (ServerAnswer) ((OkResult) transformed).value;
                boolean premium = data.premium;
                String until = data.until;
                Long untilMillis;
                if (until != null) {
                    try {
                        untilMillis = OffsetDateTime.parse(until).toInstant().toEpochMilli();
                    } catch (DateTimeParseException e4) {
                        untilMillis = null;
                    }
                } else {
                    untilMillis = null;
                }
                String state = data.state;
                boolean cancelled2 = data.cancelled;
                String serverNow = data.getServerNow();
                Long serverNowMillis;
                if (serverNow != null) {
                    try {
                        serverNowMillis = OffsetDateTime.parse(serverNow).toInstant().toEpochMilli();
                    } catch (DateTimeParseException e5) {
                        serverNowMillis = null;
                    }
                } else {
                    serverNowMillis = null;
                }
                // checkedAt uses the server's time when it parses and the local clock otherwise.
                // The seen time is always local.
                long checkedAt = serverNowMillis != null ? serverNowMillis.longValue() : ((Number) this.clock.call()).longValue();
                long now = ((Number) this.clock.call()).longValue();
                CachedStatus status = new CachedStatus(premium, untilMillis, state, cancelled2, now, checkedAt);
                this.cached = status;
                saveCache(status);
                // The main executor is told when entitlement flips, when state, until or cancelled
                // differ from the previous status, or when this is the first status cached.
                if (computeEntitled() != wasEntitled || !Intrinsics.areEqual(previous != null ? previous.getState() : null, status.getState()) || !Intrinsics.areEqual(previous != null ? previous.getUntilMillis() : null, status.getUntilMillis()) || !Intrinsics.areEqual(previous != null ? Boolean.valueOf(previous.isCancelled()) : null, status.isCancelled()) || previous == null) {
                    this.mainExecutor.execute(new DelayedTask2(17, this));
                }
            } else if (transformed instanceof ApiError) {
                AuthManager account = this.account;
                String code = ((ApiError) transformed).code;
                // A revoked session passes the captured version and token to the account's
                // executor.
                if (code.equals("session.revoked")) {
                    account.executor.execute(new AccountTask(account, accountVersion, token, 0));
                }
            } else if (!transformed.equals(DefaultSettings.INSTANCE)) {
                throw new FormattedException(false);
            }
        }
        return transformed;
    }
}
