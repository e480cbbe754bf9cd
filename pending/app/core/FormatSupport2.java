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
}
