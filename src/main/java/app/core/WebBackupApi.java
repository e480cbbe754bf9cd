/*
 * Supports a JSON backup endpoint set. ACTIONS maps request paths to backup actions, and the
 * static helpers read request parameters and build replies. getStringParam and getPaths turn a
 * JsonObject into strings, withPassword hands the password to an action as a char array it wipes
 * afterwards, and buildResponse wraps a body as a 200 reply. DEFAULT_POLICY describes an integer
 * parameter limited to 0 through 5000.
 */
package app.core;

import java.util.function.Supplier;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;

public final class WebBackupApi {
    public static final ArraySchema DEFAULT_POLICY;
    public final StorageApi api;
    public final BackupService backup;
    public final Supplier converterProvider;
    public static final Object ACTIONS;

    public WebBackupApi(BackupService backup, StorageApi storage, Context context, Supplier timeSource) {
        this.backup = backup;
        this.api = storage;
        this.converterProvider = timeSource;
    }

    public static List getPaths(JsonObject json) {
        // A missing path array gives an empty list rather than null.
        ValueList array = json.getAsJsonArray("path");
        ArrayList arrayList = null;
        if (array != null) {
            // Presized from the array size, falling back to 10 when the size cannot be read.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(array, 10));
            ArrayList arrayList3 = array.elements;
            int size = arrayList3.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList3.get(i);
                i++;
                arrayList2.add(((JsonElement) obj).getAsString());
            }
            arrayList = arrayList2;
        }
        return arrayList == null ? EmptyList.INSTANCE : arrayList;
    }

    public static HttpResponse buildResponse(WebBackupApi manager, Object obj) {
        // Always status 200, with obj as the body.
        return MediaCodecHelper.buildJsonBody(200, obj, 4);
    }

    public static Object withPassword(JsonObject json, Converter action) {
        // A missing password becomes an empty char array rather than an error.
        char[] chars = getStringParam("password", json).toCharArray();
        try {
            return action.convert(chars);
        } finally {
            // Runs even if the action throws, so the password chars are zeroed on every exit; the
            // action must not keep the array.
            Arrays.fill(chars, '\0');
        }
    }

    public static String getStringParam(String key, JsonObject json) {
        JsonElement element = json.get(key);
        String strL = null;
        if (element != null) {
            // An EmptyInstance counts as absent, so a missing key and an explicit empty value both
            // give an empty string.
            if (element instanceof EmptyInstance) {
                element = null;
            }
            if (element != null) {
                strL = element.getAsString();
            }
        }
        return strL == null ? "" : strL;
    }

    static {
        BackupAction backupAction = BackupAction.EXPORT;
        Pair exportPair = new Pair("backup/export", backupAction);
        BackupAction backupAction2 = BackupAction.SAVE;
        Pair savePair = new Pair("backup/save-storage", backupAction2);
        BackupAction backupAction3 = BackupAction.INSPECT;
        Pair Pair3 = new Pair("backup/inspect-storage", backupAction3);
        BackupAction backupAction4 = BackupAction.RESTORE;
        // Both restore paths map to RESTORE, so they reach the same action.
        ACTIONS = MapsKt.mapOf(exportPair, savePair, Pair3, new Pair("backup/restore", backupAction4), new Pair("backup/restore-storage", backupAction4));
        // IntRange is inclusive, so values from 0 through 5000 are allowed.
        DEFAULT_POLICY = new ArraySchema(ParamTypes.INTEGER, new IntRange(0, 5000), null);
    }
}
