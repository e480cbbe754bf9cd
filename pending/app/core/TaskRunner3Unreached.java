package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import bg.orbit.tv.MainActivity;
import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * TaskRunner3's kinds that no code creates (no "new TaskRunner3(KIND, ...)" with these kinds in Java or Kotlin):
 * 1-5, 13-15, 17-19, 22, 24, 25 and 27. Kept here as written, out of the build; TaskRunner3 keeps the kinds that
 * are created (0, 6-12, 16, 20, 21, 23, 26, 28 and the default, 29).
 */
final class TaskRunner3Unreached {
    final Object dispatch(int i, Object obj, Object obj2, Object obj3, Unit unit) {
        switch (i) {
            case 1:
                ((ChannelGuideView) obj3).showLayout((GuideLayout) obj2);
                return unit;
            case 2:
                ((ChannelGuideView) obj3).showContent(((ContentHolder) obj2).content());
                return unit;
            case 3:
                HttpURLConnection httpURLConnection = (HttpURLConnection) obj3;
                HttpConnector httpConnector = (HttpConnector) obj2;
                // Disconnects first, then drops the connection from tracking. A null set means
                // nothing is tracked.
                httpURLConnection.disconnect();
                Set set = httpConnector.activeConnections;
                if (set != null) {
                    set.remove(httpURLConnection);
                }
                return unit;
            case 4:
                ((ActionRouter) obj3).controller.handle((ScreenEvent) obj2);
                return unit;
            case 5:
                ActionRouter actionRouter = (ActionRouter) obj3;
                ActionEvent actionEvent = (ActionEvent) obj2;
                ScreenController2 screenController2 = actionRouter.controller;
                NavAction action = actionEvent.action;
                MainActivity mainActivity = screenController2.activity;
                if (action instanceof OpenItemAction) {
                    OpenItemAction openItemAction = (OpenItemAction) action;
                    ItemType itemType = openItemAction.kind;
                    String str = openItemAction.sourceId;
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    mainActivity.getGuideState().enqueue(new ActionRunner4(5, mainActivity, itemType, str));
                } else if (action instanceof OpenFolderAction) {
                    LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                    mainActivity.getStatus().show(((OpenFolderAction) action).target);
                } else if (action.equals(WatchlistTag.INSTANCE)) {
                    LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                    mainActivity.getGuideState().enqueue(new MainActionTask(18, mainActivity));
                } else if (action.equals(GuideAction.INSTANCE)) {
                    LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                    mainActivity.getGuideState().enqueue(new MainActionTask(19, mainActivity));
                } else if (action instanceof AddSourceAction) {
                    LinkedHashSet linkedHashSet5 = MainActivity.preserveKeys;
                    mainActivity.queueMessage("sources");
                } else if (action instanceof SignInAction) {
                    // Finds the first source whose config id equals the action's sourceId. With no
                    // library, no sources or no match, nothing happens.
                    Library library = mainActivity.channelGroup;
                    if (library != null) {
                        Iterable iterable = library.sources;
                        if (iterable != null) {
                            Iterator it = iterable.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    if (Intrinsics.areEqual(((SourceSummary) next).config.getId(), ((SignInAction) action).sourceId)) {
                                        obj = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            SourceSummary summary = (SourceSummary) obj;
                            if (summary != null) {
                                MediaServerController value = (MediaServerController) mainActivity.langLoader.getValue();
                                value.getClass();
                                value.showSignInForm(summary.config, "", new ValueSupplier2(1));
                            }
                        }
                    }
                } else {
                    // Any other NavAction type is rejected with UnsupportedException.
                    throw new UnsupportedException(false);
                }
                return unit;
            case 13:
                MagEditor magEditor = (MagEditor) obj3;
                String str2 = (String) obj2;
                // Input is collected while the old mode is still set, before the view is rebuilt
                // for the new mode. Focus then moves to that section, if it exists.
                magEditor.collectInput();
                magEditor.mode = str2;
                magEditor.buildContent();
                View findViewWithTag = magEditor.rootLayout.findViewWithTag("mag-section-" + str2);
                if (findViewWithTag != null) {
                    findViewWithTag.requestFocus();
                }
                return unit;
            case 14:
                MainActivity mainActivity2 = (MainActivity) obj3;
                Set set2 = (Set) obj2;
                LinkedHashSet linkedHashSet6 = MainActivity.preserveKeys;
                LibraryDatabase libraryDatabase = mainActivity2.getOptionsStore().getDatabase();
                libraryDatabase.getClass();
                Intrinsics.checkNotNullParameter(set2, "ids");
                // An empty set skips both deletes. The two stores are cleared in separate
                // transactions, so one can succeed without the other.
                if (!set2.isEmpty()) {
                    libraryDatabase.inTransaction2(new DispatchTask2(2, set2, libraryDatabase));
                }
                DataHolder trackStore = mainActivity2.getOptionsStore().getDatabase().watchStore;
                trackStore.getClass();
                if (!set2.isEmpty()) {
                    SQLiteDatabase writableDatabase = ((LibraryDatabase) trackStore.database).getWritableDatabase();
                    // All ids are deleted in one transaction. If a delete throws, the transaction
                    // ends without success and every delete is rolled back.
                    writableDatabase.beginTransaction();
                    try {
                        Iterator it2 = set2.iterator();
                        while (it2.hasNext()) {
                            writableDatabase.delete("channel_tracks", "channel_id=?", new String[]{(String) it2.next()});
                        }
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
                return unit;
            case 15:
                MainActivity mainActivity3 = (MainActivity) obj3;
                Runnable callback = (Runnable) obj2;
                View view = mainActivity3.screen;
                if (view != null) {
                    view.removeCallbacks(callback);
                    return unit;
                }
                // A null screen throws the uninitialized-property exception, so the trailing throw
                // is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 17:
                MainActivity mainActivity5 = (MainActivity) obj3;
                BasePanel layer = (BasePanel) obj2;
                ChannelGuideView channelGuideView2 = mainActivity5.screen;
                if (channelGuideView2 != null) {
                    // Rebuilds only if this layer is still on top.
                    if (channelGuideView2.getLayers().getTopLayer() == layer) {
                        layer.rebuild();
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 18:
                MainActivity mainActivity6 = (MainActivity) obj3;
                TrackRequest trackRequest = (TrackRequest) obj2;
                LinkedHashSet linkedHashSet7 = MainActivity.preserveKeys;
                DataHolder trackStore2 = mainActivity6.getOptionsStore().getDatabase().watchStore;
                String[] strArr = {(String) trackRequest.channelId};
                trackStore2.getClass();
                Cursor query = ((LibraryDatabase) trackStore2.database).getReadableDatabase().rawQuery("SELECT type,off,language,kind,label,describes_video FROM channel_tracks WHERE channel_id=?", strArr);
                ChannelLookup lookup;
                try {
                    ChannelLookup u = new ChannelLookup();
                    while (query.moveToNext()) {
                        Object found = null;
                        // The track type is matched by enum name against column 0, and rows with
                        // unknown names are skipped. A nonzero column 1 stores OffSetting.
                        // Otherwise a Filter is built from columns 2 to 5.
                        Iterator it3 = SelectableTrackType.getEntries().iterator();
                        while (it3.hasNext()) {
                            Object next2 = it3.next();
                            if (Intrinsics.areEqual(((SelectableTrackType) next2).name(), query.getString(0))) {
                                found = next2;
                                break;
                            }
                        }
                        SelectableTrackType trackType2 = (SelectableTrackType) found;
                        if (trackType2 != null) {
                            u.put(trackType2, query.getInt(1) != 0 ? OffSetting.INSTANCE : new Filter(query.getString(2), query.getString(3), query.getString(4), query.getInt(5) != 0));
                        }
                    }
                    lookup = u.build();
                } catch (Throwable th2) {
                    // On failure the cursor is closed quietly and the original throwable is
                    // rethrown.
                    ViewHelper.closeQuietly(query, th2);
                    throw th2;
                }
                query.close();
                // The query runs on the calling thread, and the lookup is applied on the UI
                // thread.
                mainActivity6.runOnUiThread(new TaskRunner(15, trackRequest, lookup, mainActivity6));
                return unit;
            case 19:
                MainActivity mainActivity7 = (MainActivity) obj3;
                PanelState panel = (PanelState) obj2;
                // Clears the pending request only if it is this panel. The reopen flag is consumed
                // once, and the sheet opens only while epgJob is active.
                if (mainActivity7.pendingRequest == panel) {
                    mainActivity7.pendingRequest = null;
                }
                if (mainActivity7.pendingReopen) {
                    mainActivity7.pendingReopen = false;
                    PanelState current = mainActivity7.epgJob;
                    if (current != null && current.isShown()) {
                        mainActivity7.showTrackSheet(mainActivity7.selectedTrackType);
                    }
                }
                return unit;
            case 22:
                return ((ActionRouter) ((MainActivity) obj3).regionLoader.getValue()).route((ActionRequest) obj2);
            case 24:
                ((Converter) obj3).convert(obj2);
                return unit;
            case 25:
                QuickAction quickAction = (QuickAction) obj3;
                MainActivity mainActivity8 = (MainActivity) obj2;
                switch (quickAction) {
                    case ADD_SOURCE: {
                        LinkedHashSet linkedHashSet8 = MainActivity.preserveKeys;
                        mainActivity8.queueMessage("sources");
                        break;
                    }
                    case WATCHLIST: {
                        LinkedHashSet linkedHashSet9 = MainActivity.preserveKeys;
                        mainActivity8.getGuideState().enqueue(new MainActionTask(18, mainActivity8));
                        break;
                    }
                    case FOLDERS: {
                        LinkedHashSet linkedHashSet10 = MainActivity.preserveKeys;
                        mainActivity8.getStatus().show(null);
                        break;
                    }
                    default:
                        // Any other QuickAction value is rejected.
                        throw new UnsupportedException(false);
                }
                return unit;
            case 27:
                DetailsLoader detailsLoader = (DetailsLoader) obj3;
                MediaDetailsContent videoDetails = (MediaDetailsContent) obj2;
                return detailsLoader.source.load(videoDetails);
        }
        return null;
    }
}
