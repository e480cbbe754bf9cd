package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The callbacks of a source's action sheet (PlaylistMenuAction), picked by kind: form results, the
 * export destination, and what follows a refresh or removal. Form kinds return a message that
 * keeps the form open, or null once the change is on its way.
 */
public final class MainActions implements Converter {
    public final MainActivity activity;
    public final Config source;
    public final int kind;

    public MainActions(MainActivity activity, Config source, int kind) {
        this.activity = activity;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        MainActivity activity = this.activity;
        Config source = this.source;
        switch (this.kind) {
            case 2: {
                // Advanced settings form: device ids, time zone, User-Agent, headers as JSON, and
                // the metadata proxy.
                List fields = (List) value;
                Config edited;
                try {
                    String headersJson = StringsKt.trim((String) fields.get(4)).toString();
                    Map headers = headersJson.length() == 0 ? kotlin.collections.MapsKt.emptyMap()
                            : SourceResolver.gsonInstance.fromJson(headersJson, Map.class);
                    edited = Config.copy(source, null, null, null, null, null, null, null, null,
                            StringsKt.trim((String) fields.get(0)).toString(), StringsKt.trim((String) fields.get(1)).toString(), null,
                            StringsKt.trim((String) fields.get(2)).toString(), StringsKt.trim((String) fields.get(3)).toString(), headers, null, false,
                            0x3FFFF & ~0x200 & ~0x400 & ~0x1000 & ~0x4000 & ~0x8000);
                    edited = CommonUtils3.withProxyCredentials(edited, StringsKt.trim((String) fields.get(5)).toString(), "", "");
                } catch (Throwable error) {
                    return activity.describeError(error);
                }
                MainActivity.saveSource(activity, source.getId(), ConfigMerger.between(source, edited), null, 0);
                return null;
            }
            case 3: {
                // Export destination chosen: the export is protected by a password, asked twice.
                RecordingDestination destination = (RecordingDestination) value;
                List fields = CollectionsKt.listOf(new FormField[]{
                        new FormField(122, activity.getString(R.string.main_password_at_least_8_characters_64fefe), null, null, false),
                        new FormField(122, activity.getString(R.string.main_repeat_password_bebf78), null, null, false)});
                ResultUtils.showForm(activity, activity.getString(R.string.playlist_export), fields, null, false,
                        new ActionDispatcher3(12, activity, source, destination), 28);
                return Unit.INSTANCE;
            }
            case 4:
            case 7:
                // A refresh or a removal finished: the library shows the sources as they are now.
                activity.reloadLibrary(SettingsKeys.SOURCES_KEYS);
                return Unit.INSTANCE;
            case 5: {
                // The source wizard's edit of the source: it is stored, then its channels load again.
                Config edited = (Config) value;
                MainActivity.saveSource(activity, source.getId(), ConfigMerger.between(source, edited), new PlaylistMenuAction(activity, source, 14), 0);
                return Unit.INSTANCE;
            }
            case 6: {
                // Playlist proxy form: address, user name and password.
                List fields = (List) value;
                Config edited;
                try {
                    edited = CommonUtils3.withProxyCredentials(source, StringsKt.trim((String) fields.get(0)).toString(),
                            (String) fields.get(1), (String) fields.get(2));
                } catch (Throwable error) {
                    return activity.describeError(error);
                }
                MainActivity.saveSource(activity, source.getId(), ConfigMerger.between(source, edited), null, 0);
                return null;
            }
            default:
                throw new IllegalStateException("MainActions kind " + this.kind);
        }
    }
}
