package app.core;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

/**
 * KeyedLockMap's library form, moved here unchanged: a per-key cache of client sessions built from a
 * service registry, with a lifecycle hook registered for the first one (nothing in the app calls it;
 * KeyedLockMap keeps the per-key locks the EPG refresh uses).
 */
final class KeyedLockMapCopy {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public CachedSession getOrCreateSession(ServiceRegistry serviceRegistry, StreamRequest streamRequest) {
        ConcurrentHashMap concurrentHashMap = this.entries;
        // Before API 24, a session is built first and dropped if another caller already stored one
        // for the key.
        if (Build.VERSION.SDK_INT < 24) {
            SessionSpec spec = new SessionSpec(serviceRegistry, streamRequest);
            CachedSession session = new CachedSession(spec);
            CachedSession existing = (CachedSession) concurrentHashMap.putIfAbsent(spec.key, session);
            if (existing != null) {
                return existing;
            }
            // Only the caller whose session was stored registers the lifecycle hook.
            LifecycleHooks.register(serviceRegistry.appContext, new Holder3(17, this));
            return session;
        }
        StateBox created = new StateBox(7);
        created.flag = false;
        Context appContext = serviceRegistry.appContext;
        // The key is computed once and cached on the request.
        String key = streamRequest.cachedKey;
        if (key == null) {
            key = (String) streamRequest.keyFactory.apply(appContext);
            streamRequest.cachedKey = key;
        }
        CachedSession session = (CachedSession) concurrentHashMap.computeIfAbsent(key, new SessionFactory3(serviceRegistry, streamRequest, created));
        // The hook is registered only if the factory marked a new session; flag starts false.
        if (created.flag) {
            LifecycleHooks.register(serviceRegistry.appContext, new Holder3(17, this));
        }
        return session;
    }
}
