package app.core;

import android.content.Context;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

/**
 * ActionFunction's kinds that no code in the app creates (no "new ActionFunction(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ActionFunction keeps the kinds that are created.
 */
final class ActionFunctionUnreached {
    Object target;

    final Object invoke(int kind, Object obj) {
            switch (kind) {
                case 21:
                    MagEditor magEditor = (MagEditor) this.target;
                    String message = (String) obj;
                    // A null message dismisses the dialog. A message arriving while the dialog
                    // shows re-enables editing and rebuilds with the error. A message arriving
                    // after the dialog closed is dropped.
                    if (message == null) {
                        magEditor.dialog.dismiss();
                    } else if (magEditor.dialog.isShowing()) {
                        magEditor.readOnly = false;
                        magEditor.errorMessage = message;
                        magEditor.buildContent();
                    }
                    return Unit.INSTANCE;
                case 9:
                    BackupRequest backupRequest = (BackupRequest) this.target;
                    OutputStream backupOut = (OutputStream) obj;
                    Intrinsics.checkNotNullParameter(backupOut, "it");
                    Context appContext = (Context) backupRequest.primary;
                    EventBus exporter = new EventBus(appContext, (LibraryDatabase) backupRequest.secondary);
                    JsonWriter writer = new JsonWriter(new OutputStreamWriter(backupOut, Charsets.UTF_8));
                    writer.c();
                    writer.g("version");
                    // Format version 4 is written before any section. Sections follow in the order
                    // of the calls below.
                    writer.value(4L);
                    EventBus.runSequence(writer, "sources", new BackupTask(exporter, writer, 0));
                    DispatchFunction3 channelRow = new DispatchFunction3(12);
                    // Each table dump names its columns and table. seriesMembers passes 200000
                    // where the others pass 100000.
                    EventBus.runSequence(writer, "channels", new TableDumpTask(exporter, "id,name,hidden,rank,epg_id,epg_offset,locked,group_name,player", "channel_settings", 100000, channelRow, writer));
                    EventBus.runSequence(writer, "history", new BackupTask(exporter, writer, 1));
                    CachedRecordMapper watchlistRow = new CachedRecordMapper(exporter, 0);
                    EventBus.runSequence(writer, "watchlist", new TableDumpTask(exporter, "entry", "watchlist", 100000, watchlistRow, writer));
                    DispatchFunction3 mediaWatchRow = new DispatchFunction3(13);
                    EventBus.runSequence(writer, "mediaWatch", new TableDumpTask(exporter, "id,position,duration,completed,updated", "media_watch", 100000, mediaWatchRow, writer));
                    DispatchFunction3 seriesMemberRow = new DispatchFunction3(14);
                    EventBus.runSequence(writer, "seriesMembers", new TableDumpTask(exporter, "series_id,episode_id", "series_members", 200000, seriesMemberRow, writer));
                    CachedRecordMapper seriesEntryRow = new CachedRecordMapper(exporter, 1);
                    EventBus.runSequence(writer, "seriesEntries", new TableDumpTask(exporter, "entry", "series_entries", 100000, seriesEntryRow, writer));
                    EventBus.runSequence(writer, "programmeBookmarks", new BackupTask(exporter, writer, 2));
                    // Only the viewer and parental preference files are exported, in that order.
                    Iterable prefNames = CollectionsKt.listOf(new String[]{"viewer", "parental"});
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(prefNames, 10));
                    // The map capacity is never below 16.
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap prefs = new LinkedHashMap(capacity);
                    for (Object nameObj : prefNames) {
                        String prefsName = (String) nameObj;
                        Map all = appContext.getSharedPreferences(prefsName, 0).getAll();
                        // Only viewer prefs are filtered: BackupExclusions.viewerKeys plus three
                        // storage-related keys are dropped. Parental prefs are written with every
                        // key getAll returns.
                        if (prefsName.equals("viewer")) {
                            if (prefsName.equals("viewer")) {
                                all = MapsKt.minus(all, BackupExclusions.viewerKeys);
                            }
                            all = MapsKt.minus(all, ArraysKt.toSet(new String[]{"logo_folder_encrypted", "timeshift_storage", "recording_root"}));
                        }
                        prefs.put(nameObj, all);
                    }
                    Codec gson = (Codec) exporter.registry;
                    // Each prefs file is written as a section named after the file.
                    for (Map.Entry prefsEntry : (Set<Map.Entry>) prefs.entrySet()) {
                        String section = (String) prefsEntry.getKey();
                        Map values = (Map) prefsEntry.getValue();
                        writer.g(section);
                        gson.toJson(values, values.getClass(), writer);
                    }
                    // Records which keys hold long values so they can be restored with their type
                    writer.g("longKeys");
                    writer.c();
                    // Keys come from the same filtered maps, so excluded keys never show up in
                    // longKeys either.
                    for (Map.Entry longPrefsEntry : (Set<Map.Entry>) prefs.entrySet()) {
                        String longSection = (String) longPrefsEntry.getKey();
                        Map longValues = (Map) longPrefsEntry.getValue();
                        writer.g(longSection);
                        LinkedHashMap longEntries = new LinkedHashMap();
                        for (Map.Entry valueEntry : (Set<Map.Entry>) longValues.entrySet()) {
                            // Only Long values count, not Integer. For example, {a=1L, b=2} yields
                            // [a].
                            if (valueEntry.getValue() instanceof Long) {
                                longEntries.put(valueEntry.getKey(), valueEntry.getValue());
                            }
                        }
                        Set longKeys = longEntries.keySet();
                        gson.toJson(longKeys, longKeys.getClass(), writer);
                    }
                    writer.f();
                    LogoFolder logoFolder = new LogoPreferences(appContext).resolveLogo();
                    // The logoFolder key is absent from the output when no folder is set.
                    if (logoFolder != null) {
                        writer.g("logoFolder");
                        gson.toJson(logoFolder, LogoFolder.class, writer);
                    }
                    writer.f();
                    // The writer is flushed, not closed, so backupOut stays open.
                    writer.flush();
                    return Unit.INSTANCE;
                default: // kind 29, created only by DetailsLoader.load (DetailsLoader itself is never constructed)
                    DetailsLoader detailsLoader = (DetailsLoader) this.target;
                    MediaDetailsContent mediaDetailsContent = (MediaDetailsContent) obj;
                    Intrinsics.checkNotNullParameter(mediaDetailsContent, "value");
                    // Every kind above 28 lands here. The screen is updated only when one is
                    // attached.
                    detailsLoader.requestFlag.value = false;
                    detailsLoader.details = mediaDetailsContent;
                    CatalogDetailsView catalogDetailsView = detailsLoader.detailsView;
                    if (catalogDetailsView != null) {
                        catalogDetailsView.setState(mediaDetailsContent, false);
                    }
                    return Unit.INSTANCE;
      // (end of moved kinds)
            }
            return null;
    }
}
