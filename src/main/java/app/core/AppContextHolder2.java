package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * The texts one web or agent request is answered with, in the language it asked for: plain
 * strings, the storage texts, and the texts for error keys and share failures.
 */
public final class AppContextHolder2 {
    public final Context context;
    public final StorageTextFormatter textFormatter;
    /** Set while a trim of the images kept on disk is queued, so that only one is. */
    public final java.util.concurrent.atomic.AtomicBoolean trimScheduled = new java.util.concurrent.atomic.AtomicBoolean();

    public AppContextHolder2(Context context) {
        Intrinsics.checkNotNullParameter(context, "words");
        this.context = context;
        this.textFormatter = new StorageTextFormatter(context);
    }

    /** Where the image loaders keep the images they fetched. */
    public final java.io.File getCacheDirectory() {
        return new java.io.File(context.getCacheDir(), "images");
    }

    public final String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    /**
     * The text for an error key such as "provider.web.channel_not_cached": the string resource of
     * the same name with dots as underscores, or the generic failure text when there is none.
     */
    public final String localizeError(String key) {
        return lookup(key == null ? "" : key.replace('.', '_'));
    }

    /** The text for why a share refused a place, e.g. "login_refused". */
    public final String describe(String reason) {
        return lookup("storage_share_" + reason);
    }

    /**
     * The MAG firmware view of a playlist: its firmware fields (label, value, hint, allowed
     * values; secrets masked), the generated version and the profile of each supported model.
     */
    public final java.util.Map firmwareInfo(Config source) {
        java.util.ArrayList fields = new java.util.ArrayList();
        java.util.Map labels = (java.util.Map) MagProfileUtils.fieldSpecs;
        for (FieldSpec field : MagProfiles.FIELDS) {
            java.util.LinkedHashMap entry = new java.util.LinkedHashMap();
            Integer label = (Integer) labels.get(field.key);
            String value = MagProfiles.getFieldValue(source, field.key);
            boolean secret = MagProfiles.sensitiveFields.contains(field.key);
            entry.put("key", field.key);
            entry.put("section", field.section);
            entry.put("label", label != null ? context.getString(label) : field.key);
            entry.put("value", secret ? "" : value);
            entry.put("stored", value != null && !value.isEmpty());
            entry.put("hint", MagProfileUtils.fieldHintText(context, field));
            entry.put("values", field.allowedValues());
            fields.add(entry);
        }
        java.util.ArrayList presets = new java.util.ArrayList();
        for (Preset preset : MagProfiles.presets) {
            presets.add(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("model", preset.getModel()), new kotlin.Pair("values", preset.getValues())));
        }
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("id", source.getId()), new kotlin.Pair("fields", fields),
                new kotlin.Pair("version", MagProfiles.getVersion(source)), new kotlin.Pair("presets", presets));
    }

    private String lookup(String name) {
        int id = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id != 0 ? id : StringResourceIds.web_operation_failed);
    }
}
