package app.core;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActivityResultHandler implements WindowInsetsListener, Consumer3 {
    public final int requestCode;
    public final MainActivity activity;

    public ActivityResultHandler(int requestCode, MainActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void accept4(Object input) {
        int code = requestCode;
        int index = 0;
        Object match = null;
        switch (code) {
            case 1:
                {
                    MainActivity activity = this.activity;
                    ResultData result = (ResultData) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(result, "result");
                    int resultCode = result.resultCode;
                    Intent data = result.data;
                    ArrayList<String> hypotheses;
                    if (data != null) {
                        hypotheses = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    } else {
                        hypotheses = null;
                    }
                    int count = hypotheses != null ? hypotheses.size() : 0;
                    String first;
                    int length;
                    if (hypotheses != null && (first = (String) CollectionsKt.firstOrNull(hypotheses)) != null) {
                        length = first.length();
                    } else {
                        length = 0;
                    }
                    boolean hasSheet = activity.searchSheet != null;
                    Log.i("OrbitVoice",
                            StringConcat.ofTwoInts(resultCode, count, "result code=", " hypotheses=", " first=").append(length)
                            .append(" chars sheet=").append(hasSheet).toString());
                    if (resultCode == -1 && hypotheses != null && !hypotheses.isEmpty()) {
                        SearchSheet sheet = activity.searchSheet;
                        if (sheet != null) {
                            SearchSheetView sheetView = sheet.sheetView;
                            if (sheetView != null) {
                                SearchController controller = sheet.controller;
                                if (controller != null) {
                                    String best = (String) CollectionsKt.firstOrNull(ListOps.normalized(hypotheses));
                                    if (best == null) {
                                        return;
                                    }
                                    TextView query = sheetView.query;
                                    if (query == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("query");
                                        throw null;
                                    }
                                    query.setText(best);
                                    sheetView.onQueryUpdated();
                                    SearchScope scope = controller.state.scope;
                                    if (scope == null) {
                                        sheet.dismiss();
                                        return;
                                    }
                                    PairAction onDone = new PairAction(10, sheetView, best);
                                    if (controller.busy) {
                                        return;
                                    }
                                    String spoken = (String) CollectionsKt.firstOrNull(ListOps.normalized(hypotheses));
                                    if (spoken == null) {
                                        return;
                                    }
                                    controller.results = null;
                                    controller.pendingJob.cancel();
                                    // Queries are trimmed and capped at 200 characters.
                                    String trimmed = StringsKt.take(StringsKt.trim(spoken).toString(), 200);
                                    SearchState state = controller.state = new SearchState(scope, trimmed, true, 52);
                                    controller.stateStore.update(state);
                                    controller.runSearch(new TripleAction(16, hypotheses, controller, scope),
                                            new PairAction(8, controller, onDone));
                                    return;
                                }
                            }
                        }
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.openSearch();
                        ArrayList candidates = ListOps.normalized(hypotheses);
                        int size = candidates.size();
                        // Pick the first hypothesis that yields search results.
                        while (index < size) {
                            Object candidate = candidates.get(index);
                            index++;
                            String text = (String) candidate;
                            Intrinsics.checkNotNullParameter(text, "");
                            screen.previewSearch(text);
                            if (!screen.searchResults.isEmpty()) {
                                match = candidate;
                                break;
                            }
                        }
                        String chosen = (String) match;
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
                    if (!(Boolean) input) {
                        LinkedHashSet keys = MainActivity.preserveKeys;
                        activity.showNotificationsBlocked();
                    }
                    ChannelGuideView screen = activity.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    OverlayView top = screen.getLayers().getTopOverlay();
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
                        ImportManager manager = activity.getImportManager();
                        ImportManager.start(manager, new ImportStep(3, manager, uri), new ImportCallback(manager, 4));
                    }
                    return;
                }
            case 5:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        LogoStore store = (LogoStore) activity.logoStore.getValue();
                        LogoTask task = new LogoTask(9, store, uri);
                        LogoCallback doneCallback = new LogoCallback(store, 3);
                        LogoCallback errorCallback = new LogoCallback(store, 4);
                        if (!store.closed) {
                            store.executor.execute(new LogoRunnable(task, store, doneCallback, errorCallback, 4));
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
                            activity.getContentResolver().takePersistableUriPermission(uri, 1);
                        } catch (Throwable e) {
                            Injection.report(e);
                        }
                        ExtractorState extractor = new ExtractorState(activity, activity.getOptionsStore());
                        activity.loadPlaylist(extractor.getDisplayName(uri), new ExtractorTask(5, extractor, uri));
                    }
                    return;
                }
            case 7:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    ActionDispatcher3 dispatcher = activity.getActionDispatcher();
                    UriConverter pending = dispatcher.pendingDialog;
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
                    activity.keyBuffer = null;
                    if (uri != null && key != null) {
                        BackupManager backup = activity.getRatingState();
                        try {
                            backup.context.getContentResolver().takePersistableUriPermission(uri, 3);
                        } catch (Throwable e) {
                            Injection.report(e);
                        }
                        PreferencesOption option = PreferencesOption.DOCUMENT;
                        String location = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(location, "toString(...)");
                        RecordingDestination destination = new RecordingDestination(option, location, null, null, 12);
                        EmptyList empty = EmptyList.INSTANCE;
                        ActionTask7 task = new ActionTask7(backup, destination, empty, key, 2);
                        DispatchFunction3 onError = new DispatchFunction3(10);
                        BackupProgress progress = new BackupProgress(1);
                        if (!backup.running) {
                            backup.running = true;
                            backup.handler.post(new BackupRunnable(backup, progress, false, task, onError));
                        }
                    } else if (key != null) {
                        // No destination picked: clear the key material.
                        Secrets.wipe(key);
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
                            backup.context.getContentResolver().takePersistableUriPermission(uri, 1);
                        } catch (Throwable e) {
                            Injection.report(e);
                        }
                        PreferencesOption option = PreferencesOption.DOCUMENT;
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
                    activity.recorderState = null;
                    if (uri != null && recorder != null) {
                        try {
                            activity.getContentResolver().takePersistableUriPermission(uri, 3);
                        } catch (Throwable e) {
                            Injection.report(e);
                        }
                        activity.runInBackground(new ExportTask(0, activity, recorder, uri), new MainActivityCallback(11, activity),
                                new MainActivityCallback(12, activity));
                    }
                    return;
                }
            case 11:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        activity.runInBackground(new UriTask(activity, uri, 1), new MainActivityCallback(9, activity),
                                new MainActivityCallback(10, activity));
                    }
                    return;
                }
            case 12:
                {
                    MainActivity activity = this.activity;
                    if (!(Boolean) input) {
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        CoreUtils.showStringResource(activity, R.string.storage_downloads_permission, "getString(...)", screen);
                    }
                    PendingAction callback = activity.pendingCallback;
                    if (callback != null) {
                        callback.call();
                    }
                    activity.pendingCallback = null;
                    return;
                }
            default:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        String name = new ExtractorState(activity, activity.getOptionsStore()).getDisplayName(uri);
                        activity.runInBackground(new UriTask(activity, uri, 0), new ChannelCallback(activity, name, 0),
                                new MainActivityCallback(4, activity));
                    }
                    return;
                }
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        LinkedHashSet keys = MainActivity.preserveKeys;
        Intrinsics.checkNotNullParameter(view, "view");
        InsetsImpl compat = insets.compat;
        InsetBox bars = compat.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        InsetBox ime = compat.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        int imeBottom = ime.bottom;
        int[] previousPadding = {view.getPaddingLeft(), view.getPaddingTop()};
        MainActivity activity = this.activity;
        ChannelGuideView screen = activity.screen;
        boolean keyboardOpen = false;
        if (screen != null && screen.getFullscreen() && ViewHelper.currentUiLayout(activity).isTelevision()) {
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, imeBottom));
        }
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
        if (chrome.getKeyboardOpen() == keyboardOpen) {
            return insets;
        }
        chrome.setKeyboardOpen(keyboardOpen);
        current.updateChrome();
        return insets;
    }
}
