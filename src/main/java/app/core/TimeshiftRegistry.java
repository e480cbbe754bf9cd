package app.core;

import android.content.Context;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's one timeshift cache and the storage place the timeshift role points at. When the
 * places change, a shared place that the role no longer names is given back.
 */
public final class TimeshiftRegistry {
    public static final TimeshiftRegistry INSTANCE = new TimeshiftRegistry();
    /** The same object as INSTANCE. */
    public static final TimeshiftRegistry instance = INSTANCE;
    public static final TimeshiftCache cache = new TimeshiftCache();

    private TimeshiftRegistry() {
    }

    /**
     * Where the timeshift role leads now: its place ref (internal when none is set) resolved
     * against the current volumes and places.
     */
    public static TimeshiftSettings loadSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        StorageRegistry registry = new StorageRegistry(context, 1);
        StorageState state = registry.getState();
        PlaceRef use = (PlaceRef) state.getUses().get(MediaCategory.TIMESHIFT);
        String ref = use != null ? use.getRef() : null;
        return MediaUtils.resolveSource(ref, StorageTarget.TIMESHIFT, registry.listStorages(false), state.getPlaces());
    }

    /**
     * Reads the settings again; a shared place the role no longer leads to is given back (the
     * sessions still on it keep it until they end).
     */
    public static void initialize(Context context) {
        TimeshiftSettings settings = loadSettings(context);
        RecordingDestination destination = settings.hidden ? null : settings.destination;
        TimeshiftCache timeshiftCache = cache;
        synchronized (timeshiftCache) {
            Pair active = timeshiftCache.activeEntry;
            if (active != null && !Intrinsics.areEqual(active.getFirst(), destination)) {
                timeshiftCache.releaseActive();
            }
        }
    }

    /** The same as initialize, under the storage carry-over's name for it. */
    public static void notifyBufferChanged(Context context) {
        initialize(context);
    }
}
