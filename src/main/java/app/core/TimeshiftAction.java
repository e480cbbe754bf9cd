/*
 * Converter whose kind picks one of four jobs. Kind 0 turns a timeshift id into a cache. It tries
 * a remote timeshift at the configured destination, with a shared one-minute back-off after
 * failures, and otherwise falls back to a local FileCache under the cache directory. Kind 1
 * abbreviates a weekday name, kind 2 shows a long toast, and any other kind opens the backup
 * directory for a destination. Kind 0 builds a kind 3 instance as its directory resolver.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimeshiftAction implements Converter {
    public final int kind;
    public final Context context;


    public TimeshiftAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object convert(Object value) {
        switch (kind) {
            case 0:
                Context ctx0 = context;
                String id = (String) value;
                Intrinsics.checkNotNullParameter(id, "id");
                TimeshiftRegistry registry = TimeshiftRegistry.INSTANCE;
                Context appContext = ctx0.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                TimeshiftSettings settings = TimeshiftRegistry.loadSettings(appContext);
                // Local-only settings skip the remote path and go straight to a local cache built
                // with its third argument true.
                if (!settings.localOnly) {
                    TimeshiftCache cache = TimeshiftRegistry.cache;
                    RecordingDestination destination = settings.destination;
                    File cacheDir = appContext.getCacheDir();
                    Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                    SharedPreferences prefs = appContext.getSharedPreferences("timeshift", Context.MODE_PRIVATE);
                    String device = prefs.getString("device", null);
                    // The device id is generated once and persisted, so every later call sends the
                    // same value.
                    if (device == null) {
                        device = CoreUtils.newUuidString("toString(...)");
                        prefs.edit().putString("device", device).apply();
                    }
                    TimeshiftAction storageResolver = new TimeshiftAction(appContext, 3);
                    cache.getClass();
                    Pair pending = cache.pendingEntry;
                    // A pending entry blocks attempts for the same destination until its expiry.
                    // After a failure at clock 1000 the expiry is 61000, and calls before then
                    // skip straight to the local cache.
                    Pair entryPair = (pending == null || !Intrinsics.areEqual(pending.getFirst(), destination) || ((Number) cache.clock.call()).longValue() >= ((Number) pending.getSecond()).longValue()) ? null : pending;
                    boolean pending2 = entryPair != null;
                    boolean shouldAttempt = destination != null && !pending2;
                    if (shouldAttempt) {
                        int attempt = 0;
                        // At most two attempts. A failure retries only when acquire had already
                        // reported true as its second value, so an exception from acquire itself
                        // ends the loop.
                        while (attempt < 2) {
                            boolean keepRetry = false;
                            CacheLease lease = null;
                            try {
                                Pair acquired = cache.acquire(destination, storageResolver);
                                lease = (CacheLease) acquired.getFirst();
                                keepRetry = (Boolean) acquired.getSecond();
                                return cache.openTimeshift(destination, lease.handle, id, device, new ActionTask2(0, lease, CacheLease.class, "release", "release()V", 0, 0, 28), new DispatchTask11(26, storageResolver, destination));
                            } catch (Exception exception) {
                                // The lease and the active state are released before any retry, so
                                // a failed attempt leaves no lease held.
                                if (lease != null) {
                                    lease.release();
                                }
                                cache.releaseActive();
                                if (!keepRetry) {
                                    break;
                                }
                                attempt++;
                            }
                        }
                        // Reached only after every attempt failed, since success returns from
                        // inside the loop.
                        Long expiry = ((Number) cache.clock.call()).longValue() + 60000L;
                        cache.pendingEntry = new Pair(destination, expiry);
                    }
                    // The third argument is true only when a destination is configured.
                    File cacheDir1 = new File(cacheDir, "timeshift-".concat(id));
                    return new FileCache(new FolderProvider(cacheDir1, true), cacheDir1, destination != null);
                }
                File cacheDir = new File(appContext.getCacheDir(), "timeshift-".concat(id));
                return new FileCache(new FolderProvider(cacheDir, true), cacheDir, true);
            case 1:
                Context timeshift = context;
                int index0 = (Integer) value;
                // The index is 1-based: value 1 reads element 0, and at most its first three
                // characters are kept.
                return StringsKt.take((String) RecordingRules.weekdayNames(timeshift).get(index0 - 1), 3);
            case 2:
                Context memoryProvider = context;
                String message = (String) value;
                Intrinsics.checkNotNullParameter(message, "it");
                Toast.makeText(memoryProvider, message, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            default:
                Context ctx3 = context;
                RecordingDestination destination2 = (RecordingDestination) value;
                Intrinsics.checkNotNullParameter(destination2, "it");
                return BackupDirectoryFactory.open(ctx3, destination2);
        }
    }
}
