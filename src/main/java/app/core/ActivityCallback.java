/*
 * Holds many small MainActivity callbacks in one class: caseId picks the branch that convert runs,
 * and call gives the password retry of a playlist import. Most branches react to a finished or
 * failed background job by showing a message on the activity's screen, refreshing state or
 * starting the next load, and cases 16 and 17 return a value. Branches that read the screen throw
 * if it has not been set yet.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ActivityCallback implements Converter, ResultTask {
    /**
     * Picks the convert branch; any value above 21 or below 0 falls to the default branch.
     */
    public final int caseId;
    public final MainActivity activity;
    /** The playlist file that kind 11, as a sheet action, imports again. */
    public String fileName;
    /**
     * The raw playlist bytes that kind 11 hands on, together with fileName, to the retry import.
     */
    public byte[] data;

    /**
     * Leaves fileName and data null; only call reads them.
     */
    public ActivityCallback(int i, MainActivity mainActivity) {
        this.caseId = i;
        this.activity = mainActivity;
    }

    /** Kind 11 as the "try again" action of a failed playlist import (PlaylistImportCallback). */
    public ActivityCallback(int i, MainActivity mainActivity, String fileName, byte[] data) {
        this(i, mainActivity);
        this.fileName = fileName;
        this.data = data;
    }

    /**
     * Kind 11's retry: the file could not be read as it was, so the import is tried again with a
     * password, asked for in a form whose answer PlaylistImportCallback kind 1 imports with.
     */
    @Override
    public final Object call() {
        // A single form field, labelled with the password text, is shown, and the same file name
        // and bytes are handed on so the next attempt reads the same data.
        String label = activity.getString(R.string.main_password_530f1c);
        ResultUtils.showInputDialog(activity, activity.getString(R.string.playlist_import),
                CollectionsKt.listOf(new FormField(122, label, null, null, false)), activity.getString(R.string.storage_continue),
                false, new PlaylistImportCallback(activity, fileName, data, 1), 16);
        return Unit.INSTANCE;
    }

    @Override // app.core.Converter
    public final Object convert(Object input) {
        int i = this.caseId;
        // Stays empty unless channelFilter's flag was set, so cases 6 and 7 load no sources by
        // default.
        Iterable iterable = EmptyList.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                AuthState event = (AuthState) input;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(event, "state");
                // Only a sign-in acts, and only while the activity is alive and its I/O executor
                // is not shut down; then runOnBackground(true) is called and entitlements are
                // refreshed.
                if ((event instanceof SignedIn) && !mainActivity.isDestroyed() && !mainActivity.ioExecutor.isShutdown()) {
                    mainActivity.runOnBackground(true);
                    EntitlementManager.refresh(mainActivity.getPlaybackConfig(), null, null, 7);
                    return unit;
                }
                return unit;
            case 1:
                Throwable e = (Throwable) input;
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e, "it");
                ChannelGuideView channelGuideView = mainActivity.screen;
                // screen is a lateinit property, so reading it before it is set throws instead of
                // giving null.
                if (channelGuideView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                channelGuideView.showMessage(ErrorMessages.getErrorMessage(mainActivity, e));
                return unit;
            case 2:
                CatalogScreen tf = (CatalogScreen) input;
                LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(tf, "closed");
                // Only a close of the panel now shown clears it and its back handler; a close
                // coming from an older panel leaves the current one in place.
                if (mainActivity.overlayPanel == tf) {
                    mainActivity.overlayPanel = null;
                    mainActivity.backHandler = null;
                }
                return unit;
            case 3:
                Throwable e2 = (Throwable) input;
                LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e2, "it");
                ChannelGuideView channelGuideView2 = mainActivity.screen;
                if (channelGuideView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                // A failed library refresh shows a fixed text, not the Throwable's message.
                CoreUtils.showStringResource(mainActivity, R.string.library_not_refreshed, "getString(...)", channelGuideView2);
                return unit;
            case 4:
                Throwable e3 = (Throwable) input;
                LinkedHashSet linkedHashSet5 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e3, "it");
                ChannelGuideView channelGuideView3 = mainActivity.screen;
                if (channelGuideView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                channelGuideView3.showMessage(ErrorMessages.getErrorMessage(mainActivity, e3));
                return unit;
            case 5:
                Marker6 l = (Marker6) input;
                LinkedHashSet linkedHashSet6 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(l, "it");
                MainActivity.dispatchWithDefaults(mainActivity, l, null, 6);
                return unit;
            case 6:
                Map map = (Map) input;
                LinkedHashSet linkedHashSet7 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(map, "it");
                // A finished download clears the in-progress mark and counts one more completed
                // load before any queued sources are handled.
                mainActivity.downloadState.inProgress = false;
                mainActivity.completedLoads++;
                SessionStore3 f = mainActivity.channelFilter;
                // The flag is cleared before removeUnused runs, so one set flag gives one pass:
                // with the flag true, each name returned is passed to loadSource; with it false,
                // nothing is loaded.
                if (f.flag) {
                    f.flag = false;
                    iterable = f.removeUnused(true);
                }
                for (String str : (Iterable<String>) iterable) {
                    mainActivity.loadSource(str);
                }
                return unit;
            case 7:
                Throwable e4 = (Throwable) input;
                LinkedHashSet linkedHashSet8 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e4, "it");
                // A failed download also ends the in-progress state and shows the error, but
                // completedLoads is not increased; queued sources are still loaded as in case 6.
                mainActivity.downloadState.inProgress = false;
                ChannelGuideView channelGuideView4 = mainActivity.screen;
                if (channelGuideView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                channelGuideView4.showMessage(ErrorMessages.getErrorMessage(mainActivity, e4));
                SessionStore3 f2 = mainActivity.channelFilter;
                if (f2.flag) {
                    f2.flag = false;
                    iterable = f2.removeUnused(true);
                }
                for (String str2 : (Iterable<String>) iterable) {
                    mainActivity.loadSource(str2);
                }
                return unit;
            case 8:
                Throwable e5 = (Throwable) input;
                LinkedHashSet linkedHashSet9 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e5, "it");
                ChannelGuideView channelGuideView5 = mainActivity.screen;
                if (channelGuideView5 != null) {
                    // Recording failures take their text from HttpUtils instead of the general
                    // error messages.
                    channelGuideView5.showMessage(HttpUtils.getRecordingErrorMessage(mainActivity, e5));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 9:
                ActionResult result = (ActionResult) input;
                LinkedHashSet linkedHashSet10 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result, "it");
                ChannelGuideView channelGuideView6 = mainActivity.screen;
                if (channelGuideView6 != null) {
                    CoreUtils.showStringResource(mainActivity, R.string.main_stopping_recording_9691a9, "getString(...)", channelGuideView6);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 10:
                TvTask item = (TvTask) input;
                LinkedHashSet linkedHashSet11 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(item, "it");
                mainActivity.showRecordingMenu(item);
                return unit;
            case 11:
                Throwable e6 = (Throwable) input;
                LinkedHashSet linkedHashSet12 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e6, "it");
                ChannelGuideView channelGuideView7 = mainActivity.screen;
                if (channelGuideView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                channelGuideView7.showMessage(ErrorMessages.getErrorMessage(mainActivity, e6));
                return unit;
            case 12:
                ActionResult result2 = (ActionResult) input;
                LinkedHashSet linkedHashSet13 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result2, "it");
                // Cases 12 and 13 both queue MainActionTask kind 16 on the guide state, whatever
                // the result holds.
                mainActivity.getGuideState().submit(new MainActionTask(16, mainActivity));
                return unit;
            case 13:
                ActionResult result3 = (ActionResult) input;
                LinkedHashSet linkedHashSet14 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result3, "it");
                mainActivity.getGuideState().submit(new MainActionTask(16, mainActivity));
                return unit;
            case 14:
                Throwable e7 = (Throwable) input;
                LinkedHashSet linkedHashSet15 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e7, "it");
                ChannelGuideView channelGuideView8 = mainActivity.screen;
                if (channelGuideView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                channelGuideView8.showMessage(ErrorMessages.getErrorMessage(mainActivity, e7));
                return unit;
            case 15:
                Throwable e8 = (Throwable) input;
                LinkedHashSet linkedHashSet16 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(e8, "it");
                // A watchlist error that arrives after the activity is destroyed is dropped, so no
                // message goes to a screen that is gone.
                if (!mainActivity.isDestroyed()) {
                    ChannelGuideView channelGuideView9 = mainActivity.screen;
                    if (channelGuideView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    CoreUtils.showStringResource(mainActivity, R.string.media_details_watchlist_error, "getString(...)", channelGuideView9);
                    return unit;
                }
                return unit;
            case 16:
                ResultTask task = (ResultTask) input;
                LinkedHashSet linkedHashSet17 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(task, "checkActive");
                // Returns a snapshot built from the channels collected from the options store,
                // with the given task as the active check.
                return mainActivity.buildSnapshot(SourceRepository.collectChannels(mainActivity.getOptionsStore(), task, 1));
            case 17:
                String key = (String) input;
                LinkedHashSet linkedHashSet18 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(key, "it");
                // Returns the stored string for the key, with null as the default.
                return mainActivity.getPrefsState().getString(key, null);
            case 18:
                boolean booleanValue = ((Boolean) input).booleanValue();
                ChannelGuideView channelGuideView10 = mainActivity.screen;
                if (channelGuideView10 != null) {
                    // The Boolean is applied directly to the player view's keep-screen-on flag.
                    channelGuideView10.getPlayerView().setKeepScreenOn(booleanValue);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 19:
                String detail = (String) input;
                Intrinsics.checkNotNullParameter(detail, "detail");
                Context context = mainActivity;
                String string = context.getString(R.string.main_device_bc791d);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = context.getString(R.string.main_close_75efa5);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                ValueSupplier2 c = new ValueSupplier2(1);
                // Shows a sheet titled with the device text and given the detail text, with a
                // single close button bound to ValueSupplier2 kind 1.
                DeviceUtils.showSheet(context, string, CollectionsKt.listOf(new Pair(string2, c)), detail, 0, null, null, null, null, null, null, null, null, 8184);
                return unit;
            case 20:
                ((Boolean) input).booleanValue();
                PersonalListController personalListController = mainActivity.appConfig;
                if (personalListController != null) {
                    personalListController.refreshTop();
                    return unit;
                }
                return unit;
            case 21:
                ((Boolean) input).booleanValue();
                PersonalListController personalListController2 = mainActivity.appConfig;
                if (personalListController2 != null) {
                    personalListController2.refreshTop();
                    return unit;
                }
                return unit;
            default:
                if (((Boolean) input).booleanValue()) {
                    PersonalListController personalListController3 = mainActivity.appConfig;
                    if (personalListController3 != null) {
                        personalListController3.refreshTop();
                        return unit;
                    }
                    return unit;
                }
                return unit;
        }
    }
}
