/*
 * Runs one of four MainActivity actions chosen by kind, each using sourceId. Kind 0 shows an
 * import-failure sheet, kind 1 opens a file picker over the movie library's folders, and kind 2
 * requests a viewing-history sync. Any other kind rewrites the source's radio station rows in the
 * library database and returns a fresh snapshot instead of Unit.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SourceTask implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final String sourceId;

    /**
     * kind selects the branch in call(); sourceId serves as sheet text, channel callback argument,
     * sync key or database key depending on that branch.
     */
    public SourceTask(MainActivity activity, String str, int i) {
        this.kind = i;
        this.activity = activity;
        this.sourceId = str;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.sourceId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                // The sheet gets the import-failed title, a single Close action backed by
                // ValueSelector(1), and sourceId as its fourth argument.
                String string = mainActivity.getString(R.string.main_import_failed_9cd27b);
                String closeLabel = CoreUtils.getStringResource(string, "getString(...)", mainActivity, R.string.main_close_75efa5, "getString(...)");
                ValueSelector valueSelector = new ValueSelector(1);
                DeviceUtils.showSheet(mainActivity, string, CollectionsKt.listOf(new Pair(closeLabel, valueSelector)), str, 0, null, null, null, null, null, null, null, null, 8184);
                return unit;
            case 1:
                // Any earlier capture session is closed before a new one replaces it, so the old
                // session is not left open once the field is overwritten.
                UriFileHandle previousSession = mainActivity.captureSession;
                if (previousSession != null) {
                    previousSession.close();
                }
                CatalogItem entry = mainActivity.currentEntry;
                ChannelCallback channelCallback = new ChannelCallback(mainActivity, str, 2);
                UriFileHandle session = new UriFileHandle(mainActivity, entry, channelCallback);
                MovieLibrary movieService = new MovieLibrary(mainActivity);
                // Folder entries are unwrapped to MovieFolder values; this list is kept for id
                // matching, while the second wraps each folder as a FileTreeRoot whose loader is a
                // DispatchTask11 bound to the service and that folder.
                Iterable iterable = movieService.getFolders();
                // collectionSizeOrDefault presizes from the iterable's size when it is a
                // collection, else uses 10.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Entry libraryEntry : (Iterable<Entry>) iterable) {
                    arrayList.add(libraryEntry.getValue());
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    Object item = arrayList.get(index);
                    MovieFolder movieFolder = (MovieFolder) item;
                    arrayList2.add(new FileTreeRoot(movieFolder.getId(), movieFolder.getName(), new DispatchTask11(20, movieService, movieFolder)));
                }
                // location stays null, so no preset path is given, unless the entry's sourceId
                // carries the folder: prefix and names a folder found in the library.
                FileLocation location = null;
                CatalogItem catalogItem = session.entry;
                if (catalogItem != null) {
                    String entrySourceId = catalogItem.getSourceId();
                    Intrinsics.checkNotNullParameter(entrySourceId, "sourceId");
                    CatalogItem folderEntry = StringsKt.startsWith(entrySourceId, "folder:", false) ? catalogItem : null;
                    if (folderEntry != null) {
                        String folderId = StringsKt.removePrefix(folderEntry.getSourceId(), "folder:");
                        MovieFolder matchingFolder = null;
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            MovieFolder candidate = (MovieFolder) iterator.next();
                            if (Intrinsics.areEqual(candidate.getId(), folderId)) {
                                matchingFolder = candidate;
                                break;
                            }
                        }
                        if (matchingFolder != null) {
                            // Example: sourceId "folder:abc", providerId "shows/s1/ep.srt" and a
                            // folder with id abc give FileLocation("abc", [shows, s1, ep.srt]);
                            // the split has no limit.
                            location = new FileLocation(folderId, CollectionsKt.toList(StringsKt.split(folderEntry.getProviderId(), new char[]{'/'}, false, 0)));
                        }
                    }
                }
                ActionContext actionContext = session.context;
                String title = actionContext.getString(R.string.subtitles_pick_file);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The picker receives the folder roots and the preset location; its result goes to
                // an ActionDispatcher4 bound to the session.
                PickerDialog pickerDialog = new PickerDialog(actionContext, title, arrayList2, null, location, new DispatchFunction(15), new ActionDispatcher4(27, session), 8);
                pickerDialog.show();
                // The dialog is attached and the session stored only after show(), so the next
                // kind 1 call can close it.
                session.dialog = pickerDialog;
                mainActivity.captureSession = session;
                return unit;
            case 2:
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                // Kind 2 only asks the viewing history to sync this source.
                mainActivity.getSettings().getViewingHistory().requestSync(str);
                return unit;
            default:
                LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                SourceRepository sourceRepository = mainActivity.getOptionsStore();
                sourceRepository.getClass();
                Intrinsics.checkNotNullParameter(str, "sourceId");
                // An unknown source, or one whose enabled modules are null or lack RADIO, skips
                // the rewrite and only rebuilds the channel library.
                Config source = sourceRepository.getDatabase().getSource(str);
                Library library;
                if (source == null) {
                    library = SourceRepository.collectChannels(sourceRepository, null, 3);
                } else {
                    Set enabledModules = CommonUtils2.parseEnabledModules(source);
                    if (Intrinsics.areEqual(enabledModules != null ? Boolean.valueOf(enabledModules.contains(ChannelKind.RADIO)) : null, Boolean.TRUE)) {
                        LibraryDatabase libraryDatabase = sourceRepository.getDatabase();
                        List list = sourceRepository.getProvider(source).getChannels();
                        // Every channel the provider returns must belong to this source and be
                        // radio; one mismatch throws before any row is touched.
                        if (!list.isEmpty()) {
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                Channel channel = (Channel) iterator.next();
                                if (!Intrinsics.areEqual(channel.getSourceId(), str) || !channel.isRadio()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        }
                        // The delete and all inserts share one transaction, so a failure midway
                        // ends it without setTransactionSuccessful and the old rows are restored.
                        SQLiteDatabase writableDatabase = libraryDatabase.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            writableDatabase.delete("source_stations", "source_id=?", new String[]{str});
                            Iterator it = list.iterator();
                            // ordinal keeps provider order: the first channel gets 0, the third
                            // gets 2.
                            int i2 = 0;
                            while (it.hasNext()) {
                                Channel channel = (Channel) it.next();
                                ThreadLocal threadLocal = CancellableScope.current;
                                // Cancellation is checked once per channel, only when a current
                                // CancellableScope exists.
                                CancellableScope cancellableScope = ResultUtils.currentScope();
                                if (cancellableScope != null) {
                                    cancellableScope.checkCancelled();
                                }
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("source_id", str);
                                contentValues.put("ordinal", Integer.valueOf(i2));
                                contentValues.put("channel_id", channel.getId());
                                contentValues.put("data", MediaUtils.encodeChannel(libraryDatabase.cacheStore, str, channel));
                                contentValues.put("group_name", channel.getGroup());
                                // insertOrThrow turns a failed insert into an exception, which
                                // skips setTransactionSuccessful.
                                writableDatabase.insertOrThrow("source_stations", null, contentValues);
                                i2++;
                            }
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                        // The change for the channel keys, with this source flagged true, is
                        // published only after the transaction has ended.
                        List flags = CollectionsKt.listOf(new SourceFlag(str, true));
                        Set changeKind = SettingsKeys.CHANNELS_KEYS;
                        sourceRepository.publishChange(new LibraryChange(changeKind, null, null, null, flags, 14));
                        library = SourceRepository.collectChannels(sourceRepository, null, 3);
                    } else {
                        library = SourceRepository.collectChannels(sourceRepository, null, 3);
                    }
                }
                // Every path of this branch returns a snapshot of the rebuilt library rather than
                // Unit.
                return mainActivity.buildSnapshot(library);
        }
    }
}
