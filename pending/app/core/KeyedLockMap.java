package app.core;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

/**
 * Thread-safe map keyed by string that hands out per-key locks or cached sessions. Entries are
 * never removed here.
 */
public final class KeyedLockMap {
    public final ConcurrentHashMap entries;

    public KeyedLockMap(int variant) {
        switch (variant) {
            case 1:
                this.entries = new ConcurrentHashMap();
                return;
            default:
                this.entries = new ConcurrentHashMap();
                return;
        }
    }

    /**
     * putIfAbsent makes callers that race on the same key all get the same lock.
     */
    public ReentrantLock getLock(String feedKey) {
        Intrinsics.checkNotNullParameter(feedKey, "feedKey");
        ConcurrentHashMap concurrentHashMap = this.entries;
        ReentrantLock reentrantLock = (ReentrantLock) concurrentHashMap.get(feedKey);
        if (reentrantLock != null) {
            return reentrantLock;
        }
        ReentrantLock created = new ReentrantLock();
        ReentrantLock existing = (ReentrantLock) concurrentHashMap.putIfAbsent(feedKey, created);
        return existing == null ? created : existing;
    }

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
