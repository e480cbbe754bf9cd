package app.core;

import android.content.Context;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Where a recording is stored, from the place references of the storage registry: "place:ID"
 * names a saved place, "volume:ROOT" a device volume and "internal" the app's own folder.
 */
public final class BootActions {
    private BootActions() {
    }

    /**
     * The recordings' place: the one the recordings role uses, else the default location.
     */
    public static ScheduledDestination forRule(String defaultRef, List storages, StorageState state) {
        Intrinsics.checkNotNullParameter(defaultRef, "default");
        Intrinsics.checkNotNullParameter(state, "state");
        PlaceRef use = (PlaceRef) state.getUses().get(MediaCategory.RECORDINGS);
        return forPlaceRef(use != null ? use.getRef() : defaultRef, state, defaultRef, storages);
    }

    /**
     * The destination a place reference stands for; a place that no longer exists falls back to
     * the default location. A volume or "internal" has no destination of its own: the recording
     * goes to the device folder that the reference names.
     */
    public static ScheduledDestination forPlaceRef(String ref, StorageState state, String defaultRef, List storages) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(state, "state");
        String placeId = RefUtils.placeIdFromRef(ref);
        if (placeId != null) {
            StoragePlace place = state.findPlaceById(placeId);
            if (place != null) {
                return new ScheduledDestination(ref, place.getDestination());
            }
            return RefUtils.placeIdFromRef(defaultRef) == null ? new ScheduledDestination(defaultRef, null) : new ScheduledDestination("internal", null);
        }
        return new ScheduledDestination(ref, null);
    }

    /** A destination that a saved place holds, without the login that the place keeps. */
    public static RecordingDestination withoutPlace(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        return destination.getSmb() != null ? RecordingDestination.withSmb(destination, null) : destination;
    }

    /** Keeps a just selected subtitle file among the newest ones (see SetUtilKt.grantAccess). */
    public static void persistSelection(android.content.Context context, String url) {
        SetUtilKt.grantAccess(context, url);
    }

    /**
     * The device has started (reason names the receiver, "startup_wake"): the app opens in a task of
     * its own when the viewer's "Open when the device starts" setting (startup_boot) is on.
     */
    public static void start(android.content.Context context, String reason) {
        if (!context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getBoolean("startup_boot", false)) {
            return;
        }
        FileLogger.info("Startup", reason);
        android.content.Intent intent = new android.content.Intent(context, bg.orbit.tv.MainActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
