/*
 * Routes service binds and unbinds through one process-wide instance, keeping a map of the
 * ServiceConnection objects it has bound so that duplicate binds are logged and unbinds use the
 * registered object. bind first refuses targets whose package is flagged stopped. It then binds
 * ServiceBinder connections directly and registers any other connection in connections before
 * binding. unbind drops registered connections after unbinding them, unbinds everything else
 * directly, and swallows the errors Android raises for unknown or dead bindings.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionTracker {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to threads that skip the lock.
     */
    public static volatile ConnectionTracker INSTANCE = null;
    public static final Object LOCK = new Object();
    /**
     * Maps each tracked connection to itself; as a ConcurrentHashMap it rejects null, so a null
     * connection reaching putIfAbsent throws NullPointerException.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = INSTANCE;
        Intrinsics.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            // result is not used
            "com.google.android.gms".equals(packageName);
            try {
                ApplicationInfo applicationInfo = PackageManagerWrappers.of(context).context.getPackageManager().getApplicationInfo(packageName, 0);
                // Bit 2097152 of ApplicationInfo.flags is the stopped-package flag named by the
                // warning; a package that is not found is ignored and the bind goes ahead.
                if ((applicationInfo.flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (serviceConnection instanceof ServiceBinder) {
            if (executor == null) {
                executor = null;
            }
            // The Executor overload of bindService exists only from API 29, so older devices or a
            // null executor use the three-argument form.
            return (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
        }
        // putIfAbsent returns an equal connection stored earlier; an equal but different instance
        // is logged as a duplicate, while rebinding the very same instance passes silently.
        ServiceConnection serviceConnection2 = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
        if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        try {
            if (executor == null) {
                executor = null;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            boolean bound = (sdkInt < 29 || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
            // A failed bind must not stay registered, or unbind would treat it as tracked; the
            // throwing path below removes the entry the same way before rethrowing.
            if (!bound) {
                this.connections.remove(serviceConnection, serviceConnection);
            }
            return bound;
        } catch (Throwable t) {
            this.connections.remove(serviceConnection, serviceConnection);
            throw t;
        }
    }

    /**
     * Tracked connections are unbound through the stored object, which can be an earlier equal
     * instance rather than the argument; the finally clause drops the entry even if unbindService
     * throws, and it runs before the return.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof ServiceBinder) && this.connections.containsKey(serviceConnection)) {
            try {
                try {
                    context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                }
                return;
            } finally {
                this.connections.remove(serviceConnection);
            }
        }
        // ServiceBinder and untracked connections are unbound directly; unbinding a connection
        // that was never bound raises IllegalArgumentException, which is ignored.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }
}
