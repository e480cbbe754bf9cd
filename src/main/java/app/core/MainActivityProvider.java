/*
 * Acts as a ResultTask whose call result depends on the kind fixed at construction. Some kinds
 * build a controller or picker wired to the activity through callback objects and return it;
 * others act once on the activity and return Unit. Kinds that use the activity's screen throw
 * UninitializedPropertyAccessException while it is null. Values with no case of their own, such as
 * 5, 6, 9 or 27, run the default branch.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

// Builds the activity's collaborators and runs small activity actions, selected by kind.
public final class MainActivityProvider implements ResultTask {
    public final int kind;
    public final MainActivity activity;

    public MainActivityProvider(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                LinkedHashSet linkedHashSet = mainActivity.preserveKeys;
                // Kind 0 builds a ParentalHost over the activity and its recordings state.
                return new ParentalHost(mainActivity, mainActivity.getRecordingsState());
            case 1:
                // Kind 1 clears the activity's finishing flag.
                this.activity.finishing = false;
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity2 = this.activity;
                LinkedHashSet linkedHashSet2 = mainActivity2.preserveKeys;
                // Kind 2 builds the playlist file picker: the place-picking handler, a Router, the
                // importPlaylistBytes handler, pickerWorking, its title, the isPlaylist filter and
                // the no-files message. The place handler's last argument is 3 here, 1 in kind 3
                // and 2 in kind 10.
                return new PlaylistFilePicker(mainActivity2, new PermissionRequestHandler(4, mainActivity2, MainActivity.class, "pickPlaylistPlace", "pickPlaylistPlace(ILbg/orbit/tv/storage/PlaceUse;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V", 0, 0, 3), new Router(8, mainActivity2), new PlaylistBytesHandler(2, mainActivity2, MainActivity.class, "importPlaylistBytes", "importPlaylistBytes(Ljava/lang/String;[B)Z", 8), new ScreenActionHandler(1, mainActivity2, MainActivity.class, "pickerWorking", "pickerWorking(Ljava/lang/String;)Lkotlin/jvm/functions/Function0;", 0, 0, 0), R.string.wizard_import_m3u_file, new DispatchLambda(1, PlaylistFileFilter.INSTANCE, PlaylistFileFilter.class, "isPlaylist", "isPlaylist(Ljava/lang/String;)Z", 0, 0, 12), R.string.wizard_no_playlist_files);
            case 3:
                MainActivity mainActivity3 = this.activity;
                LinkedHashSet linkedHashSet3 = mainActivity3.preserveKeys;
                // Kind 3 uses the same picker shape for exchange files: files go to
                // MainActivityAction(1) and are filtered by PlaylistImporter.isExchangeFile.
                return new PlaylistFilePicker(mainActivity3, new PermissionRequestHandler(4, mainActivity3, MainActivity.class, "pickPlaylistPlace", "pickPlaylistPlace(ILbg/orbit/tv/storage/PlaceUse;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V", 0, 0, 1), new Router(13, mainActivity3), new MainActivityAction(1, mainActivity3), new ScreenActionHandler(1, mainActivity3, MainActivity.class, "pickerWorking", "pickerWorking(Ljava/lang/String;)Lkotlin/jvm/functions/Function0;", 0, 0, 0), R.string.playlist_import, new ScreenActionHandler(1, PlaylistImporter.instance, PlaylistImporter.class, "isExchangeFile", "isExchangeFile(Ljava/lang/String;)Z", 0, 0, 1), R.string.playlist_no_exchange_files);
            case 4:
                MainActivity mainActivity4 = this.activity;
                LinkedHashSet linkedHashSet4 = mainActivity4.preserveKeys;
                // Kind 4 builds MediaServerController from the options store, recordings and guide
                // state, the input handler and a stopSource callback.
                return new MediaServerController(mainActivity4, mainActivity4.getOptionsStore(), mainActivity4.getRecordingsState(), mainActivity4.getGuideState(), mainActivity4.inputHandler, new MainActivityAction(4, mainActivity4), new ScreenActionHandler(1, mainActivity4, MainActivity.class, "stopSource", "stopSource(Ljava/lang/String;)V", 0, 0, 9), new MainActivityCallback(24, mainActivity4), new MainActivityCallback(25, mainActivity4));
            // Kind 6 (the StatusPresenter, whose class, sources and RefreshScheduler the app does not have; the
            // folders it was taken for are MovieFoldersController's) is kept in MainActivityProviderUnreached.
            case 7:
                MainActivity mainActivity12 = this.activity;
                LinkedHashSet linkedHashSet6 = mainActivity12.preserveKeys;
                // Kind 7 wraps a ReminderController for the activity in a SourceSelector.
                return new SourceSelector(new ReminderController(mainActivity12));
            case 8:
                MainActivity mainActivity13 = this.activity;
                LinkedHashSet linkedHashSet7 = mainActivity13.preserveKeys;
                StreamSessionManager playbackEvents = mainActivity13.getPlaybackEvents();
                ExecutorService executorService = mainActivity13.backgroundExecutor;
                // Kind 8 builds a TurnExecutor from the playback events, the activity's background
                // executor and callback 23.
                return new TurnExecutor(playbackEvents, executorService, new MainActivityCallback(23, mainActivity13));
            // Kind 9 (the WorkerBundle, built only for a lazy nothing reads) is kept in MainActivityProviderUnreached.
            case 10:
                MainActivity mainActivity15 = this.activity;
                ChannelGuideView channelGuideView = mainActivity15.screen;
                if (channelGuideView != null) {
                    // Kind 10 needs the screen: the notification controller gets its layers and
                    // the place handler with last argument 2.
                    return new DownloadNotificationController(mainActivity15, channelGuideView.getLayers(), new PermissionRequestHandler(4, mainActivity15, MainActivity.class, "pickPlaylistPlace", "pickPlaylistPlace(ILbg/orbit/tv/storage/PlaceUse;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V", 0, 0, 2), new MainActivityCallback(14, mainActivity15));
                }
                // Reached only while screen is null; the helper throws, so the throw null after it
                // does not run.
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 11:
                MainActivity mainActivity16 = this.activity;
                LinkedHashSet linkedHashSet9 = mainActivity16.preserveKeys;
                // Kind 11 builds BackupManager with the BackupService from the settings'
                // backupState, and a picker handler bound to the options' StorageController.pick
                // instead of the activity.
                return new BackupManager(mainActivity16, (BackupService) mainActivity16.getSettings().backupState.getValue(), new PermissionRequestHandler(4, mainActivity16.getOptions(), StorageController.class, "pick", "pick(ILbg/orbit/tv/storage/PlaceUse;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V", 0, 0, 0), new MainActivityCallback(7, mainActivity16), new Router(10, mainActivity16), new Router(11, mainActivity16), new MainActivityCallback(8, mainActivity16));
            case 12:
                MainActivity mainActivity17 = this.activity;
                LinkedHashSet linkedHashSet10 = mainActivity17.preserveKeys;
                // Kind 12 builds a ReminderScheduler over the settings' reminders.
                return new ReminderScheduler(mainActivity17, mainActivity17.getSettings().getReminders(), new MainActivityAction(2, mainActivity17));
            case 13:
                MainActivity mainActivity18 = this.activity;
                LinkedHashSet linkedHashSet11 = mainActivity18.preserveKeys;
                // Kind 13 builds a ServiceBundle2 for the activity.
                return new ServiceBundle2(mainActivity18);
            case 14:
                MainActivity mainActivity19 = this.activity;
                LinkedHashSet linkedHashSet12 = mainActivity19.preserveKeys;
                ((DownloadNotificationController) mainActivity19.castLazy.getValue()).showProgressNotification();
                return Unit.INSTANCE;
            case 15:
                MainActivity mainActivity20 = this.activity;
                LinkedHashSet linkedHashSet13 = mainActivity20.preserveKeys;
                // Kind 15 builds PipController with three Routers (17, 18, 19) and callback 21.
                return new PipController(mainActivity20, new Router(17, mainActivity20), new Router(18, mainActivity20), new Router(19, mainActivity20), new MainActivityCallback(21, mainActivity20));
            case 16:
                // Kind 16 clears the pending channel.
                this.activity.pendingChannel = null;
                return Unit.INSTANCE;
            case 17:
                ChannelGuideView channelGuideView2 = this.activity.screen;
                if (channelGuideView2 != null) {
                    // Kind 17 passes the catalog:sources id to the layers' dismissIfTop.
                    channelGuideView2.getLayers().dismissIfTop("catalog:sources");
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 18:
                ChannelGuideView channelGuideView3 = this.activity.screen;
                if (channelGuideView3 != null) {
                    // Kinds 18 and 23 both prune the screen's layer stack.
                    channelGuideView3.getLayers().pruneStack();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 19:
                // Kind 19 returns a description of the display capabilities queried from the
                // activity.
                return DeviceUtils.describeCapabilities(this.activity, DeviceUtils.queryDisplayCapabilities(this.activity));
            case 20:
                MainActivity mainActivity21 = this.activity;
                LinkedHashSet linkedHashSet14 = mainActivity21.preserveKeys;
                ((ReminderScheduler) mainActivity21.zoomLoader.getValue()).loadChannel(mainActivity21.currentChannel);
                return Unit.INSTANCE;
            case 21:
                MainActivity mainActivity22 = this.activity;
                LinkedHashSet linkedHashSet15 = mainActivity22.preserveKeys;
                // Kind 21 adds an option for the RECORDINGS category.
                mainActivity22.getOptions().addForRole(MediaCategory.RECORDINGS);
                return Unit.INSTANCE;
            case 22:
                MainActivity mainActivity23 = this.activity;
                LinkedHashSet linkedHashSet16 = mainActivity23.preserveKeys;
                // Kind 22 queues the record_before message.
                mainActivity23.queueMessage("record_before");
                return Unit.INSTANCE;
            case 23:
                ChannelGuideView channelGuideView4 = this.activity.screen;
                if (channelGuideView4 != null) {
                    channelGuideView4.getLayers().pruneStack();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 24:
                Context context = this.activity;
                String string = context.getString(R.string.account_terms);
                // Kinds 24 and 26 open the terms page and kind 25 and the default branch open the
                // privacy page, each with a localized title, an empty string and a fixed address.
                ResultUtils.openUrl(context, string, "", "https://tvapp.example/terms");
                return Unit.INSTANCE;
            case 25:
                Context context2 = this.activity;
                String string2 = context2.getString(R.string.account_privacy);
                ResultUtils.openUrl(context2, string2, "", "https://tvapp.example/privacy");
                return Unit.INSTANCE;
            case 26:
                Context context3 = this.activity;
                String string3 = context3.getString(R.string.account_terms);
                ResultUtils.openUrl(context3, string3, "", "https://tvapp.example/terms");
                return Unit.INSTANCE;
            default:
                Context context4 = this.activity;
                String string4 = context4.getString(R.string.account_privacy);
                ResultUtils.openUrl(context4, string4, "", "https://tvapp.example/privacy");
                return Unit.INSTANCE;
        }
    }
}
