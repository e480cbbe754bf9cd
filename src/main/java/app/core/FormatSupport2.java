package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the app's small state values (OpenState), with static helpers.
 */
public abstract class FormatSupport2 {

    /**
     * A line about the Premium state for the account sheet: a pending payment, a refund, an
     * expired Premium, or an entitlement that renews; null when there is nothing to add.
     */
    public static String describeStatus(android.content.Context context, CachedStatus status, boolean entitled) {
        if (status == null) {
            return null;
        }
        String state = status.getState();
        if ("pending".equals(state)) {
            return context.getString(bg.orbit.tv.R.string.premium_pending);
        }
        if ("refunded".equals(state)) {
            return context.getString(bg.orbit.tv.R.string.premium_refunded);
        }
        if (!entitled) {
            return status.isPremium() || "expired".equals(state) ? context.getString(bg.orbit.tv.R.string.premium_state_expired) : null;
        }
        return status.isCancelled() ? null : context.getString(bg.orbit.tv.R.string.premium_renews);
    }

    /**
     * Which film folders follow a storage place that changed id: for each folder whose place id
     * is a key of placeIds and maps to another id, the folder's id to that new place id.
     */
    public static Map buildRenameMap(List folders, Map placeIds) {
        LinkedHashMap result = new LinkedHashMap();
        for (Object item : folders) {
            MovieFolder folder = (MovieFolder) item;
            String placeId = folder.getPlaceId();
            if (placeId == null) {
                continue;
            }
            String newPlaceId = (String) placeIds.get(placeId);
            if (newPlaceId != null && !Intrinsics.areEqual(newPlaceId, placeId)) {
                result.put(folder.getId(), newPlaceId);
            }
        }
        return result;
    }

    /**
     * The key to keep selected after a list changed from oldKeys to newKeys: the selected key when
     * it is still there, else the nearest old key after it that is still there, else the nearest
     * before it; null when none is left (or nothing was selected).
     */
    public static String remapSelectedKey(List oldKeys, List newKeys, String selected) {
        if (selected == null || newKeys.contains(selected)) {
            return selected;
        }
        int index = oldKeys.indexOf(selected);
        if (index < 0) {
            return null;
        }
        for (int i = index + 1; i < oldKeys.size(); i++) {
            if (newKeys.contains(oldKeys.get(i))) {
                return (String) oldKeys.get(i);
            }
        }
        for (int i = index - 1; i >= 0; i--) {
            if (newKeys.contains(oldKeys.get(i))) {
                return (String) oldKeys.get(i);
            }
        }
        return null;
    }

    /** The same as remapSelectedKey. */
    public static String findMatch(List oldKeys, List newKeys, String selected) {
        return remapSelectedKey(oldKeys, newKeys, selected);
    }

    /**
     * The storage place a film folder belongs to: its own place id, else a place whose id is the
     * folder's id, else a place that holds its destination; null when none does.
     */
    public static String resolveStorageId(String folderId, String placeId, RecordingDestination destination, StorageState state) {
        Intrinsics.checkNotNullParameter(folderId, "folderId");
        if (placeId != null) {
            return placeId;
        }
        StoragePlace place = state.findPlaceById(folderId);
        if (place != null) {
            return place.getId();
        }
        if (destination != null) {
            StoragePlace holder = state.findPlace(destination);
            return holder != null ? holder.getId() : null;
        }
        return null;
    }

    /**
     * A task's revision: the first 16 hex digits of the SHA-256 of its stored JSON, so any change
     * to the task gives a new revision.
     */
    public static String keyOf(TvTask task) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(RecordingTaskStore.encoder.toJson(task).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The patch that turns the shown config into the edited one, to be applied to the stored
     * source (see ConfigMerger.between).
     */
    public static ConfigMerger merge(Config before, Config after) {
        return ConfigMerger.between(before, after);
    }

    /**
     * Whether an edit moves a stored source to another address. Validation then asks for the
     * credentials with the "source moved" message instead of the plain one.
     */
    public static boolean isMoved(Config before, Config after) {
        return before != null && !java.util.Objects.equals(before.getAddress(), after.getAddress());
    }

    /** The stored source with this id; throws "provider.sources.removed" when it is gone. */
    public static Config lookup(SourceRepository repository, String sourceId) {
        return repository.getSource(sourceId);
    }

    /**
     * The ids of the film folders that belong to the storage place placeId (see
     * resolveStorageId), which move with it when its destination changes.
     */
    public static java.util.Set computeMoves(String placeId, List folders, StorageState state) {
        Intrinsics.checkNotNullParameter(placeId, "placeId");
        java.util.LinkedHashSet moved = new java.util.LinkedHashSet();
        for (Object item : folders) {
            MovieFolder folder = (MovieFolder) item;
            if (placeId.equals(resolveStorageId(folder.getId(), folder.getPlaceId(), folder.getDestination(), state))) {
                moved.add(folder.getId());
            }
        }
        return moved;
    }
}
