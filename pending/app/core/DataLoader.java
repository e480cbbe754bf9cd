/*
 * Starts two kinds of background work on the given executor: a load whose Event4 goes back to the
 * caller, and a refresh whose Event4 is kept internal. Both skip the work on API 24 and above
 * while SystemHelpers.isUserUnlocked2 reports false. The work itself is a HeartbeatTask built with
 * this loader, so it can reach the database, keys, listener and context held in the fields.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;


public final class DataLoader implements AsyncLoading, AsyncRefreshing {
        public final LazyValue database;
        public final Set keys;
        public final Executor executor;
        public final ValueSupplier3 listener;
        public final Context context;

        public DataLoader(Context context, String str, Set set, ValueSupplier3 listener, Executor executor) {
            this.database = new LazyValue(new SwitchingSupplier(1, context, str));
            this.keys = set;
            this.executor = executor;
            this.listener = listener;
            this.context = context;
        }

        /**
         * Locked users get an Event4 already completed with an empty string. Otherwise a new
         * Event4 is handed to DispatchTask12 along with HeartbeatTask mode 0, run on the executor,
         * and returned.
         */
        public final Event4 loadAsync() {
            boolean z;
            // Below API 24 the lock check is skipped and z stays false, so the work is always
            // dispatched.
            if (Build.VERSION.SDK_INT >= 24) {
                z = !SystemHelpers.isUserUnlocked2(this.context);
            } else {
                z = false;
            }
            if (z) {
                Event4 event4 = new Event4();
                event4.complete("");
                return event4;
            }
            HeartbeatTask heartbeatTask = new HeartbeatTask(this, 0);
            Executor executor = this.executor;
            // A null executor fails here with NullPointerException, but only on the dispatch path;
            // locked-user calls return before reaching it.
            Preconditions.checkNotNull(executor, "Executor must not be null");
            Event4 event42 = new Event4();
            executor.execute(new DispatchTask12(24, event42, heartbeatTask));
            return event42;
        }

        public final void refreshAsync() {
            boolean z;
            // With no keys, a new Event4 is completed with null and dropped. The same happens
            // further down when the user is locked.
            if (this.keys.size() <= 0) {
                new Event4().complete(null);
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                z = !SystemHelpers.isUserUnlocked2(this.context);
            } else {
                z = false;
            }
            if (z) {
                new Event4().complete(null);
                return;
            }
            // Mode 1 selects the refresh variant of HeartbeatTask, and the Event4 created below is
            // not returned to the caller.
            HeartbeatTask heartbeatTask = new HeartbeatTask(this, 1);
            Executor executor = this.executor;
            Preconditions.checkNotNull(executor, "Executor must not be null");
            Event4 event4 = new Event4();
            executor.execute(new DispatchTask12(24, event4, heartbeatTask));
        }
    }
