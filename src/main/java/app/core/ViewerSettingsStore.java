/*
 * Validates incoming viewer settings against a schema and writes them to the private viewer
 * preferences, keeping agent permissions in step with the subtitle mode. applyViewerSettings does
 * the work under the Companion lock and returns the keys it wrote. store and granted are thin
 * entry points, one for writing settings and one for reading a single permission flag.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ViewerSettingsStore {
    public final Context context;
    public final SharedPreferences prefs;

    public ViewerSettingsStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
    }

    public final Set applyViewerSettings(List list, JsonObject values) {
        Intrinsics.checkNotNullParameter(values, "values");
        Companion companion = Companion.INSTANCE;
        Context ctx = this.context;
        // A null schema falls back to the Companion's default schema for this context.
        if (list == null) {
            list = Companion.defaultSchema(ctx);
        }
        Set keys;
        // Locking the shared Companion singleton serializes settings writes across every store
        // instance, not just this one.
        synchronized (companion) {
            Intrinsics.checkNotNullParameter(list, "schema");
            JsonObject jsonObject = values.copy();
            CommonUtils3.validateSettings(list, jsonObject);
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("viewer", Context.MODE_PRIVATE);
            List permissionKeys = Companion.permissionKeys;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Permission changes are derived only when the update sets subtitle_mode; other
            // updates write just what passes validation.
            if (jsonObject.members.containsKey("subtitle_mode")) {
                // The mode "ai" sets agent_captions true and forces agent_enabled on. Any other
                // mode sets agent_captions false and leaves agent_enabled as given.
                boolean aiCaptions = Intrinsics.areEqual(jsonObject.get("subtitle_mode").asString(), "ai");
                jsonObject.put("agent_captions", aiCaptions);
                if (aiCaptions) {
                    jsonObject.put("agent_enabled", Boolean.TRUE);
                }
                for (Object obj : permissionKeys) {
                    String key = (String) obj;
                    boolean granted = sharedPreferences.getBoolean(key, false);
                    // In ai mode, each permission that is not yet granted and not set by the
                    // caller is granted and also recorded in the map handed to the editor.
                    if (aiCaptions && !granted && !jsonObject.members.containsKey(key)) {
                        Boolean bool = Boolean.TRUE;
                        jsonObject.put(key, bool);
                        linkedHashMap.put(key, bool);
                    } else if (!aiCaptions && granted) {
                        Intrinsics.checkNotNullParameter(key, "permission");
                        // only revoke permissions that were granted automatically
                        if (sharedPreferences.getBoolean(key.concat("_auto"), false) && !jsonObject.members.containsKey(key)) {
                            Boolean bool2 = Boolean.FALSE;
                            jsonObject.put(key, bool2);
                            linkedHashMap.put(key, bool2);
                        }
                    }
                }
            }
            // This second validation includes the derived keys, and its pairs drive both the
            // preference edit and the returned key set.
            ArrayList arrayList = CommonUtils3.validateSettings(list, jsonObject);
            Intrinsics.checkNotNull(sharedPreferences);
            ProfileUtils.editPreferencesOrThrow(sharedPreferences, new ActionDispatcher3(arrayList, linkedHashMap, values));
            ArrayList keyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Object obj2 : arrayList) {
                keyList.add(((Setting) ((Pair) obj2).getFirst()).getKey());
            }
            // Keys are taken from each pair's Setting, so any duplicates collapse in the returned
            // set.
            keys = CollectionsKt.toSet(keyList);
            // A telemetry change reaches the usage recorder only when analytics is non-null; the
            // flag is then read back from the stored preferences.
            if (keys.contains("telemetry")) {
                UsageRecorder flag = AnalyticsTimer.usageDelivery;
                if (AnalyticsTimer.analytics != null) {
                    AnalyticsTimer.usageDelivery.setEnabled(ctx.getSharedPreferences("viewer", Context.MODE_PRIVATE).getBoolean("telemetry", false));
                }
            }
        }
        return keys;
    }

    /** Whether the viewer granted the agent permission named by key. */
    public final boolean granted(String key) {
        return this.prefs.getBoolean(key, false);
    }

    /** Validates the values against schema and stores them; what ActionHandler2's settings edit runs. */
    public final Set store(List schema, JsonObject values) {
        return applyViewerSettings(schema, values);
    }
}
