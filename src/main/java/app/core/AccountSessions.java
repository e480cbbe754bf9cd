package app.core;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Sessions and account details by account key. Loading runs outside the lock, so a slow login
 * does not hold up other accounts; the last load for a key wins.
 */
public final class AccountSessions {
    /** Guarded by this store. Values are TimedValue, stamped when loaded. */
    public final HashMap entries = new HashMap();

    /** What a login attempt knows: the account key and the session it replaces, if any. */
    public static final class Attempt {
        public final String key;
        public final Object previous;

        public Attempt(String key, Object previous) {
            this.key = key;
            this.previous = previous;
        }
    }

    /** getOrLoad with the default test, which keeps any stored value; returns the value itself. */
    public static Object getOrLoadDefault(AccountSessions sessions, String key, Function1 reuse, ResultTask checkActive, ResultTask loader, int mask) {
        return sessions.getOrLoad(key, checkActive, loader, (mask & 2) != 0 ? null : reuse).value;
    }

    /**
     * The stored value for key while reuse accepts it (a null reuse accepts any); otherwise
     * checkActive runs, then loader, and its result is stored.
     */
    public final TimedValue getOrLoad(String key, ResultTask checkActive, ResultTask loader, Function1 reuse) {
        synchronized (this) {
            TimedValue stored = (TimedValue) entries.get(key);
            if (stored != null && (reuse == null || Boolean.TRUE.equals(reuse.invoke(stored)))) {
                return stored;
            }
        }
        checkActive.call();
        TimedValue loaded = new TimedValue(System.currentTimeMillis(), loader.call());
        synchronized (this) {
            entries.put(key, loaded);
        }
        return loaded;
    }

    /** The session stored for key, or null. */
    public final synchronized Object current(String key) {
        TimedValue stored = (TimedValue) entries.get(key);
        return stored == null ? null : stored.value;
    }

    /**
     * The current session for key, unless it is stale (the one a caller found refused): then, or
     * when there is none, checkActive runs and authenticate logs in again.
     */
    public final Object obtain(String key, Object stale, ResultTask checkActive, Converter authenticate) {
        Object current = current(key);
        if (current != null && current != stale) {
            return current;
        }
        checkActive.call();
        Object session = authenticate.convert(new Attempt(key, stale));
        synchronized (this) {
            entries.put(key, new TimedValue(System.currentTimeMillis(), session));
        }
        return session;
    }

    /**
     * obtain, where check passes on a newly signed-in session or answers null when the server is not
     * the one the source was saved with; a null is passed on and nothing is stored.
     */
    public final Object obtain(String key, Object stale, ResultTask checkActive, Converter authenticate, Converter check) {
        Object current = current(key);
        if (current != null && current != stale) {
            return current;
        }
        checkActive.call();
        Object session = check.convert(authenticate.convert(new Attempt(key, stale)));
        if (session != null) {
            synchronized (this) {
                entries.put(key, new TimedValue(System.currentTimeMillis(), session));
            }
        }
        return session;
    }

    /** The five-argument obtain under the name its identity callers use. */
    public final Object verify(String key, Object stale, ResultTask checkActive, Converter load, Converter check) {
        return obtain(key, stale, checkActive, load, check);
    }
}
