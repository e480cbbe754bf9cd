package app.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

/**
 * The viewer's account: signed out, waiting for a device link, or signed in. Calls to the backend
 * run on the I/O executor and their results come back on the main executor; each carries the
 * version it started under, and a result for an older version is dropped. Listeners get the new
 * state after each change.
 */
public final class AuthManager {
    /** Link errors after which polling stops and the account goes back to signed out. */
    public static final Set CREATE_LINK_TERMINAL_ERROR_CODES = ArraysKt.toSet(new String[]{"link.expired", "link.denied", "link.not_found"});
    public static final Set linkErrorCodes = CREATE_LINK_TERMINAL_ERROR_CODES;
    /** How long to wait between two polls of a pending device link. */
    public static final long LINK_POLL_INTERVAL_MS = 5000L;

    public final DeviceIdentityStore identityStore;
    public final ApiClient api;
    public final ApiClient apiClient;
    /** Supplies the device description (a Token) sent with account calls. */
    public final Function0 sessionStore;
    public final Function0 loginContextFactory;
    public final Executor ioExecutor;
    public final Executor executor;
    public final Executor mainExecutor;
    public final Executor callbackExecutor;
    /** Monotonic time in ms. */
    public final Function0 clock;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile AuthState state;
    /** Raised whenever an account flow starts or ends, so late results of older flows are dropped. */
    public volatile long version;
    /** When the pending device link expires, on the clock. */
    public long retryAt;
    public long requestCounter;

    public AuthManager(DeviceIdentityStore identityStore, ApiClient api, Function0 tokenSupplier, Executor ioExecutor, Executor mainExecutor) {
        this.identityStore = identityStore;
        this.api = api;
        this.apiClient = api;
        this.sessionStore = tokenSupplier;
        this.loginContextFactory = tokenSupplier;
        this.ioExecutor = ioExecutor;
        this.executor = ioExecutor;
        this.mainExecutor = mainExecutor;
        this.callbackExecutor = mainExecutor;
        this.clock = () -> Long.valueOf(SystemClock.elapsedRealtime());
        SharedPreferences prefs = identityStore.prefs;
        String deviceId = prefs.getString("device_id", null);
        String email = prefs.getString("email", null);
        this.state = deviceId != null && email != null ? new SignedIn(email, prefs.getString("obfuscated_id", null)) : DefaultHolder.INSTANCE;
    }

    /** The device id that authenticates account calls; null unless signed in. */
    public final String getAuthToken() {
        if (!(this.state instanceof SignedIn)) {
            return null;
        }
        return this.identityStore.prefs.getString("device_id", null);
    }

    public final String sessionId() {
        return getAuthToken();
    }

    /** The signed-in account, or null. */
    public final SignedIn currentAccount() {
        AuthState current = this.state;
        return current instanceof SignedIn ? (SignedIn) current : null;
    }

    /** Keeps the session the backend gave and signs the account in with it. */
    public final void saveSession(ApiModel session) {
        this.identityStore.prefs.edit()
                .putString("device_id", session.deviceId)
                .putString("email", session.email)
                .putString("locale", session.locale)
                .putString("obfuscated_id", session.obfuscatedId)
                .apply();
        this.retryAt = 0L;
        this.state = new SignedIn(session.email, session.obfuscatedId);
        notifyListeners();
    }

    /** Forgets the session; results of calls still running are dropped. */
    public final void signOut() {
        this.version++;
        this.identityStore.prefs.edit()
                .remove("device_id")
                .remove("email")
                .remove("obfuscated_id")
                .apply();
        this.state = DefaultHolder.INSTANCE;
        notifyListeners();
    }

    /** The pending device link ran out: back to signed out. */
    public final void onSessionExpired() {
        this.version++;
        this.retryAt = 0L;
        this.state = DefaultHolder.INSTANCE;
        notifyListeners();
    }

    public final void notifyListeners() {
        AuthState current = this.state;
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((Converter) iterator.next()).convert(current);
        }
    }

    /** Polls the pending link again after the poll interval, unless a newer flow started. */
    public final void scheduleRetry(String code, String secret) {
        this.handler.postDelayed(new LinkPollTask(this.version, this, code, secret), LINK_POLL_INTERVAL_MS);
    }

    public final void retry(String code, String secret) {
        scheduleRetry(code, secret);
    }
}
