/*
 * Routes activity results to MainActivity. The request code is fixed at construction and selects
 * one branch of accept4. Code 1 takes a speech recognizer result and runs its text as a search,
 * either through the search sheet or the channel guide. Codes 2 and 12 take a Boolean permission
 * answer. The other codes take a picked Uri, which may be null, usually persist access to it, and
 * hand work to background runners. The same object also serves as a window-insets listener: it
 * pads the view for system bars and the keyboard and tracks whether the keyboard is open.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActivityResultHandler implements OnApplyWindowInsetsListener, Consumer3 {
    /**
     * Picks the accept4 branch. Each instance handles a single code.
     */
    public final int requestCode;
    public final MainActivity activity;

    public ActivityResultHandler(int requestCode, MainActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void accept4(Object input) {
        int code = requestCode;
        // index and match are used only by the channel-guide loop in case 1.
        int index = 0;
        Object match = null;
        switch (code) {
            case 1:
                {
                    MainActivity activity = this.activity;
                    ActivityResult result = (ActivityResult) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(result, "result");
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    ArrayList<String> hypotheses;
                    if (data != null) {
                        // This is the speech recognizer's result list, read from the result
                        // intent. A result with no data gives null.
                        hypotheses = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    } else {
                        hypotheses = null;
                    }
                    // count and length exist only for the log line. A missing list logs 0 for
                    // both, and only the first hypothesis's length is logged, not its text.
                    int count = hypotheses != null ? hypotheses.size() : 0;
                    String first;
                    int length;
                    if (hypotheses != null && (first = CollectionsKt.firstOrNull(hypotheses)) != null) {
                        length = first.length();
                    } else {
                        length = 0;
                    }
                    boolean hasSheet = activity.analytics2 != null;
                    Log.i("OrbitVoice",
                            StringConcat.ofTwoInts(resultCode, count, "result code=", " hypotheses=", " first=").append(length)
                            .append(" chars sheet=").append(hasSheet).toString());
                    // -1 is Activity.RESULT_OK. A cancelled result, or one with no hypotheses,
                    // returns without searching.
                    if (resultCode == -1 && hypotheses != null && !hypotheses.isEmpty()) {
                        // The search sheet is used only when the sheet, its screen and its
                        // controller are all present. Otherwise control falls through to the
                        // channel guide below.
                        SessionSync sheet = activity.analytics2;
                        if (sheet != null) {
                            SearchScreen sheetView = sheet.screen;
                            if (sheetView != null) {
                                SearchController controller = sheet.searchController;
                                if (controller != null) {
                                    String best = (String) CollectionsKt.firstOrNull(normalized(hypotheses));
                                    // When every hypothesis is blank there is nothing to search,
                                    // and the method returns without trying the channel guide.
                                    if (best == null) {
                                        return;
                                    }
                                    TextView query = sheetView.getQueryView();
                                    if (query == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("query");
                                        throw null;
                                    }
                                    query.setText(best);
                                    // As in submit(), the keyboard goes before the search so it does not cover the results.
                                    sheetView.hideKeyboard();
                                    SearchQuery scope = controller.state.scope;
                                    // Without a search scope, the sheet's layer is removed instead
                                    // of running a search. The spoken text has already been placed
                                    // in the query field.
                                    if (scope == null) {
                                        ((LayerHost) sheet.provider.invoke()).removeLayer(sheetView.getId());
                                        return;
                                    }
                                    ActionHandler2 onDone = new ActionHandler2(10, sheetView, best);
                                    // While a search is still loading, this voice result only
                                    // fills the query field and starts no new search.
                                    if (controller.state.loading) {
                                        return;
                                    }
                                    String spoken = (String) CollectionsKt.firstOrNull(normalized(hypotheses));
                                    if (spoken == null) {
                                        return;
                                    }
                                    // The old pending request is cleared and queued executor work
                                    // is cancelled before the new state is published.
                                    controller.pendingRequest = null;
                                    controller.executor.cancelPending();
                                    // Queries are trimmed and capped at 200 characters.
                                    String trimmed = StringsKt.take(StringsKt.trim(spoken).toString(), 200);
                                    // The new state reaches the listener before the background
                                    // search starts.
                                    SearchState state = controller.state = new SearchState(scope, trimmed, true, 52);
                                    controller.listener.convert(state);
                                    // The background task gets the full raw hypothesis list.
                                    // Completion goes through an ActionHandler2 that wraps onDone.
                                    controller.runAsync(new BackgroundTask(16, hypotheses, controller, scope),
                                            new ActionHandler2(8, controller, onDone));
                                    return;
                                }
                            }
                        }
                        // The fallback path needs the guide screen. An uninitialised screen throws
                        // instead of returning.
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.openSearch();
                        ArrayList candidates = normalized(hypotheses);
                        int size = candidates.size();
                        // Pick the first hypothesis that yields search results.
                        while (index < size) {
                            Object candidate = candidates.get(index);
                            index++;
                            String text = (String) candidate;
                            Intrinsics.checkNotNullParameter(text, "");
                            // Each candidate is previewed in turn. For example, with ["nuse",
                            // "news"], "nuse" shows no results, "news" does, and "news" is
                            // submitted.
                            screen.previewSearch(text);
                            if (!screen.searchResults.isEmpty()) {
                                match = candidate;
                                break;
                            }
                        }
                        String chosen = (String) match;
                        // If no candidate produces results, the first candidate is submitted
                        // anyway. An empty list returns without a search.
                        if (chosen == null) {
                            chosen = (String) CollectionsKt.firstOrNull(candidates);
                        }
                        if (chosen == null) {
                            return;
                        }
                        screen.submitSearch(chosen);
                        return;
                    }
                    return;
                }
            case 2:
                {
                    MainActivity activity = this.activity;
                    // false means the permission was denied, so a blocked notice appears. The top
                    // layer resumes whatever the answer. A null input would throw while unboxing.
                    if (!(Boolean) input) {
                        LinkedHashSet keys = MainActivity.preserveKeys;
                        activity.showNotificationsBlocked();
                    }
                    ChannelGuideView screen = activity.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    OverlayView top = screen.getLayers().getTopLayer();
                    if (top != null) {
                        top.resume();
                    }
                    return;
                }
            case 3:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    String epgUrl = activity.currentEpgUrl;
                    // Runs only when both a Uri and the current EPG URL are present. currentEpgUrl
                    // is not cleared here.
                    if (uri != null && epgUrl != null) {
                        activity.runPlaybackAsync(new UriTask(activity, uri, 2), new ChannelCallback(activity, epgUrl, 1),
                                new MainActivityCallback(27, activity));
                    }
                    return;
                }
            case 4:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        MovieFoldersController manager = activity.getImportManager();
                        // The import runs on the import manager's worker, with a
                        // StorageSettingsHandler as the follow-up.
                        MovieFoldersController.runOnWorker(manager, new DispatchTask(3, manager, uri), new StorageSettingsHandler(manager, 4));
                    }
                    return;
                }
            case 5:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        PriorityLoader store = (PriorityLoader) activity.logoStore.getValue();
                        TaskRunner3 task = new TaskRunner3(9, store, uri);
                        LogosFolderActions doneCallback = new LogosFolderActions(store, 3);
                        LogosFolderActions errorCallback = new LogosFolderActions(store, 4);
                        // A closed store drops the request without running either callback.
                        if (!store.closed) {
                            store.executor.execute(new TaskRunner5(task, store, doneCallback, errorCallback, 4));
                        }
                    }
                    return;
                }
            case 6:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        try {
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. If persisting fails, the
                            // error is reported and the import still goes ahead.
                            activity.getContentResolver().takePersistableUriPermission(uri, 1);
                        } catch (Throwable e) {
                            ResultUtils.reportError(e);
                        }
                        PlaylistFileImporter extractor = new PlaylistFileImporter(activity, activity.getOptionsStore());
                        activity.loadPlaylist(extractor.getDisplayName(uri), new DispatchTask2(5, extractor, uri));
                    }
                    return;
                }
            case 7:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    StorageController dispatcher = activity.getStorageController();
                    // The pending dialog is taken and cleared before the Uri is checked. A
                    // cancelled picker therefore discards it too, and it can fire at most once.
                    ActionDispatcher3 pending = dispatcher.pendingDialog;
                    dispatcher.pendingDialog = null;
                    if (uri != null && pending != null) {
                        pending.convert(uri);
                    }
                    return;
                }
            case 8:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    char[] key = activity.keyBuffer;
                    // The key buffer is taken and cleared before the check, so a later result
                    // cannot pick it up again.
                    activity.keyBuffer = null;
                    if (uri != null && key != null) {
                        BackupManager backup = activity.getRatingState();
                        try {
                            // Flag 3 asks for both read and write access to the picked document.
                            backup.context.getContentResolver().takePersistableUriPermission(uri, 3);
                        } catch (Throwable e) {
                            ResultUtils.reportError(e);
                        }
                        MediaSourceType option = MediaSourceType.DOCUMENT;
                        String location = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(location, "toString(...)");
                        RecordingDestination destination = new RecordingDestination(option, location, null, null, 12);
                        EmptyList empty = EmptyList.INSTANCE;
                        ActionTask7 task = new ActionTask7(backup, destination, empty, key, 2);
                        DispatchFunction3 onError = new DispatchFunction3(10);
                        ValueSupplier2 progress = new ValueSupplier2(1);
                        // While a backup is running, a new request is dropped and the running flag
                        // is left as it is.
                        if (!backup.running) {
                            backup.running = true;
                            backup.handler.post(new StreamTask(backup, progress, false, task, onError));
                        }
                    } else if (key != null) {
                        // No destination picked: clear the key material.
                        Arrays.fill(key, '\0');
                    }
                    return;
                }
            case 9:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        BackupManager backup = activity.getRatingState();
                        try {
                            // Only read access, flag 1, is persisted on this path.
                            backup.context.getContentResolver().takePersistableUriPermission(uri, 1);
                        } catch (Throwable e) {
                            ResultUtils.reportError(e);
                        }
                        MediaSourceType option = MediaSourceType.DOCUMENT;
                        String location = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(location, "toString(...)");
                        backup.runBackup(new RecordingDestination(option, location, null, null, 12), EmptyList.INSTANCE, false, null);
                    }
                    return;
                }
            case 10:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    ActionRunner4 recorder = activity.recorderState;
                    // Like the key buffer, the recorder state is taken once and cleared before the
                    // Uri is checked.
                    activity.recorderState = null;
                    if (uri != null && recorder != null) {
                        try {
                            activity.getContentResolver().takePersistableUriPermission(uri, 3);
                        } catch (Throwable e) {
                            ResultUtils.reportError(e);
                        }
                        activity.runOnWorker(new RecordingFolderExport(activity, recorder, uri), new MainActivityCallback(11, activity),
                                new MainActivityCallback(12, activity));
                    }
                    return;
                }
            case 12:
                {
                    MainActivity activity = this.activity;
                    // A denial shows the storage-downloads permission message. The pending
                    // callback runs whatever the answer.
                    if (!(Boolean) input) {
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        CoreUtils.showStringResource(activity, R.string.storage_downloads_permission, "getString(...)", screen);
                    }
                    ResultTask callback = activity.pendingCallback;
                    if (callback != null) {
                        callback.call();
                    }
                    // The callback is cleared only after it returns, so an exception from call
                    // leaves it in place.
                    activity.pendingCallback = null;
                    return;
                }
            default:
                {
                    // A playlist exchange file picked on the device (Router 13): its bytes are imported.
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        // The display name is resolved on the calling thread before the worker
                        // starts. It then names the loaded playlist through ChannelCallback.
                        String name = new PlaylistFileImporter(activity, activity.getOptionsStore()).getDisplayName(uri);
                        activity.runOnWorker(new UriTask(activity, uri, 0), new ChannelCallback(activity, name, 0),
                                new MainActivityCallback(4, activity));
                    }
                    return;
                }
            // Code 11, which no code registers, is kept in ActivityResultHandlerUnreached.
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LinkedHashSet keys = MainActivity.preserveKeys;
        Intrinsics.checkNotNullParameter(view, "view");
        // 135 is statusBars | navigationBars | captionBar | displayCutout (1 + 2 + 4 + 128), and 8
        // is the IME type in WindowInsetsCompat.Type.
        Insets bars = insets.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        Insets ime = insets.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        int imeBottom = ime.bottom;
        // The old left and top padding are saved so that a change can be detected after the
        // padding is reset.
        int[] previousPadding = {view.getPaddingLeft(), view.getPaddingTop()};
        MainActivity activity = this.activity;
        ChannelGuideView screen = activity.screen;
        boolean keyboardOpen = false;
        // A fullscreen guide on a television layout gets no padding. Otherwise the bottom padding
        // is the larger of the bar and keyboard insets. For example, bars.bottom 48 and an IME
        // inset of 300 give 300.
        if (screen != null && screen.getFullscreen() && ViewHelper.currentUiLayout(activity).isTelevision()) {
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, imeBottom));
        }
        // Only a change to the left or top padding posts the screen task. A bottom-only change,
        // such as the keyboard opening, does not.
        if (previousPadding[0] != view.getPaddingLeft() || previousPadding[1] != view.getPaddingTop()) {
            ChannelGuideView current = activity.screen;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            current.post(new ActionRunnable3(current, 6));
        }
        ChannelGuideView current = activity.screen;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        if (imeBottom > 0) {
            keyboardOpen = true;
        }
        ShellView chrome = current.view;
        // The chrome is updated only when the keyboard state actually flips.
        if (chrome.getKeyboardOpen() == keyboardOpen) {
            return insets;
        }
        chrome.setKeyboardOpen(keyboardOpen);
        current.updateChrome();
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    /** The spoken hypotheses as search texts: trimmed, blank ones and repeats left out, in order. */
    private static ArrayList normalized(List hypotheses) {
        // The LinkedHashSet keeps first-seen order and is case-sensitive. For example, [" News ",
        // "News", "news", ""] becomes ["News", "news"].
        LinkedHashSet texts = new LinkedHashSet();
        for (Object hypothesis : hypotheses) {
            String text = StringsKt.trim((String) hypothesis).toString();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return new ArrayList(texts);
    }
}
