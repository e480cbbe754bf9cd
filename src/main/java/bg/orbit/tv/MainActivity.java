package bg.orbit.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.core.*;
import bg.orbit.tv.backend.Backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.time.ZoneId;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * The launcher activity and the start of every job: it creates the app's own classes, joins them
 * and shows the home screen. Each part keeps its members in its own section below.
 */
public final class MainActivity extends ActionContext implements DisposableHost {

    // --- Part: start ---

    /** The activities alive in this process, oldest first. */
    public static final LinkedHashSet instances = new LinkedHashSet();
    /** Read by callers only to have the class initialised. */
    public static final LinkedHashSet KEY_SET = instances;
    public static final LinkedHashSet panelKeys = instances;
    public static final LinkedHashSet<String> sharedIds = instances;
    public static final LinkedHashSet activeKeys = instances;
    public static final LinkedHashSet trackedSet = instances;
    public static final LinkedHashSet sessionKeys = instances;
    public static final LinkedHashSet registeredItems = instances;
    public static final LinkedHashSet orderedEntries = instances;
    /** Library change keys after which the guide reloads. */
    public static final LinkedHashSet preserveKeys = new LinkedHashSet(SetsKt.setOf("sources", "epg", "channels",
            "favorites", "parental", "custom_groups", "group_order", "logo_priority"));
    /** Library change keys after which a running search takes the sources again. */
    public static final Set resetKeys = SetsKt.setOf("sources");
    /** True until the first start of the process has cleaned up after the last one. */
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);

    /** Extra of a notification that opens a channel. */
    public static final String EXTRA_CHANNEL_ID = "channel_id";

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Root of the window; the home screen and every layer sit in it. */
    public FrameLayout container;
    /** The main screen: player, guide and the layers above them. */
    public ChannelGuideView screen;
    /** Channel id a notification asked for, kept until the library can open it. */
    public String pendingChannel;
    /** Set while the activity finishes on the user's request. */
    public boolean finishing;
    /** Counts the channel-list loads; a result applies only while its number is the newest. */
    public int destroyCount;
    /** Set once the first channel list is on screen. */
    public boolean isPlayerReady;
    /** The loaded library: sources, playlist and guide addresses. */
    public Library channelGroup;
    /** Window flags that follow the player (screen kept on while playing), and dialogs' clean-up. */
    public final HostUi disposables = new HostUi(this);
    /** Tasks waiting for the channel list; they run once it is loaded. */
    public final ArrayList channelList = new ArrayList();
    /** Flags of the channel-list load. */
    public final PlaylistLoadState downloadState = new PlaylistLoadState();
    /** The load now running, if any. */
    public Object channelLoad;
    public int completedLoads;

    /**
     * Below API 33 the platform keeps no app locale, so the recreate of LocaleUtils.applyAppLanguage
     * finds the chosen language (app_language) here; "system" leaves the device's.
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? base
                : LocaleContexts.wrap(base, base.getSharedPreferences("viewer", MODE_PRIVATE).getString("app_language", null)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances.add(this);
        ThemeDrawables.loadSavedTheme(this);
        LocaleUtils.syncAppLanguage(this);
        container = new FrameLayout(this);
        screen = new ChannelGuideView(this);
        container.addView(screen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        handleIntent(getIntent());
        if (getOptionsStore().getDatabase().getAllSources().isEmpty()) {
            screen.showWelcome();
        } else {
            loadSource(null);
        }
        // The first start shows the help intro with the consent switches, until its Continue or
        // Back marks it shown (MainActionTask 4).
        if (!getPrefsState().getBoolean("help_intro_shown", false)) {
            screen.layers.pushLayer(new ConsentHelpPanel(this, getSettings().getAgentSettings(), screen.layers, new MainActionTask(4, this)));
        }
        // The start's own work off the main thread (Router 9: the last run's leftovers, recordings re-armed,
        // files/import-sources.json); the library it returns is shown unless another load began or runs.
        int startLoad = destroyCount;
        runOnWorker(new Router(9, this), result -> {
            Object scan = ((kotlin.Pair) result).getFirst();
            if (scan != null && startLoad == destroyCount && !downloadState.inProgress) {
                new MainActivityAction(7, this).invoke(SettingsKeys.SOURCES_KEYS, new Outcome4(scan));
            }
            return Unit.INSTANCE;
        }, error -> {
            showError(describeError((Throwable) error));
            return Unit.INSTANCE;
        });
        getSettings().changeDispatcher.listeners.add(changeListener);
        AnalyticsTimer.usageDelivery.playbackSource = this::currentPlaybackType;
        // The coordinator plays on this activity while it lives (Screen: its currentHost).
        getSettings().getPlaybackCoordinator().currentHost = new Screen(this);
        // The recordings' conflict prompts are asked on this activity while it lives (CaptureCoordinator's host).
        getSettings().getRecordingProvider().cache.attach(new DataHolder(this));
        // The app's start counts in the day's usage statistics (not a window made again, as after a turn).
        if (savedInstanceState == null) {
            ((PlaybackStatsStore) loggerLazy.getValue()).incrementDayCounter("starts");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * From its first start to its end, the remote's screen commands (web panel, agent) run here; while
     * it is stopped the viewer is not watching it (the screen is off), so the agent's mutating controls pass.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getSettings().screenController.stateHolder = screenCommands;
        getSettings().screenController.screenOff = false;
    }

    @Override
    protected void onStop() {
        getSettings().screenController.screenOff = true;
        super.onStop();
    }

    /** The viewer's key or touch: for 3 s the viewer holds the TV (ScreenController.isAwake). */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        getSettings().events.send(UserInputEvent.INSTANCE);
    }

    /**
     * The sleep timer: minutes stop playback after that time, 0 turns it off. Speed, picture in
     * picture, full screen (off shows the guide), the tracks and a subtitle file from a library folder.
     */
    public final ScreenCommandRunner screenCommands = command -> {
        if (command instanceof SleepEvent) {
            int minutes = (int) ((SleepEvent) command).minutes;
            return minutes > 0 ? new MainActivityTask4(this, minutes, 0).call() : new MainActionTask(10, this).call();
        }
        if (command instanceof SpeedEvent) {
            applyCommand(this, new PlaybackRate(((SpeedEvent) command).value), RequestAudience.REMOTE);
            return Unit.INSTANCE;
        }
        if (command instanceof PictureInPictureMode) {
            return ((PipController) this.pipLazy.getValue()).enterPip();
        }
        if (command instanceof FullscreenEvent) {
            if (((FullscreenEvent) command).enabled) {
                this.screen.showPlayer();
            } else {
                this.screen.openGuide();
            }
            return Unit.INSTANCE;
        }
        if (command instanceof TracksSnapshotEvent) {
            return this.player == null ? TrackSet.EMPTY : PlayerTracks.of(this.player);
        }
        if (command instanceof TracksModeEvent && this.player != null) {
            // A track is chosen as the tracks snapshot numbers them; on/off as AppUtils sets them.
            TracksModeEvent tracks = (TracksModeEvent) command;
            if (tracks.mode instanceof TrackKey) {
                PlayerTracks.select(this.player, ((TrackKey) tracks.mode).group, ((TrackKey) tracks.mode).index);
            } else {
                AppUtils.applyTrackSelection(this.player, tracks.type, tracks.mode, !getPrefsState().getBoolean("subtitle_embedded", true));
            }
            return Unit.INSTANCE;
        }
        if (command instanceof SubtitleFileEvent && getCurrentTitle() != null) {
            // As the library option's picker hands on a file (ActionDispatcher4 kind 27).
            SubtitleFileEvent file = (SubtitleFileEvent) command;
            applySubtitle(getCurrentTitle(), ResultConstants.buildSubtitleFile(this, ResultUtils.buildUri(file.folderId, file.path),
                    file.path.substring(file.path.lastIndexOf('/') + 1), null));
            return Unit.INSTANCE;
        }
        return bg.orbit.tv.web.RemoteScreen.run(this, command);
    };

    /**
     * The remote's keys that no view took: digits type a channel number (the screen's refreshTask
     * tunes it once typing pauses), CH+ and CH- zap, Info opens the playback diagnostics, the media keys play and pause.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode >= android.view.KeyEvent.KEYCODE_0 && keyCode <= android.view.KeyEvent.KEYCODE_9 && screen != null) {
            screen.query = screen.query + (keyCode - android.view.KeyEvent.KEYCODE_0);
            screen.removeCallbacks(screen.refreshTask);
            screen.postDelayed(screen.refreshTask, 1500L);
            return true;
        }
        if ((keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP || keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_DOWN) && screen != null) {
            screen.changeChannel(keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP ? 1 : -1);
            return true;
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_INFO) {
            showDiagnostics();
            return true;
        }
        Player p = player;
        if (p != null && (keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            p.setPlayWhenReady(keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ? !p.getPlayWhenReady()
                    : keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** While in front, a reminder due now is shown here (TaskReceiver asks through MainThreadCall). */
    @Override
    protected void onResume() {
        super.onResume();
        MainThreadCall.activity = this;
        MainThreadCall.callback = new MainActivityCallback(13, this);
    }

    /** Home while a channel plays full screen: picture in picture when pip_on_home allows it (Router 19). */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        PipController pip = (PipController) pipLazy.getValue();
        if (((Boolean) pip.autoEnterProvider.call()).booleanValue()) {
            pip.enterPip();
        }
    }

    /** The window went into or out of picture in picture: the controller's listener hears it. */
    @Override
    public void onPictureInPictureModeChanged(boolean inPip, android.content.res.Configuration config) {
        super.onPictureInPictureModeChanged(inPip, config);
        if (screen != null) {
            screen.setEnteringPip(false);
        }
        ((PipController) pipLazy.getValue()).listener.convert(Boolean.valueOf(inPip));
    }

    @Override
    protected void onPause() {
        if (MainThreadCall.activity == this) {
            MainThreadCall.activity = null;
            MainThreadCall.callback = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        instances.remove(this);
        MainActivity newest = null;
        for (Object live : instances) {
            newest = (MainActivity) live;
        }
        AnalyticsTimer.usageDelivery.playbackSource = newest == null ? null : newest::currentPlaybackType;
        getSettings().changeDispatcher.listeners.remove(changeListener);
        if (getSettings().screenController.stateHolder == screenCommands) {
            getSettings().screenController.stateHolder = null;
        }
        PlaybackCoordinator coordinator = getSettings().getPlaybackCoordinator();
        if (coordinator.currentHost != null && coordinator.currentHost.activity == this) {
            coordinator.currentHost = null;
        }
        CaptureCoordinator captures = getSettings().getRecordingProvider().cache;
        if (captures.host != null && captures.host.second == this) {
            captures.attach(null);
        }
        if (getSettings().updateChecker.isInitialized()) {
            getSettings().getUpdateChecker().listeners.removeIf(holder -> ((ActivityHolder) holder).activity == this);
        }
        uiHandler.removeCallbacksAndMessages(null);
        destroyCount++;
        backgroundExecutor.shutdown();
        historyExecutor.shutdown();
        ((ExecutorService) subtitleWorker).shutdown();
        super.onDestroy();
    }

    /** Takes the channel a notification names; it opens once the channel list knows it. */
    private void handleIntent(Intent intent) {
        String channelId = intent == null ? null : intent.getStringExtra(EXTRA_CHANNEL_ID);
        if (channelId != null) {
            pendingChannel = channelId;
            if (isPlayerReady) {
                openPendingChannel();
            }
        }
        if (intent != null && intent.getBooleanExtra("show_download", false)) {
            ((DownloadNotificationController) castLazy.getValue()).showProgressNotification();
        }
    }

    /** Plays the channel a notification asked for once the channel list holds it. */
    public final void openPendingChannel() {
        String id = pendingChannel;
        Library library = channelGroup;
        if (id == null || library == null) {
            return;
        }
        for (Object item : library.playlist.channels) {
            Channel channel = (Channel) item;
            if (id.equals(channel.getId())) {
                pendingChannel = null;
                playChannel(channel);
                return;
            }
        }
    }

    /** Takes the library's changes to the screen. */
    public final ChangeNotifier changeListener = new ChangeNotifier(1, this);

    /** The view a popup menu opens at: the focused view, else the screen. */
    public final android.view.View menuTarget() {
        android.view.View focused = getCurrentFocus();
        return focused != null ? focused : screen;
    }

    /** The process's service graph. */
    public final AppComponent getSettings() {
        return ((Backend.Owner) getApplication()).memoryComponent();
    }

    public final AppComponent getAppComponents() {
        return getSettings();
    }

    public final AppComponent getServices() {
        return getSettings();
    }

    public final AppComponent services() {
        return getSettings();
    }

    public final AppComponent getAppServices() {
        return getSettings();
    }

    /** The viewer's settings, which the settings screen writes. */
    public final SharedPreferences getPrefsState() {
        return getSharedPreferences("viewer", MODE_PRIVATE);
    }

    public final SharedPreferences getPreferences() {
        return getPrefsState();
    }

    /** The account, its premium features and their checks. */
    public final EntitlementManager getPlaybackConfig() {
        return getSettings().getEntitlements();
    }

    /** The premium features' checks, as the player controls ask them (getPlaybackConfig). */
    public final EntitlementManager featureFlags() {
        return getPlaybackConfig();
    }

    /** The dialog on screen, which keeps picture-in-picture from starting; null when none is. */
    public final Object getPipBlocker() {
        return activeDialog;
    }

    public final AuthManager getPlayerState() {
        return getSettings().getAuthManager();
    }

    public final SourceRepository getOptionsStore() {
        return getSettings().getSourceRepository();
    }

    public final ParentalGate getRecordingsState() {
        return getSettings().getParentalGate();
    }

    public final StreamSessionManager getPlaybackEvents() {
        return getSettings().getStreamSessionManager();
    }

    /** Runs a task once the parental PIN allows it. */
    public final ParentalHost getGuideState() {
        return (ParentalHost) guideStateLazy.getValue();
    }

    public final SynchronizedLazy guideStateLazy = new SynchronizedLazy(new MainActivityProvider(0, this));

    /** The layers of the main screen, or null before it is made. */
    public final LayerHost findLayers() {
        ChannelGuideView view = screen;
        return view == null ? null : view.getLayers();
    }

    public final LayerHost getLayerHost() {
        return findLayers();
    }

    /** A short message over the screen. */
    public final void showMessage(String message) {
        if (screen != null) {
            screen.showMessage(message);
        }
    }

    public final void showError(String message) {
        if (screen != null) {
            screen.showError(message);
        }
    }

    public static final void showError(MainActivity activity, Throwable error) {
        activity.showError(ErrorMessages.getErrorMessage(activity, error));
    }

    public final String describeError(Throwable error) {
        return ErrorMessages.getErrorMessage(this, error);
    }

    /**
     * The premium offers for a feature the account does not have: the store's subscriptions, or a
     * notice that none can be bought here. Nothing is unlocked from here; only a purchase does.
     */
    public final void showPremiumGate(PremiumFeature feature) {
        BillingManager billing = (BillingManager) billingLazy.getValue();
        EntitlementManager entitlements = getPlaybackConfig();
        billing.queryProductDetails(BillingManager.premiumSkus, new DispatchFunction2(8, new ServerSearchTask(this,
                (ResultTask) () -> Boolean.valueOf(!isDestroyed()), getPlayerState(), entitlements, billing, feature, entitlements.cached, 2), billing));
    }

    public final void promptFeature(PremiumFeature feature) {
        showPremiumGate(feature);
    }

    /** Runs the task when the account has the feature, else shows the premium gate. */
    public final void runIfAllowed(PremiumFeature feature, ResultTask task) {
        if (getPlaybackConfig().isFeatureEnabled(feature)) {
            task.call();
        } else {
            showPremiumGate(feature);
        }
    }

    /** The store connection for premium purchases; it answers unpaid unless a purchase says otherwise. */
    public final SynchronizedLazy billingLazy = new SynchronizedLazy(() -> new BillingManager(this));

    // Collaborators built on first use.
    public final SynchronizedLazy langLoader = new SynchronizedLazy(new MainActivityProvider(4, this));
    public final SynchronizedLazy themeLoader = new SynchronizedLazy(new MainActivityProvider(7, this));
    public final SynchronizedLazy turnLazy = new SynchronizedLazy(new MainActivityProvider(8, this));
    public final SynchronizedLazy castLazy = new SynchronizedLazy(new MainActivityProvider(10, this));
    public final SynchronizedLazy backupLazy = new SynchronizedLazy(new MainActivityProvider(11, this));
    public final SynchronizedLazy zoomLoader = new SynchronizedLazy(new MainActivityProvider(12, this));
    public final SynchronizedLazy pipLazy = new SynchronizedLazy(new MainActivityProvider(15, this));
    /** The picker of a playlist exchange file in a storage place (the wizard's import entry). */
    public final SynchronizedLazy exchangePicker = new SynchronizedLazy(new MainActivityProvider(3, this));
    /** The M3U form's file import: the storage places' playlist files, or the document picker (MainActivityProvider 2). */
    public final SynchronizedLazy playlistPicker = new SynchronizedLazy(new MainActivityProvider(2, this));
    public final SynchronizedLazy loadingFlow = new SynchronizedLazy(new MainActivityTask(1, this));
    public final SynchronizedLazy subtitleLazy = new SynchronizedLazy(new MainActivityTask(5, this));
    public final SynchronizedLazy accountDialogLazy = new SynchronizedLazy(new MainActivityTask(7, this));
    public final SynchronizedLazy displayModeLazy = new SynchronizedLazy(new MainActivityTask(11, this));
    public final SynchronizedLazy catalogueLazy = new SynchronizedLazy(new MainActivityTask(17, this));
    public final SynchronizedLazy dolbyLazy = new SynchronizedLazy(new MainActivityTask(21, this));
    public final SynchronizedLazy audioLazy2 = new SynchronizedLazy(new MainActivityTask(22, this));
    public final SynchronizedLazy hdrLazy = new SynchronizedLazy(new MainActivityTask(26, this));
    public final SynchronizedLazy movieFoldersLazy = new SynchronizedLazy(new MainActivityTask(27, this));
    public final SynchronizedLazy launcherLazy = new SynchronizedLazy(new MainActivityTask(28, this));
    public final SynchronizedLazy cursorLoader = new SynchronizedLazy(new MainActivityTask(29, this));
    public final SynchronizedLazy channelGuideLoader = new SynchronizedLazy(new Router(22, this)::invoke);
    public final SynchronizedLazy regionLoader = new SynchronizedLazy(() -> new ActionRouter(this, getSettings()));

    /** The movie folders (settings and welcome "folders", the home screen's folder links). */
    public final MovieFoldersController getStatus() {
        return (MovieFoldersController) movieFoldersLazy.getValue();
    }

    public final StorageController getOptions() {
        return (StorageController) cursorLoader.getValue();
    }

    public final StorageController getStorageController() {
        return getOptions();
    }

    public final BackupManager getRatingState() {
        return (BackupManager) backupLazy.getValue();
    }

    public final LauncherHelper getSettingsState() {
        return (LauncherHelper) launcherLazy.getValue();
    }

    public final LauncherHelper getFilePicker() {
        return getSettingsState();
    }

    // Pickers and permission requests; ActivityResultHandler takes each result by its code.
    public final ActivityResultLauncher audioCallbacks = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), new ActivityResultHandler(9, this)::accept4);
    public final ActivityResultLauncher browserLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), new ActivityResultHandler(3, this)::accept4);
    public final ActivityResultLauncher brightnessLink = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), new ActivityResultHandler(0, this)::accept4);
    public final ActivityResultLauncher playlistLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), new ActivityResultHandler(6, this)::accept4);
    public final ActivityResultLauncher dismissRequest = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), new ActivityResultHandler(7, this)::accept4);
    public final ActivityResultLauncher epgState = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), new ActivityResultHandler(8, this)::accept4);
    public final ActivityResultLauncher fileLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), new ActivityResultHandler(10, this)::accept4);
    public final ActivityResultLauncher volumeLink = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(12, this)::accept4);
    /** Speech recognition for the search screen's voice button; ActivityResultHandler 1 takes the answer. */
    public final ActivityResultLauncher voiceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(1, this)::accept4);
    /** Work that waits for the storage permission. */
    public ResultTask pendingCallback;
    public char[] keyBuffer;
    public ActionRunner4 recorderState;
    public JsonObject navigationState;
    public Object activeDialog;
    public PanelState activeSheet;
    public PanelState pendingRequest;
    public boolean pendingReopen;
    public Object epgLoadTask;
    public ActivitySession session;
    public final RequestTracker requestCounter = new RequestTracker();
    public final SubtitleSetup clock = new SubtitleSetup();
    public final SynchronizedLazy timerStartTime = new SynchronizedLazy(() -> new AccountStore(this));
    public final SynchronizedLazy logoStore = new SynchronizedLazy(() -> (PriorityLoader) hdrLazy.getValue());

    /**
     * Applies an edit patch to the stored source with this id off the main thread; onSaved (may
     * be null) runs once the source is saved, a failure goes to the screen. mask only marks which
     * arguments the caller left at their defaults.
     */
    public static final void saveSource(MainActivity activity, String id, ConfigMerger patch, ResultTask onSaved, int mask) {
        activity.runOnWorker(() -> activity.getOptionsStore().update(id, config -> patch.mergeConfig((Config) config)), updated -> {
            if (onSaved != null) {
                onSaved.call();
            }
            return Unit.INSTANCE;
        }, error -> {
            activity.showError(activity.describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    /** Runs work off the main thread; its result goes to onDone, a failure to the screen. */
    public static final void fetchChannel(MainActivity activity, ResultTask work, Converter onDone) {
        activity.runOnWorker(work, onDone, error -> {
            activity.showError(activity.describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    /** The movie folders, which add a folder picked with the document picker (result code 4). */
    public final MovieFoldersController getImportManager() {
        return getStatus();
    }

    public final ActionDispatcher3 getActionDispatcher() {
        return (ActionDispatcher3) actionDispatcherLazy.getValue();
    }

    public final SynchronizedLazy actionDispatcherLazy = new SynchronizedLazy(() -> new ActionDispatcher3(0, this, getOptionsStore(), null));

    public final ProviderSessionStore getSessionStore() {
        return (ProviderSessionStore) getSettings().sessionStore.getValue();
    }

    public final SourceRepository getSourceManager() {
        return getOptionsStore();
    }

    public final ChannelAccessPolicy getChannelGroups() {
        return getSettings().getChannelAccess().current();
    }

    public final ChannelAccessPolicy currentChannelAccess() {
        return getSettings().getChannelAccess().current();
    }

    public final StreamSessionManager telemetry() {
        return getPlaybackEvents();
    }

    /** How many streams the account may play at once. */
    public final int streamLimit() {
        return getPrefsState().getInt("stream_limit", 1);
    }

    /** Closes the dialogs and sheets the activity opened. */
    public final void disposeAll() {
        stopPlayback(false);
        clearPending();
        backgroundExecutor.shutdownNow();
    }

    /** A reminder due now, shown in the app: its programme and channel, to watch live or close. True once shown. */
    public static final Object showReminder(MainActivity activity, TvTask task) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Boolean.FALSE;
        }
        Channel channel = task.getChannel();
        List options = java.util.Arrays.asList(
                new kotlin.Pair(activity.getString(R.string.main_watch_live_481e7c), (ResultTask) () -> {
                    activity.playChannel(channel);
                    return Unit.INSTANCE;
                }),
                new kotlin.Pair(activity.getString(R.string.main_close_75efa5), new ValueSelector(1)));
        DeviceUtils.showSheet(activity, task.getTitle(), options, channel.getName(), 0, null, null, null, null, null, null, null, null, 8184);
        return Boolean.TRUE;
    }

    public static final void showTask$default(MainActivity activity, TvTask task, boolean edit, Object options, ResultTask onDone, int mask) {
        showReminder(activity, task);
        if (onDone != null) {
            onDone.call();
        }
    }

    /**
     * A task's choices in My recordings (ItemAction holds them by kind): a reminder is edited or
     * cancelled; a recording still to come is cancelled, one running is played or stopped, and one
     * that ended is played, exported or removed with its files.
     */
    public final void showRecordingMenu(TvTask task) {
        ArrayList options = new ArrayList();
        ItemStatus state = task.getState();
        if (task.getKind() == ReminderKind.REMIND) {
            if (state == ItemStatus.PENDING) {
                options.add(new kotlin.Pair(getString(R.string.personal_edit_reminder), new ItemAction(this, task, 4)));
                options.add(new kotlin.Pair(getString(R.string.personal_cancel_reminder), new ItemAction(this, task, 17)));
            }
        } else if (state == ItemStatus.PENDING) {
            options.add(new kotlin.Pair(getString(R.string.main_cancel_43c846), new ItemAction(this, task, 5)));
        } else if (state == ItemStatus.RUNNING) {
            options.add(new kotlin.Pair(getString(R.string.personal_recording_play), new ItemAction(this, task, 1)));
            options.add(new kotlin.Pair(getString(R.string.main_cancel_43c846), new ItemAction(this, task, 3)));
        } else {
            if (task.getBytes() > 0) {
                options.add(new kotlin.Pair(getString(R.string.personal_recording_play), new ItemAction(this, task, 1)));
                options.add(new kotlin.Pair(getString(R.string.storage_export_to), new ItemAction(this, task, 2)));
            }
            options.add(new kotlin.Pair(getString(R.string.main_remove_00b4d8), new ItemAction(this, task, 6)));
        }
        DeviceUtils.showSheet(this, task.getTitle(), options, task.getChannel().getName(), 0, null, null, null, null, null, null, null, null, 8184);
    }

    public final void showChannelOptions(Channel channel) {
        showChannelMenu2(channel);
    }

    /**
     * The channel's options (editChannel, from the channel manager and the channel's menu): its name,
     * the group it is listed in, hidden or shown, its place in the list, its group's name, place and
     * parental lock, its custom groups (premium CHANNEL_GROUPS) and the guide's XMLTV id and time shift.
     */
    public final void showChannelMenu2(Channel channel) {
        ChannelSettings settings = getOptionsStore().getDatabase().getChannelSetting(channel.getId());
        List fields = List.of(new FormField(124, getString(R.string.web_xmltv_id_empty_for_automatic), settings == null || settings.getEpgId() == null ? "" : settings.getEpgId(), null, false),
                new FormField(124, getString(R.string.web_epg_offset_minutes), String.valueOf(settings == null ? 0 : settings.getEpgOffset()), null, false));
        ResultTask guide = () -> ResultUtils.showFormDialog(this, channel.getName(), fields, null, false, new ChannelActionHandler(this, channel, 1), 28);
        String listedIn = settings == null ? null : settings.getGroupName();
        boolean hidden = settings != null && settings.isHidden();
        // The channel's own group (ActionRouter 15 keeps hidden as it is and sets the group it is listed in).
        ResultTask move = () -> ResultUtils.showFormDialog(this, getString(R.string.channels_move_to_group),
                List.of(new FormField(124, getString(R.string.main_name_02d9ca), channel.getGroup(), null, false)), null, false, values -> {
                    String name = StringsKt.trim((String) ((List) values).get(0)).toString();
                    if (StringsKt.isBlank(name)) {
                        return getString(R.string.main_enter_a_name_39922e);
                    }
                    startStream(channel.getId(), new ActionRouter(15, null, StringsKt.take(name, 200)));
                    return null;
                }, 28);
        ResultTask hide = () -> {
            startStream(channel.getId(), new ActionRouter(15, !hidden, listedIn));
            return Unit.INSTANCE;
        };
        boolean groupLocked = getRecordingsState().isChannelEnabled(channel);
        DeviceUtils.showSheet(this, channel.getName(), List.of(new kotlin.Pair(getString(R.string.main_channel_name_c1c510), new MainActivityTask3(this, channel, 17)),
                new kotlin.Pair(getString(R.string.channels_move_to_group), move),
                new kotlin.Pair(getString(hidden ? R.string.channels_show : R.string.channels_hide), hide),
                new kotlin.Pair(getString(R.string.channels_move_up), new MainActivityTask3(this, channel, 19)),
                new kotlin.Pair(getString(R.string.channels_move_down), new MainActivityTask3(this, channel, 20)),
                new kotlin.Pair(getString(R.string.main_group_name_93167e), new MainActivityTask3(this, channel, 22)),
                new kotlin.Pair(getString(R.string.channels_group_up), new MainActivityTask3(this, channel, 23)),
                new kotlin.Pair(getString(R.string.channels_group_down), new MainActivityTask3(this, channel, 24)),
                // Locking needs no PIN; unlocking asks for it (MainActivityTask3 21).
                new kotlin.Pair(getString(groupLocked ? R.string.channels_unlock_group : R.string.channels_lock_group), new MainActivityTask3(this, channel, groupLocked ? 21 : 18)),
                new kotlin.Pair(getString(R.string.channels_lock_channel), new MainActivityTask3(this, channel, 27)),
                new kotlin.Pair(getString(R.string.main_custom_groups_94208d), new MainActivityTask3(this, channel, 5)),
                new kotlin.Pair(getString(R.string.guide_epg), guide),
                new kotlin.Pair(getString(R.string.setting_player_engine), (ResultTask) () -> chooseChannelEngine(channel, settings))),
                null, 0, null, null, null, null, null, null, null, null, 8188);
    }

    /** The channel's player engine: the one of the settings ("") or an engine of its own, stored as its player. */
    private Object chooseChannelEngine(Channel channel, ChannelSettings settings) {
        List items = new ArrayList();
        items.add(new kotlin.Pair(getString(R.string.channel_player_default), (ResultTask) () -> storeChannelEngine(channel, "")));
        Map names = app.core.Companion.engines(this);
        for (AudioMode mode : AudioMode.getEntries()) {
            items.add(new kotlin.Pair(names.get(mode.getKey()), (ResultTask) () -> storeChannelEngine(channel, mode.getKey())));
        }
        AudioMode current = settings == null ? null : AudioMode.fromKey(settings.getPlayer());
        DeviceUtils.showOptions(this, channel.getName(), items, null, 0, current == null ? getString(R.string.channel_player_default)
                : (String) names.get(current.getKey()), null, null, null, null, null, null, null, 0);
        return Unit.INSTANCE;
    }

    private Object storeChannelEngine(Channel channel, String player) {
        startStream(channel.getId(), before -> ChannelSettings.copy((ChannelSettings) before, null, false, 0, null, 0, false, null, player, 254));
        return Unit.INSTANCE;
    }

    /** Channels and groups (ActionTask10's manageChannels, the settings' CHANNELS): the channel manager. */
    public static final void openChannelGroups(MainActivity activity) {
        activity.manageChannels();
    }

    /**
     * Loads every channel, hidden ones too, with the viewer's settings of each (channelMap), then
     * opens the channel manager over the layer that asked, while that layer is still on top.
     */
    public final void manageChannels() {
        LayerHost layers = findLayers();
        OverlayView top = layers == null ? null : layers.getTopLayer();
        runOnWorker(() -> {
            Library library = SourceRepository.collectChannels(getOptionsStore(), null, 2);
            Map settings = getOptionsStore().getDatabase().getAllChannelSettings();
            runOnUiThread(() -> {
                channelMap.clear();
                channelMap.putAll(settings);
            });
            return library;
        }, new ChannelCallback(this, top == null ? null : top.getId(), 4), error -> {
            showError(describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    /**
     * Moves a provider group one place up or down in group_order (group names: the names listed first,
     * in that order, the library's other groups after them, as the channel list shows them).
     */
    public final void moveChannelInGroup(int delta, String sourceId, String group) {
        ChannelAccess access = getSettings().getChannelAccess();
        ArrayList order = access.groupOrder();
        for (Object name : GroupLabels.countByGroup(channelGroup == null ? List.of() : channelGroup.playlist.channels).keySet()) {
            if (!order.contains(name)) {
                order.add(name);
            }
        }
        String key = group;
        int from = order.indexOf(key);
        int to = from + delta;
        if (from >= 0 && to >= 0 && to < order.size()) {
            order.add(to, order.remove(from));
            access.setGroupOrder(order);
        }
    }

    /**
     * The viewing history sheet (TaskRunner 14): the first page of what was watched, newest first,
     * as the history keeps it for the viewer (ViewingHistoryManager.fetchRange), with its two clear
     * actions. The history has no series of an episode to hand on: its title comes from the entry.
     */
    public final void showHistory() {
        runOnWorker(() -> getSettings().getViewingHistory().fetchRange(0, 80),
                page -> { new TaskRunner(14, this, ((PageSlice) page).items, Collections.emptyMap()).run(); return Unit.INSTANCE; },
                error -> { showError(describeError((Throwable) error)); return Unit.INSTANCE; });
    }

    public static final void syncHistory(MainActivity activity, ResultTask task) {
        activity.runOnWorker(task, result -> Unit.INSTANCE, error -> {
            activity.showError(activity.describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    public static final void dispatchWithDefaults(MainActivity activity, Marker6 command, Object options, int mask) {
        PlaybackCoordinator.startCommand(activity.getSettings().getPlaybackCoordinator(), command, RequestAudience.VIEWER, null, null, 0L, 28);
    }

    /** Puts the screen into the state a command names (dispatchWithDefaults), as the recording sheets ask it. */
    public static final void showScreen(MainActivity activity, Marker6 command, Object options, int mask) {
        dispatchWithDefaults(activity, command, options, mask);
    }

    /**
     * Opens the source wizard for a new playlist; the source it submits is stored and its channel
     * list loads (SourceRepository.fetchChannels), then the library shows it.
     */
    public static final void openPlaylists(MainActivity activity) {
        Converter onSubmit = value -> {
            Config source = (Config) value;
            activity.loadPlaylist(source.getName(), progress -> {
                Map channels = activity.getOptionsStore().fetchChannels((Converter) progress, source);
                // Then its radio stations (SourceTask kind 3), when its modules name radio.
                new SourceTask(activity, source.getId(), 3).call();
                return channels;
            });
            return Unit.INSTANCE;
        };
        new SourceWizardDialog(activity, onSubmit, null, () -> {
            ((PlaylistFilePicker) activity.playlistPicker.getValue()).pick();
            return Unit.INSTANCE;
        }, () -> {
            ((PlaylistFilePicker) activity.exchangePicker.getValue()).pick();
            return Unit.INSTANCE;
        }, new MainActivityTask6(18, activity)).show();
    }

    // --- Part: playback ---

    /** The player of the channel or item on screen, or null. */
    public Player player;
    public Channel currentChannel;
    public CatalogItem currentEntry;
    public Recording currentRecording;
    /** The programme played from the archive, or null while live. */
    public Programme archiveEntry;
    /** What the diagnostics name (MainActionTask 21): the engine that plays and the decoders it opened. */
    public AudioMode playingEngine;
    public String videoDecoderName;
    public String audioDecoderName;

    /** The archived programme now playing (catch-up), or null for live. */
    public final void setCurrentProgram(Programme programme) {
        archiveEntry = programme;
    }
    public Target archiveTarget;
    public boolean archiveSeek;
    /** Counts the plays; a late answer of an older play is dropped. */
    public int activeLoadCount;
    public Object activeSession;
    public ResolvedStream bufferState;
    public Boolean resumePlaying;
    public boolean pendingAutoPlay;
    public boolean autoResume;
    public long lastPositionMs;
    public Long lastChannelId;
    public Number lastChannelId2;
    public boolean isRecordingMode;
    public boolean isPlayingNow;
    public boolean isMuted;
    public boolean isFullscreen;
    public boolean updateLayoutFlag;
    public boolean chAutoSwitch;
    public int bufferUnderrunCount;
    public int droppedFrameCount;
    public int selectedTrackType;
    public long seekOffset;
    public final ReconnectPolicy retryPolicy = new ReconnectPolicy();
    public final OrderedSetPair audioState = new OrderedSetPair(0);
    public final LinkedHashMap channelMap2 = new LinkedHashMap();
    public Set hiddenKeys = SetsKt.emptySet();
    public Object knownChannelIds;
    public PanelState epgJob;
    public PendingPrompt pendingPrompt;
    public final SubtitleRestore subtitleRestore = new SubtitleRestore();
    public Object countdownTimer;
    public Object audioSizeListener;
    public OrderedSetPair errorHandler;
    public final FeatureRequest lockState = new FeatureRequest();
    public final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public final ExecutorService historyExecutor = Executors.newSingleThreadExecutor();
    public final Executor subtitleWorker = Executors.newSingleThreadExecutor();
    public final ExecutorService ioExecutor = backgroundExecutor;
    public final ChannelEventHandler analytics3 = new ChannelEventHandler(0, this);
    /** Runs the media servers' work on the activity's worker. */
    public final ChannelEventHandler inputHandler = new ChannelEventHandler(0, this);
    public ChannelPlaybackController playbackState;
    public final SynchronizedLazy loggerLazy = new SynchronizedLazy(() -> CommonUtils3.createTelemetryPrefs(this));
    /** The agent's captions over the player, timed by the player's position. */
    public final SynchronizedLazy lazyGuideState = new SynchronizedLazy(() -> new SubtitleController(screen.getPlayerView(),
            getPreferences(), new Router(25, this), new Router(26, this)));


    public EngagementTracker appComponents = new EngagementTracker();
    /** The media servers' resume snapshots (five minutes, eight servers), merged into the details pages. */
    public ServerResumeCache serverResume = new ServerResumeCache(() -> System.currentTimeMillis(), 300_000L, 8);

    /** Plays a resolved stream: a new player, or the old one given the new item. */
    public static final void playWithOptions(MainActivity activity, ResolvedStream stream, String title, long positionMs,
            int seekSeconds, boolean reusePlayer, int mask) {
        activity.bufferState = stream;
        AudioMode chosen = activity.getPreferredEngine();
        if (chosen == AudioMode.VLC || chosen == AudioMode.SYSTEM) {
            playWithEngine(activity, stream, chosen, title);
            return;
        }
        if (chosen == AudioMode.EXTERNAL) {
            playExternal(activity, stream);
            return;
        }
        ExoPlayer exo;
        if (reusePlayer && activity.player instanceof ExoPlayer) {
            exo = (ExoPlayer) activity.player;
        } else {
            activity.releaseSession(false, false);
            exo = HlsSourceFactory.INSTANCE.player(activity, stream);
            if (!"off".equals(activity.getPrefsState().getString("afr", "off"))) {
                // Auto frame rate: the display mode follows the video's frame rate.
                exo.addAnalyticsListener(new PlayerEventListener(0, activity.displayModeLazy.getValue()));
            }
            AudioMode engine = activity.getPreferredEngine();
            if (engine == null) {
                engine = AudioMode.EXO;
            }
            OrderedSetPair retry = activity.errorHandler;
            if (retry == null) {
                retry = new OrderedSetPair(0);
                activity.errorHandler = retry;
            }
            exo.addListener(new ActivePlayerListener(activity, exo, new StartState(engine, null, false, false),
                    activity.getPlaybackEvents().currentTicket(), engine, activity.getCurrentTitle(),
                    activity.activeLoadCount, retry, true, stream));
        }
        activity.player = exo;
        activity.playingEngine = AudioMode.EXO;
        exo.addAnalyticsListener(new PlayerEventListener(1, activity));
        activity.applyTrackPreferences(exo);
        activity.screen.getPlayerView().setPlayer(exo);
        exo.setMediaSources(Collections.singletonList(
                MediaSourceUtils.buildMediaSource(HlsSourceFactory.createSource(activity, stream), stream, title)), true);
        long startMs = seekSeconds > 0 ? seekSeconds * 1000L : positionMs;
        if (startMs > 0) {
            exo.seekTo(startMs);
        }
        exo.prepare();
        exo.setPlayWhenReady(activity.resumePlaying == null || activity.resumePlaying);
        activity.resumePlaying = null;
        if (stream.live && activity.stallWatch == null) {
            // A live stream that stops moving is opened again.
            activity.stallWatch = new PlaybackTicker(exo, () -> activity.player == exo && activity.archiveEntry == null,
                    () -> {
                        FileLogger.info("Playback", "live stream stalled, reconnecting");
                        reconnectNow(2, activity);
                        return kotlin.Unit.INSTANCE;
                    });
            activity.stallWatch.start();
        }
        activity.isPlayingNow = true;
        activity.bindSession();
    }

    /**
     * Plays the stream with VLC or the system MediaPlayer, the engine the viewer chose, presented
     * to the app as a Player (PlaybackController); its failures go through the same listener.
     */
    public static final void playWithEngine(MainActivity activity, ResolvedStream stream, AudioMode engine, String title) {
        activity.releaseSession(false, false);
        PlaybackEngine impl = engine == AudioMode.VLC ? new VlcPlayback(1500, activity) : new SystemVideoPlayer(activity);
        PlaybackController controller = new PlaybackController(impl, activity);
        OrderedSetPair retry = activity.errorHandler;
        if (retry == null) {
            retry = new OrderedSetPair(0);
            activity.errorHandler = retry;
        }
        controller.addListener(new ActivePlayerListener(activity, controller, new StartState(engine, null, false, false),
                activity.getPlaybackEvents().currentTicket(), engine, activity.getCurrentTitle(),
                activity.activeLoadCount, retry, true, stream));
        activity.player = controller;
        activity.playingEngine = engine;
        controller.setHandleAudioBecomingNoisy(true);
        activity.screen.getPlayerView().setPlayer(controller);
        String userAgent = (String) stream.headers.get("User-Agent");
        controller.open(new androidx.media3.common.MediaItem.Builder().setMediaId(String.valueOf(activity.getCurrentTitle()))
                .setMediaMetadata(new androidx.media3.common.MediaMetadata.Builder().setTitle(title).build()).build(),
                new MediaSource(stream.url, stream.headers, userAgent == null ? "SampleApp/0.3" : userAgent,
                        activity.resumePlaying == null || activity.resumePlaying, stream.live, true, null, null, null, 0L,
                        Collections.emptyList()));
        activity.resumePlaying = null;
        activity.isPlayingNow = true;
    }

    /**
     * Hands the stream to an external player: the applications that open video streams are
     * offered, and the chosen one gets the address (and its headers) in an ACTION_VIEW intent.
     */
    public static final void playExternal(MainActivity activity, ResolvedStream stream) {
        activity.releaseSession(false, false);
        ExternalPlayerChooser chooser = new ExternalPlayerChooser(activity);
        List targets = chooser.queryTargets(GenericSource.INSTANCE);
        if (targets.isEmpty()) {
            activity.showExternalPlayerError(PlaybackError.NO_HANDLER, new IllegalStateException("no_handler"));
            return;
        }
        chooser.showChooser(GenericSource.INSTANCE, targets, outcome -> {
            if (outcome instanceof SelectedTarget
                    && !chooser.launch(((SelectedTarget) outcome).target, new HeaderTrailer(stream.url, stream.headers))) {
                activity.showExternalPlayerError(PlaybackError.OPEN_FAILED, new IllegalStateException("open_failed"));
            }
        });
    }

    public static final void play(MainActivity activity, ResolvedStream stream, String title, long positionMs,
            int seekSeconds, boolean reusePlayer, int mask) {
        playWithOptions(activity, stream, title, positionMs, seekSeconds, reusePlayer, mask);
    }

    public static final void startPlayback(MainActivity activity, Channel channel, ResolvedStream stream, Object options, int mask) {
        activity.currentChannel = channel;
        playWithOptions(activity, stream, channel.getName(), 0L, 0, false, mask);
    }

    public static final void forwardStream$default(boolean live, boolean archive, Config source, MainActivity activity,
            boolean forward, boolean back, int mask) {
        activity.openSource(source);
    }

    /** Tries the stream again after a failure; false when there is nothing to retry. */
    public static final boolean tryReconnect(MainActivity activity, Channel channel, Throwable error, Target target, long aliveForMs) {
        Long delay = activity.retryPolicy.nextDelay(error, aliveForMs,
                activity.getPrefsState().getBoolean("reconnect", true), target == null);
        if (delay == null) {
            return false;
        }
        int load = activity.activeLoadCount;
        activity.uiHandler.postDelayed(() -> {
            if (load == activity.activeLoadCount && !activity.isDestroyed()) {
                reconnectNow(0, activity);
            }
        }, delay);
        return true;
    }

    public static final void reconnectNow(int reason, MainActivity activity) {
        Channel channel = activity.currentChannel;
        if (reason == 3) {
            // The player gave up after its message: it stops and the failure card offers Retry,
            // which reloads the library and plays the channel again.
            activity.stopPlayback(false);
            activity.pendingChannel = channel == null ? null : channel.getId();
            activity.screen.showPlaybackFailure(activity.screen.messageState.text);
            return;
        }
        if (channel != null) {
            activity.startChannel(channel, activity.archiveEntry, activity.lastPositionMs);
        }
    }

    public static final void extractPlayable(int reason, MainActivity activity) {
        reconnectNow(reason, activity);
    }

    public final void resumePlayback(ResumeState2 state) {
        Channel channel = currentChannel;
        if (channel != null) {
            startChannel(channel, archiveEntry, state.positionMs == null ? 0L : state.positionMs);
        }
    }

    /** The channel's settings edit of MainActivityTask3 27 (its lock, LogRedactor 24), stored as startStream stores one. */
    public final void doTune(String channelId, Converter edit) {
        startStream(channelId, edit);
    }

    /** Stores the channel's settings as the edit given changes them (its name, its guide id and time shift). */
    public final void startStream(String channelId, Converter edit) {
        runOnWorker(() -> {
            getSettings().getChannelAccess().applyEditList(List.of(channelId), edit);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE, error -> {
            showError(describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    public static final void handleSeek(boolean immersive, MainActivity activity, long timestamp, IntBox config,
            boolean enabled, Channel channel, boolean live, Target target) {
        activity.archiveTarget = target;
        activity.seekToTime(timestamp, RequestAudience.VIEWER, activity.seekOffset);
    }

    public final void showExternalPlayerError(PlaybackError reason, Throwable error) {
        showError(reason == PlaybackError.NO_HANDLER ? getString(R.string.player_no_external_app) : describeError(error));
    }

    public static final void loadChannel$default(MainActivity activity, TvTask task, boolean force, Object a, Object b, int mask) {
        // A recording whose files are gone says so (ItemAction kind 8) instead of ending the app.
        activity.runWithErrorHandling(() -> {
            dispatchWithDefaults(activity, new RecordingPlayCommand(task, force, null), null, 6);
            return Unit.INSTANCE;
        });
    }

    /** An entry's sheet (showEntryMenu), as an episode row's menu on a details page asks it. */
    public static final void connectServer(MainActivity activity, CatalogItem entry) {
        activity.showEntryMenu(entry);
    }

    /** Plays a film or an episode: where it was left, unless fromStart or it was watched to its end. */
    public static final void playEntry(MainActivity activity, CatalogItem entry, boolean fromStart) {
        long[] resumeMs = new long[1];
        activity.runOnWorker(() -> {
            HistoryEntry saved = fromStart ? null : activity.getServices().catalogue().loadPositions(List.of(entry.getId())).get(entry.getId());
            if (saved != null && (saved.getDuration() <= 0 || saved.getPosition() <= saved.getDuration() - 30000)) {
                resumeMs[0] = saved.getPosition();
            }
            // A film of the library's own folders ("folder:" source) plays its file from there.
            return StringsKt.startsWith(entry.getSourceId(), "folder:", false) ? new MovieLibrary(activity).getPlayerInfo(entry)
                    : activity.getOptionsStore().openEntryStream(entry);
        }, stream -> {
            activity.currentEntry = entry;
            playWithOptions(activity, (ResolvedStream) stream, entry.getTitle(), resumeMs[0], 0, false, 0);
            return Unit.INSTANCE;
        }, error -> {
            activity.showError(activity.describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    /**
     * The details page of a film or a series on the layers (CatalogDetailsView): the provider's
     * details of a film, or a series' seasons and episodes, are loaded off the main thread with
     * the watchlist flag and merged with the watch progress (CatalogueMerger); the page shows them
     * and plays, resumes, plays from the start, opens the trailer or another player, and adds to or
     * removes from My list. An episode or a folder is played at once.
     */
    public final void openDetails(CatalogItem entry) {
        if (screen == null) {
            return;
        }
        if (entry.getKind() == ItemType.EPISODE || entry.isFolder()) {
            playEntry(this, entry, false);
            return;
        }
        CatalogueService catalogue = getServices().catalogue();
        CatalogDetailsView[] view = new CatalogDetailsView[1];
        ResultTask load = () -> {
            runOnWorker(() -> loadDetails(catalogue, entry), content -> {
                view[0].setState((MediaDetailsContent) content, false);
                return Unit.INSTANCE;
            }, error -> {
                view[0].setState(view[0].detailsState, true);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        ResultTask toggleWatchlist = () -> {
            MediaDetailsContent shown = view[0].detailsState;
            runOnWorker(() -> catalogue.watchlist.setWatchlisted(shown.entry, !shown.inWatchlist), changed -> load.call(),
                    error -> Unit.INSTANCE);
            return Unit.INSTANCE;
        };
        // Back from the player: the watch progress is merged again.
        ResultTask refresh = () -> {
            if (!view[0].loading) {
                MediaDetailsContent shown = view[0].detailsState;
                runOnWorker(() -> ((CatalogueMerger) catalogueLazy.getValue()).merge(shown), content -> {
                    view[0].setState((MediaDetailsContent) content, false);
                    return Unit.INSTANCE;
                }, error -> Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        };
        ResultTask none = () -> Unit.INSTANCE;
        view[0] = new CatalogDetailsView(this, entry, new ActivityHolder2(this), toggleWatchlist, load, none, none, refresh,
                new ScreenActionHandler(1, new MovieLibrary(this), MovieLibrary.class, "openThumbnailData", "openThumbnailData(Ljava/lang/String;)[B", 0, 0, 16),
                none, true);
        screen.getLayers().pushLayer(view[0]);
        load.call();
    }

    /**
     * The sheet of a film, a series or an episode (ActionTask task 2): watch, download, the running
     * download's progress, and My list, as the entry's watchlist flag (read off the main thread) says.
     */
    public final void showEntryMenu(CatalogItem entry) {
        runOnWorker(() -> getServices().catalogue().loadExtras(entry.getId()), listed -> {
            new ActionTask(this, (Boolean) listed, entry, 2).run();
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
    }

    /** The details page's content: the detailed film, or the series with its episodes, with its progress. */
    private MediaDetailsContent loadDetails(CatalogueService catalogue, CatalogItem entry) {
        CatalogItem detailed = entry;
        List episodes = EmptyList.INSTANCE;
        Config source = catalogue.store.getSource(entry.getSourceId());
        if (source != null && entry.getKind() == ItemType.SERIES) {
            episodes = catalogue.fetchEpisodes(entry, SearchAudienceMode.VIEWER, () -> Unit.INSTANCE);
            CatalogItem cached = catalogue.detailCache.get(entry.getId());
            detailed = cached != null ? cached : entry;
        } else if (source != null) {
            detailed = catalogue.store.resolveSource(source).fetchVodDetails(entry);
        }
        MediaDetailsContent content = new MediaDetailsContent(detailed, episodes, EmptyReadOnlyMap.EMPTY, null,
                catalogue.loadExtras(entry.getId()), false);
        return ((CatalogueMerger) catalogueLazy.getValue()).merge(content);
    }

    /**
     * The films or series of one source (picked in the source picker, past the parental gate) in a
     * catalogue screen on the layers: the pages of the source's catalogue for that kind, or of the
     * category picked in the screen's categories (loaded beside), are loaded one after another off
     * the main thread (CatalogTask kind 1: the saved page while fresh, else the provider's) and
     * shown as they come, until the last page or until the screen closes or another category is
     * picked. Refresh loads them again from the provider. The cards show their watch progress. A
     * picked item opens its details; a long press its sheet (showEntryMenu).
     */
    public final void openCatalog(ItemType kind, String sourceId) {
        Config source = getOptionsStore().getSource(sourceId);
        if (source == null) {
            return;
        }
        CatalogueService catalogue = getServices().catalogue();
        CatalogScope scope = new CatalogScope(sourceId, kind);
        Wrapper screenRef = new Wrapper();
        ArrayList loaded = new ArrayList();
        Converter[] loadPage = new Converter[1];
        // The collection shown (null: all of it) and the generation of its loads.
        MediaFrame[] category = new MediaFrame[1];
        int[] generation = new int[1];
        loadPage[0] = arg -> {
            kotlin.Pair request = (kotlin.Pair) arg;
            int page = (Integer) request.getFirst();
            boolean refresh = (Boolean) request.getSecond();
            CatalogScreen shown = (CatalogScreen) screenRef.value;
            int current = generation[0];
            MediaFrame collection = category[0];
            runOnWorker(() -> collection instanceof WatchlistFilter || collection instanceof HistoryKey
                    ? new CatalogPage(savedEntries(catalogue, scope, collection), page, false, null, false, null, 120)
                    : new CatalogTask(scope, catalogue, new CatalogRequest(page, "", "", "provider", refresh), collection, refresh).convert(source), result -> {
                if (!shown.isVisibleScreen() || current != generation[0]) {
                    return Unit.INSTANCE;
                }
                CatalogPage catalogPage = (CatalogPage) result;
                if (page == 1) {
                    loaded.clear();
                }
                loaded.addAll(catalogPage.getEntries());
                shown.applyItems(loaded, catalogPage.getPage(), catalogPage.getHasNext(), page != 1);
                if (catalogPage.getHasNext()) {
                    loadPage[0].convert(new kotlin.Pair(catalogPage.getPage() + 1, refresh));
                }
                return Unit.INSTANCE;
            }, error -> {
                if (shown.isVisibleScreen()) {
                    shown.showError(describeError((Throwable) error));
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        Converter showCategory = picked -> {
            if (picked instanceof CatalogBrowseSnapshot) {
                // A browse state shown (the first, a folder opened, or the one Back returns to): its folder's items.
                CatalogCollection folder = (CatalogCollection) ((CatalogBrowseSnapshot) picked).collection;
                category[0] = folder.id.isEmpty() ? null : folder;
                generation[0]++;
                ((CatalogScreen) screenRef.value).applyItems(kotlin.collections.CollectionsKt.emptyList(), 1, true, false);
                loadPage[0].convert(new kotlin.Pair(1, false));
            } else if (picked instanceof Marker11) {
                CatalogCollection picks = picked instanceof CollectionState ? ((CollectionState) picked).collection : null;
                category[0] = picks == null ? (MediaFrame) picked : picks.id.isEmpty() ? null : picks;
                generation[0]++;
                CatalogScreen shown = (CatalogScreen) screenRef.value;
                shown.setGroups(shown.groups, (Marker11) picked);
                shown.applyItems(kotlin.collections.CollectionsKt.emptyList(), 1, true, false);
                loadPage[0].convert(new kotlin.Pair(1, false));
            }
            return Unit.INSTANCE;
        };
        Converter countsLoader = ids -> {
            CatalogScreen shown = (CatalogScreen) screenRef.value;
            runOnWorker(() -> catalogue.loadByIds((List) ids), progress -> {
                shown.updateCounts((List) ids, (Map) progress);
                return Unit.INSTANCE;
            }, error -> Unit.INSTANCE);
            return Unit.INSTANCE;
        };
        CatalogScreen catalogScreen = new CatalogScreen(this, item -> {
            if (source.getKind() == ServerType.DLNA && ((CatalogItem) item).isFolder()) {
                CatalogItem folder = (CatalogItem) item;
                DeviceUtils.showSheet(this, folder.getTitle(), List.of(new kotlin.Pair(getString(R.string.media_server_use_start_folder),
                        (ResultTask) () -> pickStartFolder((CatalogScreen) screenRef.value, folder))), null, 0, null, null, null, null, null, null, null, null, 8188);
            } else {
                showEntryMenu((CatalogItem) item);
            }
            return Unit.INSTANCE;
        }, source.getName(), item -> {
            openDetails((CatalogItem) item);
            return Unit.INSTANCE;
        }, () -> {
            generation[0]++;
            return loadPage[0].convert(new kotlin.Pair(1, true));
        }, "catalog_sort", null, null, new ActivityCallback(2, this), showCategory, countsLoader, 0);
        screenRef.value = catalogScreen;
        // The browse state at the catalogue's root, which a folder opened (JobTask kind 5) builds on.
        catalogScreen.applySnapshot(new CatalogBrowseSnapshot(scope, new CatalogCollection(""), new CatalogRequest(1, "", "", "provider", false),
                null, new CatalogAnchor(0, 0), null, CatalogFocusArea.POSTERS, EmptyList.INSTANCE));
        checkLowMemory();
        overlayPanel = catalogScreen;
        catalogScreen.host().pushLayer(catalogScreen);
        catalogScreen.focusGrid();
        catalogScreen.onOpened();
        runOnWorker(() -> catalogue.fetch(scope, SearchAudienceMode.VIEWER, () -> Unit.INSTANCE), groups -> {
            catalogScreen.setGroups((Map) groups, new CollectionState(new CatalogCollection("")));
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
    }

    /**
     * A DLNA folder's "Start here" (its sheet in the server's films): the folder becomes the
     * server's start folder (FilmFolderMapper kind 2), and once saved the films open again from
     * there; the server's menu then offers the whole server again.
     */
    private Unit pickStartFolder(CatalogScreen shown, CatalogItem folder) {
        runOnWorker(() -> getOptionsStore().update(folder.getSourceId(), new FilmFolderMapper(2, folder)), saved -> {
            screen.showStatus(getString(R.string.media_server_start_folder_saved, folder.getTitle()));
            shown.close();
            openCatalog(ItemType.MOVIE, folder.getSourceId());
            return Unit.INSTANCE;
        }, error -> {
            screen.showStatus(describeError((Throwable) error));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    /**
     * The viewer's own collection of the scope: the entries on My list, or (Continue watching) those
     * played and left before their last 30 s, latest first.
     */
    private static List savedEntries(CatalogueService catalogue, CatalogScope scope, MediaFrame collection) {
        if (collection instanceof WatchlistFilter) {
            return catalogue.watchlist.watchlistPage(0, 1000, scope.kind, scope.sourceId);
        }
        ArrayList entries = new ArrayList();
        for (Object item : catalogue.repository.getDatabase().getRecentHistory()) {
            HistoryEntry row = (HistoryEntry) item;
            CatalogItem entry = row.getEntry();
            if (entry != null && entry.getSourceId().equals(scope.sourceId) && entry.getKind() == scope.kind && row.getPosition() > 0
                    && (row.getDuration() <= 0 || row.getPosition() <= row.getDuration() - 30000)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** The playback of the channel on screen: its pipe, buffer and state machine. */
    public final ChannelPlaybackController getPlaybackState() {
        ChannelPlaybackController state = playbackState;
        if (state == null) {
            state = new ChannelPlaybackController(this, getOptionsStore(), backgroundExecutor, getPlaybackEvents(),
                    getSettings().getGuardedSet(), new ChannelEventHandler(1, this), new ScreenController2(this));
            playbackState = state;
        }
        return state;
    }

    /** The id of what plays: the channel, the entry or the recording. */
    public final String getCurrentTitle() {
        if (currentEntry != null) {
            return currentEntry.getId();
        }
        if (currentRecording != null) {
            return currentRecording.task.getId();
        }
        Channel channel = currentChannel;
        return channel == null ? null : channel.getId();
    }

    public final String getPlayingKey() {
        return getCurrentTitle();
    }

    public final String getSourceKey() {
        if (currentEntry != null) {
            return currentEntry.getSourceId();
        }
        Channel channel = currentChannel;
        return channel == null ? null : channel.getSourceId();
    }

    /** The engine chosen for the playing channel in its options, else the one of the settings. */
    public final AudioMode getPreferredEngine() {
        ChannelSettings settings = currentEntry != null || currentChannel == null ? null
                : getOptionsStore().getDatabase().getChannelSetting(currentChannel.getId());
        AudioMode chosen = settings == null ? null : AudioMode.fromKey(settings.getPlayer());
        return chosen != null ? chosen : AudioMode.fromKey(getPrefsState().getString("player_engine", AudioMode.EXO.getKey()));
    }

    /** What plays and how, for the remote panel, the agent and the playback rules. */
    public final PlayerState buildPlayerState() {
        ChannelState item;
        if (currentEntry != null) {
            item = new Film(currentEntry, currentChannel);
        } else if (currentRecording != null) {
            item = currentRecording;
        } else if (currentChannel != null) {
            item = new LiveChannelState(currentChannel, archiveEntry);
        } else {
            item = null;
        }
        Player p = player;
        if (p == null) {
            return new PlayerState(item, ChannelPlaybackMode.IDLE, false, true, false, false, null, null, false, null, multiviewState(),
                    false, 0L, false, 1.0f, 0L, 0L, 0L, TrackSet.EMPTY, EmptyList.INSTANCE, false);
        }
        long duration = p.getDuration();
        PlaybackException error = p.getPlayerError();
        ChannelPlaybackMode status = archiveEntry != null ? ChannelPlaybackMode.PROVIDER_ARCHIVE
                : p.isCurrentMediaItemLive() ? ChannelPlaybackMode.LIVE_PIPE : ChannelPlaybackMode.IDLE;
        return new PlayerState(item, status, true, !p.getPlayWhenReady(), p.isPlaying(),
                p.getPlaybackState() == Player.STATE_BUFFERING, p.getCurrentPosition(),
                duration == C.TIME_UNSET ? null : Long.valueOf(duration), p.isCurrentMediaItemSeekable(),
                error == null ? null : Integer.valueOf(error.errorCode), multiviewState(), p.getPlayWhenReady(),
                p.getBufferedPosition(), p.isCurrentMediaItemLive(), p.getPlaybackParameters().speed,
                android.os.SystemClock.elapsedRealtime(), resolvePosition(p), 0L, PlayerTracks.of(p), EmptyList.INSTANCE,
                p.getVideoSize().width > 0);
    }

    /**
     * Carries out a command the coordinator let through (CommonUtils2.resolvePlaybackCommand): on
     * the channel, the item or the player that plays.
     */
    public static final void applyCommand(MainActivity activity, Marker6 command, RequestAudience audience) {
        Player p = activity.player;
        if (command instanceof TuneState) {
            TuneState tune = (TuneState) command;
            Long position = tune.resume != null ? tune.resume.positionMs : null;
            activity.startChannel(tune.channel, null, position != null ? position.longValue() : 0L);
            ((PlaybackStatsStore) activity.loggerLazy.getValue()).incrementDayCounter("channels");
            if (tune.resume != null && Boolean.FALSE.equals(tune.resume.playWhenReady)) {
                activity.resumePlaying = Boolean.FALSE;
            }
        } else if (command instanceof ArchiveCommand) {
            ArchiveCommand archive = (ArchiveCommand) command;
            activity.startChannel(archive.channel, archive.programme, 0L);
        } else if (command instanceof RunTaskCommand) {
            activity.startChannel(((RunTaskCommand) command).task.getChannel(), null, 0L);
        } else if (command instanceof MediaPlayCommand && ((MediaPlayCommand) command).trailer) {
            openTrailer(activity, ((MediaPlayCommand) command).entry);
        } else if (command instanceof MediaPlayCommand) {
            playEntry(activity, ((MediaPlayCommand) command).entry, ((MediaPlayCommand) command).fromStart);
        } else if (command instanceof RecordingPlayCommand) {
            // The recording's file plays through its recording:// address (ItemAction kind 8, ProxyDataSource2).
            TvTask task = ((RecordingPlayCommand) command).recording;
            android.net.Uri uri = (android.net.Uri) new ItemAction(activity, task, 8).call();
            activity.currentChannel = task.getChannel();
            activity.currentEntry = null;
            activity.archiveEntry = null;
            activity.currentRecording = new Recording(task, task.getChannel());
            playWithOptions(activity, new ResolvedStream(uri.toString(), null, false, null, null, false, false, 506), task.getTitle(), 0L, 0, false, 0);
        } else if (command == DefaultProvider.instance) {
            activity.stopPlayback(true);
        } else if (command == CommandConstants.LIVE) {
            Channel channel = activity.currentChannel;
            if (channel != null) {
                activity.startChannel(channel, null, 0L);
            }
        } else if (command == CommandConstants.SEEK_START) {
            // The programme on air plays from its start, from the channel's archive.
            Channel channel = activity.currentChannel;
            List programmes = channel == null || activity.screen == null ? null : (List) activity.screen.scheduleByChannel.get(channel.getEpgId());
            Programme onAir = programmes == null ? null : HttpUtils.findActiveSchedule(System.currentTimeMillis(), programmes);
            if (onAir == null) {
                throw new StateCheckException("unsupported_seek");
            }
            activity.startChannel(channel, onAir, 0L);
        } else if (command instanceof ArchiveSeekCommand) {
            activity.seekToTime(((ArchiveSeekCommand) command).timeMs, audience, 0L);
        } else if (command instanceof MultiViewCommand) {
            activity.openMultiview((MultiViewCommand) command);
        } else if (command instanceof MultiViewAction) {
            applyMultiview(activity.multiview, (MultiViewAction) command);
        } else if (p == null) {
            throw new StateCheckException("no_player");
        } else if (command instanceof PauseCommand) {
            p.setPlayWhenReady(((PauseCommand) command).play);
        } else if (command instanceof MuteCommand) {
            activity.isMuted = ((MuteCommand) command).muted;
            p.setVolume(activity.isMuted ? 0f : 1f);
        } else if (command instanceof SeekPosition) {
            p.seekTo(Math.max(0L, p.getCurrentPosition() + ((SeekPosition) command).deltaMs));
        } else if (command instanceof SeekToPosition) {
            p.seekTo(((SeekToPosition) command).positionMs);
        } else if (command instanceof PlaybackRate) {
            p.setPlaybackSpeed(((PlaybackRate) command).speed);
        } else if (command instanceof SelectTrackEvent) {
            SelectTrackEvent select = (SelectTrackEvent) command;
            PlayerTracks.select(p, select.group, select.index);
        } else {
            throw new IllegalArgumentException("unsupported command " + command);
        }
    }

    /** The multi-view grid on screen, or null. */
    public MultiViewGridDialog multiview;

    /**
     * A multi-view command of the remote or the agent on the open grid (the coordinator let it through), as its
     * buttons run it: a window takes the sound or the full screen, an empty one is added, one is removed or given
     * a channel or film, the grid comes back or closes.
     */
    public static final void applyMultiview(MultiViewGridDialog grid, MultiViewAction command) {
        if (command == ModeCommand.CLOSE) {
            new WindowMenuTask(grid, 2).call();
        } else if (command == ModeCommand.GRID) {
            new WindowMenuTask(grid, 0).call();
        } else if (command instanceof SharedInstanceHolder) {
            grid.addSlot();
        } else if (command instanceof ChannelWindow) {
            grid.openInSlot(((ChannelWindow) command).slot, new MultiviewChoice(((ChannelWindow) command).channel, null, 2));
        } else if (command instanceof MediaAction) {
            grid.openInSlot(((MediaAction) command).slot, new MultiviewChoice(null, ((MediaAction) command).media, 1));
        } else if (command instanceof AudioSlot) {
            new MultiviewTask(grid, ((AudioSlot) command).slot, 1).call();
        } else if (command instanceof FullscreenSlot) {
            new MultiviewTask(grid, ((FullscreenSlot) command).slot, 2).call();
        } else if (command instanceof RemoveSlot) {
            new MultiviewTask(grid, ((RemoveSlot) command).slot, 3).call();
        } else {
            throw new IllegalArgumentException("unsupported command " + command);
        }
    }

    /** The open multi-view grid as the player state reports it (slot numbers from 0), or null. */
    public final MultiViewState multiviewState() {
        MultiViewGridDialog grid = multiview;
        if (grid == null) {
            return null;
        }
        ArrayList slots = new ArrayList();
        for (Object open : grid.openSlots) {
            int slot = (Integer) open;
            MultiviewChoice choice = grid.slotStreams[slot];
            Player player = grid.players[slot];
            slots.add(new ViewSlot(slot, choice == null || choice.channel == null ? null : choice.channel.getId(),
                    choice == null || choice.movie == null ? null : choice.movie.getId(),
                    choice == null ? null : choice.channel != null ? choice.channel.getSourceId() : choice.movie.getSourceId(),
                    choice == null ? null : choice.resolveTitle(), player != null && player.isPlaying(),
                    grid.focusedSlot >= 0 && grid.focusedSlot != slot, player != null && player.getPlayerError() != null));
        }
        return new MultiViewState(grid.activeSlot, grid.focusedSlot >= 0 ? Integer.valueOf(grid.focusedSlot) : null, slots);
    }

    /**
     * Opens the multi-view grid (MultiViewCommand) with its channels, then the film it names, in
     * the first windows; what plays here moves into the grid and plays again when the grid closes.
     */
    public final void openMultiview(MultiViewCommand command) {
        ArrayList slots = new ArrayList();
        for (Object channel : command.channels) {
            slots.add(new MultiviewChoice((Channel) channel, null, 2));
        }
        if (command.origin != null) {
            slots.add(new MultiviewChoice(null, command.origin, 1));
        }
        Channel channel = currentChannel;
        CatalogItem entry = currentEntry;
        stopPlayback(true);
        AppComponent services = getSettings();
        multiview = new MultiViewGridDialog(this, slots, command.slots, getOptionsStore(), services.getChannelAccess(),
                services.catalogue(), services.getRecordingStore(), getPlaybackEvents(), services.getGuardedSet(), null,
                new ActionTask10(0, this, MainActivity.class, "viewerInput", "viewerInput()V", 0, 0, 17), () -> {
                    multiview = null;
                    if (channel != null) {
                        playChannel(channel);
                    } else if (entry != null) {
                        playEntry(this, entry, false);
                    }
                    return Unit.INSTANCE;
                });
        multiview.show();
    }

    /** Plays a channel from the guide, the list or a notification. */
    public final void playChannel(Channel channel) {
        playChannel(channel, null);
    }

    /**
     * Plays a channel live, or a programme of it from the archive, through the coordinator (its
     * one-stream question while a recording holds the source's stream).
     */
    public final void playChannel(Channel channel, Programme programme) {
        checkAccessAndRun(channel, () -> {
            dispatchWithDefaults(this, programme == null ? new TuneState(channel, null) : new ArchiveCommand(channel, programme), null, 6);
            return Unit.INSTANCE;
        });
    }

    public final void openChannel(Channel channel) {
        playChannel(channel);
    }

    public final void play(Channel channel, int position, boolean force, Object options) {
        if (force || currentChannel == null || !channel.getId().equals(currentChannel.getId())) {
            startChannel(channel, null, position);
        }
    }

    /** Starts a channel after the checks: a new play number, the old player released. */
    public final void startChannel(Channel channel, Programme programme, long positionMs) {
        activeLoadCount++;
        releaseSession(false, false);
        currentChannel = channel;
        currentEntry = null;
        currentRecording = null;
        archiveEntry = programme;
        archiveTarget = programme == null ? null : new Target(programme.getStartTime() + positionMs, false);
        getPlaybackState().startLoad(channel, positionMs, false, getPlaybackEvents().beginZap(channel.getName(), false),
                () -> Unit.INSTANCE);
    }

    public final void startArchive(Channel channel, Programme programme, ValueSelector onDone) {
        checkAccessAndRun(channel, () -> {
            startChannel(channel, programme, 0L);
            return onDone.call();
        });
    }

    /**
     * The channel's archive by day (the player controls' archive button): ArchivePage over the player. A day's
     * programmes load through DispatchFunction2 kind 5, those still in the source's archive are listed
     * (DispatchTask2 kind 7), and a picked one plays from the archive (ChannelActionHandler mode 0).
     */
    public final void openArchive(Channel channel) {
        Config config = FormatSupport2.lookup(getOptionsStore(), channel.getSourceId());
        screen.getLayers().push(new ArchivePage(this, channel, new DispatchFunction2(5, this, channel),
                new DispatchTask2(7, channel, config.getCatchUpWindow()), new ChannelActionHandler(this, channel, 0)));
    }

    /** Plays the programme from the archive once the channel's lock allows it, then runs onStarted (as startArchive). */
    public final void checkAndRun(Channel channel, Programme programme, ResultTask onStarted) {
        checkAccessAndRun(channel, () -> {
            startChannel(channel, programme, 0L);
            return onStarted.call();
        });
    }

    /** True when the channel's parental lock lets it play now. */
    public final boolean checkAccess(Channel channel) {
        ParentalGate gate = getRecordingsState();
        // The gate's group set holds the locked groups ("sourceId:group").
        return gate.isUnlocked() || !gate.isChannelEnabled(channel);
    }

    /** Runs the task for the channel, after the parental PIN when the channel is locked. */
    public final void checkAccessAndRun(Channel channel, ResultTask task) {
        if (checkAccess(channel)) {
            task.call();
        } else {
            getGuideState().enqueue(task);
        }
    }

    public final boolean isUnavailable(Channel channel) {
        return channel == null || !checkAccess(channel);
    }

    /** Stops the player and forgets what played. */
    public final void stopPlayback(boolean clear) {
        releaseSession(clear, false);
        if (clear) {
            currentChannel = null;
            currentEntry = null;
            currentRecording = null;
            archiveEntry = null;
        }
        disposables.playing = false;
        disposables.apply();
    }

    /** Stops what plays when it comes from the given source. */
    public final void clearIfPlaying(String sourceId) {
        if (sourceId != null && sourceId.equals(getSourceKey())) {
            stopPlayback(true);
        }
    }

    public final void releaseSession(boolean clear, boolean keepTrace) {
        Player p = player;
        player = null;
        if (stallWatch != null) {
            stallWatch.stop();
            stallWatch = null;
        }
        if (p != null) {
            savePlaybackPosition(p);
            p.release();
        }
        activeSession = null;
        videoDecoderName = null;
        audioDecoderName = null;
    }

    /** Keeps the position of what plays for a later resume; a film's or an episode's goes to its history. */
    public final void savePlaybackPosition(Player p) {
        lastPositionMs = p.getCurrentPosition();
        if (currentEntry != null) {
            saveHistory(p);
        }
    }

    /** Records what plays in the viewing history and keeps its position for a resume. */
    public final void saveHistory() {
        saveHistory(player);
    }

    private void saveHistory(Player p) {
        String id = getCurrentTitle();
        if (p == null || id == null || currentRecording != null) {
            return;
        }
        long now = System.currentTimeMillis();
        long duration = p.getDuration();
        Channel channel = currentChannel;
        HistoryEntry progress = new HistoryEntry(id, p.getCurrentPosition(), duration == C.TIME_UNSET ? 0L : duration,
                now, currentEntry, channel == null ? null : channel.getId());
        String title = currentEntry != null ? currentEntry.getTitle() : channel == null ? "" : channel.getName();
        HistoryWriteTask write = new HistoryWriteTask(this, progress, now, false, true, archiveEntry, currentEntry, title);
        boolean film = currentEntry != null;
        historyExecutor.execute(() -> {
            write.call();
            // A details page on top shows the film's new progress (Resume, From the start).
            if (film) {
                runOnUiThread(() -> {
                    OverlayView top = screen == null ? null : screen.getLayers().getTopLayer();
                    if (top instanceof CatalogDetailsView) {
                        top.resume();
                    }
                });
            }
        });
    }

    public static final void syncPlaybackProgress(MainActivity activity) {
        Player p = activity.player;
        if (p != null) {
            activity.lastPositionMs = p.getCurrentPosition();
        }
    }

    public static final void restoreScreenState(MainActivity activity) {
        activity.disposables.playing = activity.player != null && activity.player.isPlaying();
        activity.disposables.apply();
    }

    public final void applyTrackSelection(Player p) {
        applyTrackPreferences(p);
    }

    /** Selects the audio and subtitle languages the viewer prefers. */
    public final void applyTrackPreferences(Player p) {
        SharedPreferences prefs = getPrefsState();
        p.setTrackSelectionParameters(p.getTrackSelectionParameters().buildUpon()
                .setPreferredAudioLanguage(prefs.getString("audio_language", null))
                .setPreferredTextLanguage(prefs.getString("subtitle_language", null))
                .build());
    }

    public final void applyTrackSelection(SelectableTrackType type, OffMode mode) {
        Player p = player;
        if (p != null) {
            int trackType = type == SelectableTrackType.AUDIO ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
            p.setTrackSelectionParameters(p.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(trackType, true).build());
        }
    }

    public final void showTrackSheet(Integer type) {
        selectedTrackType = type == null ? 0 : type;
        Player p = player;
        if (p != null) {
            showOverlay(p, type != null && type == C.TRACK_TYPE_TEXT ? SelectableTrackType.SUBTITLE : SelectableTrackType.AUDIO, OverlayMode.DEFAULT);
        }
    }

    public final void restoreTrackSheet() {
        showTrackSheet(Integer.valueOf(selectedTrackType));
    }

    public final void showOverlay(Player p, SelectableTrackType type, OverlayMode mode) {
        if (screen != null) {
            screen.showTracks(p, type, mode);
        }
    }

    public final void bindSession() {
        disposables.playing = player != null && player.isPlaying();
        disposables.apply();
    }

    public final void cancelRefresh() {
        uiHandler.removeCallbacks(refreshTask);
    }

    public final void scheduleRefresh() {
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.postDelayed(refreshTask, 60000L);
    }

    /** Reloads the channel list after a minute, as long as the app is open. */
    public final Runnable refreshTask = () -> {
        if (!isDestroyed()) {
            loadSource(null);
        }
    };

    public final void scheduleDelayed(long delayMs) {
        uiHandler.removeCallbacks(sleepTask);
        if (delayMs > 0) {
            uiHandler.postDelayed(sleepTask, delayMs);
        }
    }

    /** Stops the player when the sleep timer runs out. */
    public final Runnable sleepTask = () -> stopPlayback(false);

    public final void setSleepTimer(long delayMs) {
        scheduleDelayed(delayMs);
    }

    /** The sleep timer's menu: each duration stops playback after it (MainActivityTask4), Off turns it off (MainActionTask 10). */
    public final void showSleepTimer() {
        ArrayList options = new ArrayList();
        for (int minutes : new int[]{15, 30, 60, 90, 120}) {
            options.add(new kotlin.Pair(getString(R.string.main_minutes_628d28, minutes), new MainActivityTask4(this, minutes, 0)));
        }
        options.add(new kotlin.Pair(getString(R.string.main_off_4702de), new MainActionTask(10, this)));
        DeviceUtils.showSheet(this, getString(R.string.web_sleep_timer), options, null, 0, null, null, null, null, null, null, null, null, 8188);
    }

    /** The playback diagnostics beside the player: MainActionTask 21 writes its text, Guide (22) opens the guide. */
    public final void showDiagnostics() {
        new DiagnosticsDialog(this, new MainActionTask(21, this), new MainActionTask(22, this)).show();
    }

    public final void clearPending() {
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.removeCallbacks(sleepTask);
    }

    public final void clearPending(OrderedSetPair handler) {
        handler.first.clear();
        handler.second.clear();
    }

    /** Where the playing period starts in its window (ms); the agent's caption times count from there. */
    public final long resolvePosition(Player p) {
        androidx.media3.common.Timeline timeline = p.getCurrentTimeline();
        return timeline.isEmpty() ? 0L : androidx.media3.common.util.Util.usToMs(
                timeline.getPeriod(p.getCurrentPeriodIndex(), new androidx.media3.common.Timeline.Period()).getPositionInWindowUs());
    }

    /**
     * Moves playback by deltaMs from the current position (the seek bar of a live stream gives
     * its target as an offset from there), never before the start.
     */
    /** When the viewer last moved the playback (elapsedRealtime), set by the player controls. */
    public long lastActionTime;

    /** Moves the playback by deltaMs at the viewer's request, and notes when that happened. */
    public final void updateLastActionTime(long deltaMs) {
        lastActionTime = android.os.SystemClock.elapsedRealtime();
        seekTo(deltaMs);
    }

    /** Runs a playback command (a jump to the programme start or to live) for the viewer. */
    public final void dispatchWithDefaults(Marker6 command) {
        dispatchWithDefaults(this, command, null, 0);
    }

    public final void seekTo(long deltaMs) {
        Player p = player;
        if (p != null) {
            p.seekTo(Math.max(0L, p.getCurrentPosition() + deltaMs));
        }
    }

    public final void seekWithinBuffer(long positionMs, RequestAudience audience, long offset) {
        Player p = player;
        if (p != null) {
            p.seekTo(positionMs + offset);
        }
    }

    public final void seekToTime(long timeMs, RequestAudience audience, long offset) {
        Programme programme = archiveEntry;
        Player p = player;
        if (p != null) {
            p.seekTo(Math.max(0L, timeMs - (programme == null ? 0L : programme.getStartTime()) + offset));
        }
    }

    public final void cancelSeekTask() {
        uiHandler.removeCallbacks(sleepTask);
    }

    // --- Part: sources ---

    /**
     * The sources' load bookkeeping of a playlist refresh: first the sources loading, second which
     * source each load belongs to, third the sources kept; flag is set while a refresh runs.
     */
    public final SessionStore3 channelFilter = new SessionStore3();
    public final LinkedHashMap recentHistory = new LinkedHashMap();
    public final LinkedHashMap channelMap = new LinkedHashMap();
    public Map lockToken = new LinkedHashMap();
    public String currentEpgUrl;
    public CatalogScreen overlayPanel;
    public Object backHandler;
    public PersonalListController appConfig;

    /** The personal list and the recordings list (appConfig), made on first use. */
    public final PersonalListController personalPanels() {
        if (appConfig == null) {
            appConfig = new PersonalListController(this, getSettings());
        }
        return appConfig;
    }

    /** Closes the menu sheet on screen before another screen opens (closeDialogs). */
    public final void hideMenus() {
        closeDialogs();
    }
    public UriFileHandle captureSession;
    public SessionSync analytics2;
    public final PlaybackLockCheck analytics = new PlaybackLockCheck(this);

    /**
     * The search screen (search:global) on the layers: the enabled sources are the scopes it can
     * search, the playing channel's source first chosen (else the first source); its controller
     * searches the chosen source's channels, programmes, films and series (the guide's EpgSearch)
     * off the main thread and the screen shows each state. A screen already open comes back; its
     * going closes the controller (BackgroundTask 17).
     */
    public final void openSearch() {
        LayerHost layers = findLayers();
        if (layers == null) {
            return;
        }
        SessionSync sync = analytics2 == null ? analytics2 = new SessionSync(this) : analytics2;
        if (sync.screen != null) {
            layers.pushLayer(sync.screen);
            return;
        }
        ArrayList scopes = new ArrayList();
        SearchQuery initial = null;
        for (Object item : getOptionsStore().getDatabase().getAllSources()) {
            Config config = ((SourceSummary) item).config;
            if (config.isEnabled()) {
                SearchQuery scope = new SearchQuery(config.getId(), config.getName(), config.getKind() != ServerType.M3U);
                scopes.add(scope);
                if (currentChannel != null && config.getId().equals(currentChannel.getSourceId()) || initial == null) {
                    initial = scope;
                }
            }
        }
        sync.sources = scopes;
        Wrapper requests = new Wrapper();
        MovieLibrary library = new MovieLibrary(this);
        SearchScreen searchScreen = new SearchScreen(this, new SearchActions(sync, requests, initial),
                address -> library.openThumbnailData((String) address));
        SearchController controller = new SearchController(new SearchRepository((EpgSearch) getSettings().epgSearch.getValue()),
                new ActionHandler2(11, sync, searchScreen), new PostingExecutor());
        requests.value = controller;
        sync.screen = searchScreen;
        sync.searchController = controller;
        searchScreen.setOnStartCallback(() -> { sync.start(); return Unit.INSTANCE; });
        searchScreen.setOnPauseCallback(() -> { new BackgroundTask(17, requests, sync, searchScreen).call(); return Unit.INSTANCE; });
        layers.pushLayer(searchScreen);
        controller.search(initial, sync.pendingQuery == null ? "" : sync.pendingQuery);
        sync.pendingQuery = null;
    }

    public List folderSummaries;

    /**
     * Builds the library (sources, channels, groups) off the main thread and shows it; a newer
     * load drops the result of an older one.
     */
    public final void reloadLibrary(Set keys) {
        int load = ++destroyCount;
        downloadState.active = true;
        ResultTask checkActive = () -> {
            if (load != destroyCount || isDestroyed()) {
                throw new CancellationException("library load replaced");
            }
            return Unit.INSTANCE;
        };
        Converter loader = new ActivityCallback(16, this);
        MainActivityAction apply = new MainActivityAction(7, this);
        backgroundExecutor.execute(() -> {
            Object result;
            try {
                result = loader.convert(checkActive);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            Object outcome = result;
            runOnUiThread(() -> {
                if (load != destroyCount || isDestroyed()) {
                    return;
                }
                downloadState.active = false;
                Throwable error = Outcome4.exceptionOf(outcome);
                if (error != null) {
                    screen.setChannelLoad(null);
                    screen.showChannelError(describeError(error));
                } else {
                    apply.invoke(keys, new Outcome4(outcome));
                }
            });
        });
    }

    /** Refreshes one source's channel list from its server, then the library; null reloads all. */
    public final void loadSource(String sourceId) {
        if (sourceId == null) {
            screen.showLoading(getString(R.string.main_refreshing_playlists_55b764));
            reloadLibrary(SettingsKeys.SOURCES_KEYS);
            return;
        }
        SourceRepository repository = getOptionsStore();
        Config source = repository.getSource(sourceId);
        if (source == null) {
            return;
        }
        downloadState.inProgress = true;
        screen.setChannelLoad(new ChannelLoadState(0, 28, source.getId(), source.getName(), null));
        Converter progress = new ActionLambda(new ByteCounter(), destroyCount, this, source, 4);
        runOnWorker(() -> repository.refreshSafely(progress, source), result -> {
            downloadState.inProgress = false;
            reloadLibrary(SettingsKeys.SOURCES_KEYS);
            // Then its radio stations (SourceTask kind 3), when its modules name radio.
            syncHistory(this, new SourceTask(this, sourceId, 3));
            return Unit.INSTANCE;
        }, error -> {
            downloadState.inProgress = false;
            reportLoadError(source, (Throwable) error);
            return Unit.INSTANCE;
        });
    }

    public final void reload(String reason) {
        loadSource(null);
    }

    /** Refreshes the source from its server off the main thread; the result goes to onDone. */
    public final void runSourceAction(Converter onDone, Config source) {
        SourceRepository repository = getOptionsStore();
        downloadState.inProgress = true;
        runOnWorker(() -> repository.refreshSafely(progress -> Unit.INSTANCE, source), result -> {
            downloadState.inProgress = false;
            return onDone.convert(result);
        }, error -> {
            downloadState.inProgress = false;
            reportLoadError(source, (Throwable) error);
            return Unit.INSTANCE;
        });
    }

    /** Runs work off the main thread and hands its result or failure back on it. */
    public final void runOnWorker(ResultTask work, Converter onSuccess, Converter onError) {
        backgroundExecutor.execute(() -> {
            Object result;
            try {
                result = work.call();
            } catch (Throwable error) {
                runOnUiThread(() -> {
                    if (!isDestroyed()) {
                        onError.convert(error);
                    }
                });
                return;
            }
            runOnUiThread(() -> {
                if (!isDestroyed()) {
                    onSuccess.convert(result);
                }
            });
        });
    }

    public final void runOnBackground(boolean refresh) {
        if (refresh) {
            loadSource(null);
        }
    }

    public final void runTask(ResultTask work, Converter onSuccess, Converter onError) {
        runOnWorker(work, onSuccess, onError);
    }

    public final void runPlaybackAsync(ResultTask work, Converter onSuccess, Converter onError) {
        runOnWorker(work, onSuccess, onError);
    }

    public final void runWithErrorHandling(ResultTask work) {
        try {
            work.call();
        } catch (RuntimeException e) {
            showError(describeError(e));
        }
    }

    /** Runs the task now when the channel list is there, else once it is loaded. */
    public final void runAfterReady(ResultTask task) {
        if (isPlayerReady) {
            task.call();
        } else {
            channelList.add(task);
        }
    }

    /** Starts a refresh of all sources: the sources the loads belong to, or null while one runs. */
    public final Iterable takeChannelList() {
        // A refresh of all sources already runs: it is not started twice.
        if (downloadState.inProgress) {
            return null;
        }
        downloadState.inProgress = true;
        return new LinkedHashSet(((Map) channelFilter.second).values());
    }

    /** The library as the screen shows it: its channels by id and its groups in order. */
    public final LibraryScan buildSnapshot(Library library) {
        ChannelLookup byId = new ChannelLookup();
        ArrayList groups = new ArrayList();
        for (Object item : library.playlist.channels) {
            Channel channel = (Channel) item;
            byId.put(channel.getId(), channel);
            String group = channel.getGroup();
            if (group != null && !groups.contains(group)) {
                groups.add(group);
            }
        }
        int count = byId.size();
        return new LibraryScan(library, byId.build(), count, groups, new LinkedHashSet());
    }

    /** Shows a freshly loaded library: guide, home rows and the pending channel. */
    public final void applyHomeState(LibraryScan scan) {
        channelGroup = scan.library;
        isPlayerReady = true;
        screen.hideWelcome();
        screen.applyScan(scan);
        openPendingChannel();
    }

    public final void applyScan(LibraryScan scan) {
        applyHomeState(scan);
    }

    public final void reapplyChannelFilter(int load, boolean success) {
        if (load == destroyCount && success && channelGroup != null) {
            applyHomeState(buildSnapshot(channelGroup));
        }
    }

    /** A source's failed load: the welcome screen shows its error with a retry; gives the message. */
    public final String reportLoadError(Config source, Throwable error) {
        String message = describeError(error);
        screen.setChannelLoad(new ChannelLoadState(0, 20, source.getId(), source.getName(), message));
        showError(source.getName() + ": " + message);
        return message;
    }

    /**
     * Adds the source an imported exchange file describes: work (given the progress callback)
     * stores it and loads its channels, then the library shows it (ScreenActionHandler kind 5).
     */
    public final void loadChannelList(Converter work, Config source) {
        loadPlaylist(source.getName(), work);
    }

    public final void openSource(Config source) {
        loadSource(source.getId());
    }

    /** Imports a playlist file that came from a picker or the web panel; an exchange file asks for its password first. */
    public final void promptPlaylistImport(String name, byte[] bytes) {
        if (PlaylistImporter.instance.isExchangeFile(name)) {
            new ActivityCallback(11, this, name, bytes).call();
            return;
        }
        screen.showLoading(getString(R.string.main_loading_12d717, name));
        PlaylistImportCallback importer = new PlaylistImportCallback(this, name, bytes, 0);
        runOnWorker(() -> importer.convert((Converter) progress -> Unit.INSTANCE), done -> {
            reloadLibrary(SettingsKeys.SOURCES_KEYS);
            return Unit.INSTANCE;
        }, new PlaylistImportCallback(this, name, bytes, 2));
    }

    /**
     * Imports the bytes of a playlist file picked on the device as a new M3U source named after
     * the file; false, and nothing starts, while another playlist still loads.
     */
    public final boolean importPlaylistBytes(String name, byte[] bytes) {
        if (downloadState.inProgress) {
            return false;
        }
        promptPlaylistImport(name, bytes);
        return true;
    }

    /** A playlist typed on the phone (the hand-off, MainActivityTask6 18): stored and loaded as the wizard's submit does. */
    public final void importPlaylist(Config source) {
        loadPlaylist(source.getName(), progress -> getOptionsStore().fetchChannels((Converter) progress, source));
    }

    /** A playlist file sent from the phone: imported as a file picked on the device is. */
    public final boolean importReceived(ParsedPlaylist playlist) {
        return importPlaylistBytes(playlist.name, playlist.text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Runs a playlist import (work takes the progress callback) off the main thread while the
     * screen shows the file's name; the library reloads once it is stored, a failure goes to the screen.
     */
    public final void loadPlaylist(String name, Converter work) {
        screen.showLoading(getString(R.string.main_loading_12d717, name));
        runOnWorker(() -> work.convert((Converter) progress -> Unit.INSTANCE), done -> {
            reloadLibrary(SettingsKeys.SOURCES_KEYS);
            return Unit.INSTANCE;
        }, error -> {
            showError(describeError((Throwable) error));
            screen.showChannelError(describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    public final void cacheChannel(String channelId, StreamSubtitle subtitle) {
        applySubtitle(channelId, subtitle);
    }

    /**
     * A subtitle the viewer added for what plays under key: kept for it, and when that plays now,
     * the stream is opened again with the subtitle added and chosen.
     */
    public final void applySubtitle(String key, StreamSubtitle subtitle) {
        channelMap2.put(key, subtitle);
        ResolvedStream stream = bufferState;
        if (stream != null && player != null && key.equals(getCurrentTitle())) {
            ArrayList subtitles = new ArrayList();
            for (Object own : stream.subtitles) {
                subtitles.add(StreamSubtitle.copyUnselected((StreamSubtitle) own));
            }
            subtitles.add(subtitle);
            CharSequence title = player.getMediaMetadata().title;
            playWithOptions(this, ResolvedStream.copy(stream, null, null, subtitles, null, 42), title == null ? "" : title.toString(),
                    stream.live ? 0L : player.getCurrentPosition(), 0, true, 0);
        }
    }

    public final ResolvedStream withoutCurrentChannel(ResolvedStream stream) {
        return stream;
    }

    public final void updateVisibleSources(ResolvedStream stream) {
        bufferState = stream;
    }

    // --- Part: guide/EPG ---

    public final void refreshGuide() {
        if (screen != null) {
            screen.refresh();
        }
    }

    /** The guide's latest request for the programmes of the rows on screen; older answers are dropped. */
    public PlaybackEnded guideRequest;

    /**
     * Loads the programmes of these channels for the span (stored ones first, then what their
     * sources and feeds add) and shows them in the guide as they come.
     */
    public final void loadEpgChannels(ArrayList channels, GuideTimeSpan span, boolean force) {
        if (screen == null) {
            return;
        }
        screen.loadProgrammes(channels, span, force);
        LinkedHashMap byId = new LinkedHashMap();
        for (Object item : channels) {
            byId.put(((Channel) item).getId(), item);
        }
        PlaybackEnded request = getSettings().guideRepository().requestGuide(channels, span, force, RequestAudience.VIEWER, null);
        guideRequest = request;
        request.onComplete(handle -> {
            PlaybackEnded task = (PlaybackEnded) handle;
            Map result = (Map) task.getResult();
            List programmes = result == null ? null : CollectionsKt.flatten(result.values());
            Converter latest = current -> current == guideRequest;
            ResultTask onFailed = () -> {
                FileLogger.warn("Guide", "programmes not loaded", task.getError());
                return Unit.INSTANCE;
            };
            uiHandler.post(new MediaDownloadTask(this, latest, task, task.getState(), onFailed, result == null ? null : byId, programmes, 1));
            return Unit.INSTANCE;
        });
    }

    public final void openProgramme(Channel channel, Programme programme) {
        playChannel(channel, programme);
    }

    public final void openGroup(String group) {
        if (screen != null) {
            screen.openGroup(group);
        }
    }

    public final void postStatus(Channel channel) {
        if (screen != null) {
            screen.showChannelStatus(channel);
        }
    }

    /** Records the programme (premium RECORDING) or reminds of it at its start, as the programme menu asks. */
    public final void scheduleReminder(Channel channel, Programme programme, ReminderKind kind) {
        ScheduleRecordingTask task = new ScheduleRecordingTask(this, channel, programme.getTitle(), programme.getStartTime(), programme.getEndTime(), kind);
        if (kind == ReminderKind.RECORD) {
            runIfAllowed(PremiumFeature.RECORDING, task);
        } else {
            task.call();
        }
    }

    public final void updateGuide(List channels, List programmes, boolean replace) {
        if (screen != null) {
            screen.updateGuide(channels, programmes, replace);
        }
    }

    // --- Part: recordings ---

    public final SynchronizedLazy adState2 = new SynchronizedLazy(() -> new RecordingScheduler(getOptionsStore(), RequestAudience.VIEWER,
            new ActionTask2(0, getSettings().getChannelAccess(), ChannelAccess.class, "buildSettings",
                    "buildSettings()Lbg/orbit/tv/data/ChannelAccessPolicy;", 0, 0, 0), day -> getSettings().guideRepository().queryGuide((GuideQuery) day, RequestAudience.VIEWER)));

    // --- Part: settings/shell ---

    /** Opens the settings screen, at the page of the given key or at its start with null. */
    public final void queueMessage(String key) {
        openSettings(key);
    }

    public final void openSettings(String key) {
        LayerHost layers = findLayers();
        if (layers == null) {
            return;
        }
        // The screen's callbacks, in its order: a page's extra rows (by its setting keys), then the
        // fixed pages parental, account, backup and storage.
        SettingsScreen settings = new SettingsScreen(this, getSettings().getAgentSettings(), key,
                new ScreenActionHandler(1, this, MainActivity.class, "settingRows", "settingRows(Ljava/util/Set;)Ljava/util/List;", 0, 0, 20),
                new ActionTask10(0, this, MainActivity.class, "parentalPage", "parentalPage()Lbg/orbit/tv/settings/Page;", 0, 0, 12),
                new ActionTask10(0, this, MainActivity.class, "accountView", "accountView()Landroid/view/View;", 0, 0, 13),
                new ActionTask10(0, this, MainActivity.class, "backupPage", "backupPage()Lbg/orbit/tv/settings/Page;", 0, 0, 14),
                new ScreenActionHandler(1, this, MainActivity.class, "storagePage", "storagePage(Z)Lbg/orbit/tv/settings/Page;", 0, 0, 21),
                ScreenController2.settingsPages(this, bg.orbit.tv.web.WebPanel.settingsPages(this)));
        layers.pushLayer(settings);
    }

    public final void openSettings() {
        openSettings(null);
    }

    /** Settings whose change gives the window new colours: the theme and its accent. */
    public static final Set themeKeys = SetsKt.setOf("ui_theme", "ui_accent");
    /** Settings whose change gives the screen new sizes: the text size and the channel rows' height. */
    public static final Set layoutKeys = SetsKt.setOf("ui_font_percent", "ui_row_height");

    /**
     * Shows a change of the appearance settings: a new theme or accent is loaded and the window is
     * made again in its colours; new sizes lay the screen out again; a new aspect resizes the picture.
     */
    public final void applyAppearance(Set keys) {
        if (keys.contains("app_language")) {
            LocaleUtils.applyAppLanguage(this);
        }
        if (!Collections.disjoint(keys, themeKeys)) {
            ThemeDrawables.loadSavedTheme(this);
            recreate();
        } else if (!Collections.disjoint(keys, layoutKeys) && screen != null) {
            screen.updateLayout();
        }
        if (keys.contains("aspect") && screen != null) {
            screen.getPlayerView().setResizeMode(getPrefsState().getInt("aspect", 0));
        }
    }

    /** Watches the live stream for stalls while it plays. */
    public PlaybackTicker stallWatch;

    /** Shows what playback waits for, and notes it in the log. */
    public final void logWaitingState(WaitState state) {
        FileLogger.info("Playback", "waiting: " + state.name().toLowerCase(java.util.Locale.ROOT));
        if (screen != null) {
            int text = state == WaitState.RECONNECTING ? R.string.player_reconnecting
                    : state == WaitState.STARTING ? R.string.player_starting : R.string.player_buffering;
            screen.showStatus(getString(text));
        }
    }

    /** Plays the given track of its kind in place of the chosen ones, as the viewer picked it. */
    public final void selectTrack(Player p, SelectableTrackType kind, TrackOverride track) {
        int type = kind == SelectableTrackType.AUDIO ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        androidx.media3.common.Tracks.Group group = p.getCurrentTracks().getGroups().get(track.group);
        p.setTrackSelectionParameters(p.getTrackSelectionParameters().buildUpon()
                .clearOverridesOfType(type)
                .setTrackTypeDisabled(type, false)
                .setOverrideForType(new androidx.media3.common.TrackSelectionOverride(group.getMediaTrackGroup(), track.index))
                .build());
    }

    /** What plays, for the usage events: "archive", "film", "recording" or "live"; null when nothing does. */
    public final String currentPlaybackType() {
        if (player == null) {
            return null;
        }
        if (archiveEntry != null) {
            return "archive";
        }
        if (currentEntry != null) {
            return "film";
        }
        if (currentRecording != null) {
            return "recording";
        }
        return currentChannel != null ? "live" : null;
    }

    /** Opens a main screen by its key: "live", "guide", "search", "my_list", "history", "movies", "series" or "more". */
    public final void openScreen(String key) {
        if (screen == null) {
            return;
        }
        switch (key) {
            case "live":
                screen.showChannelList();
                break;
            case "guide":
                screen.openGuide();
                break;
            case "search":
                openSearch();
                break;
            case "my_list":
                new MainActionTask(18, this).call();
                break;
            case "history":
                showHistory();
                break;
            case "movies":
                ((SourceSelector) themeLoader.getValue()).openPicker(ItemType.MOVIE);
                break;
            case "series":
                ((SourceSelector) themeLoader.getValue()).openPicker(ItemType.SERIES);
                break;
            default:
                openSettings(null);
                break;
        }
    }

    /** Opens a film or an episode in another app that plays video. */
    public static final void openExternally(MainActivity activity, CatalogItem entry) {
        activity.runOnWorker(() -> activity.getOptionsStore().openEntryStream(entry), stream -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(android.net.Uri.parse(((ResolvedStream) stream).url), "video/*");
            intent.putExtra(Intent.EXTRA_TITLE, entry.getTitle());
            try {
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                activity.showError(activity.getString(R.string.player_no_external_app));
            }
            return Unit.INSTANCE;
        }, error -> {
            activity.showError(activity.describeError((Throwable) error));
            return Unit.INSTANCE;
        });
    }

    /** Back closes the top layer (settings, a sheet, the intro); with none to close it, the app goes back as usual. */
    @Override
    public void onBackPressed() {
        LayerHost layers = findLayers();
        if (layers == null || !layers.handleBack()) {
            super.onBackPressed();
        }
    }

    /** Opens the entry's trailer (its YouTube address) in the app that shows it. */
    public static final void openTrailer(MainActivity activity, CatalogItem entry) {
        String url = YoutubeUrlNormalizer.normalizeUrl(entry.getTrailerUrl());
        if (url == null) {
            activity.showMessage(activity.getString(R.string.external_media_invalid_trailer));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            activity.showError(activity.getString(R.string.player_no_external_app));
        }
    }

    public final void requestExit() {
        finishing = true;
        finish();
    }

    /**
     * A remote key held down runs the action bound to its long press (KeyBindings: the viewer's
     * binding, else the built-in one, so a long Back exits) once the long-press time has passed;
     * its release then does nothing else. A key released before runs the action bound to its short
     * press, if any, instead of its usual use.
     */
    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        int code = event.getKeyCode();
        if (screen != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            String action = KeyBindings.resolveKey(code, PressType.LONG, key -> getPrefsState().getString((String) key, null));
            screen.pendingKeyCode = action != null ? code : 0;
            screen.handled = false;
            if (action != null) {
                uiHandler.postDelayed(new TaskRunner(10, screen, event, action), android.view.ViewConfiguration.getLongPressTimeout());
            }
        } else if (screen != null && event.getAction() == android.view.KeyEvent.ACTION_UP) {
            if (screen.pendingKeyCode == code) {
                screen.pendingKeyCode = 0;
                if (screen.handled) {
                    return true;
                }
            }
            String action = KeyBindings.resolveKey(code, PressType.SHORT, key -> getPrefsState().getString((String) key, null));
            if (action != null) {
                screen.actionHandler.handleAction(action);
                return true;
            }
        }
        // OK on the full-screen player, with no layer holding the keys, brings its controls up to take them.
        if (screen != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN && (code == android.view.KeyEvent.KEYCODE_DPAD_CENTER || code == android.view.KeyEvent.KEYCODE_ENTER)
                && screen.getFullscreen() && screen.playingChannel != null && !screen.layers.getTrapping()) {
            screen.showControls();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final void onLayoutChanged() {
        if (screen != null) {
            screen.updateLayout();
        }
    }

    public final void checkLowMemory() {
        getSettings().caches.trimAll();
    }

    /**
     * Asks the update server whether a newer version must or may be installed; a required one
     * covers the app with UpdateRequiredView, whose exit (also its Back) ends the app.
     */
    public final void checkForUpdates(boolean userAsked) {
        UpdateChecker checker = getSettings().getUpdateChecker();
        if (checker.listeners.stream().noneMatch(holder -> ((ActivityHolder) holder).activity == this)) {
            checker.listeners.add(new ActivityHolder(this));
        }
        // The server's answer is stored first (Router 12), then read back as a requirement or an offer.
        runOnWorker(() -> {
            new Router(12, this).invoke();
            return checker.resolveUpdate();
        }, requirement -> {
            UpdateOffer offer = checker.prefs.loadUpdateOffer();
            if (requirement != null) {
                if (!screen.layers.isInStack("update:required")) {
                    UpdateOffer required = ((UpdateRequirement) requirement).offer;
                    Action install = required == null ? null
                            : new Action("update.install", getString(R.string.app_update_install), new UpdateOfferAction(new BooleanHolder(), this, required));
                    screen.layers.pushLayer(new UpdateRequiredView(this, install, new MainActivityTask6(4, this)));
                }
            } else if (offer != null && offer.versionCode > 58L) {
                showUpdateOffer(offer);
            } else if (userAsked) {
                showMessage(getString(R.string.update_none));
            }
            return Unit.INSTANCE;
        }, error -> {
            if (userAsked) {
                showError(describeError((Throwable) error));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * A newer version may be installed: Install asks for the permission it needs and installs it
     * (UpdateOfferAction 0); leaving the sheet with Back reports the offer dismissed (UpdateOfferAction 1).
     */
    public final void showUpdateOffer(UpdateOffer offer) {
        BooleanHolder chosen = new BooleanHolder();
        PanelState sheet = DeviceUtils.showSheet(this, getString(R.string.update_available),
                CollectionsKt.listOf(new kotlin.Pair(getString(R.string.app_update_install), new UpdateOfferAction(chosen, this, offer))),
                getString(R.string.update_available_detail, offer.versionName), 0, null, "update:offer", null, null, null, null, null, null, 8184);
        sheet.focusTarget.value = new UpdateOfferAction(this, chosen, offer);
    }

    /** Where the update stands: its progress on the required-update screen; a failure is told. */
    public final void showUpdateState(UpdateState state) {
        String text = state instanceof DownloadingState ? getString(R.string.update_downloading, ((DownloadingState) state).percent)
                : state instanceof DownloadedState ? getString(R.string.update_installing)
                : state instanceof UpdateFailedState ? getString(R.string.update_failed) : null;
        OverlayView layer = screen.layers.findLayer("update:required");
        if (layer instanceof UpdateRequiredView) {
            android.widget.TextView status = ((UpdateRequiredView) layer).statusView;
            status.setText(text);
            status.setVisibility(text == null ? android.view.View.GONE : android.view.View.VISIBLE);
        } else if (state instanceof UpdateFailedState) {
            showError(text);
        }
    }

    public final void openInMarket() {
        ResultUtils.openUrl(this, getString(R.string.app_name), "", "market://details?id=" + getPackageName());
    }

    /** An update can install only once the viewer lets the app install packages. */
    public final void requestInstallPermission(UpdateOffer offer) {
        if (!getPackageManager().canRequestPackageInstalls()) {
            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    android.net.Uri.parse("package:" + getPackageName())));
        } else {
            // Downloads, checks and installs it off the main thread (DownloadAction 0).
            runOnWorker(new DownloadAction(this, offer, 0), done -> Unit.INSTANCE, error -> Unit.INSTANCE);
        }
    }

    /** Pauses what plays, keeping its position (as a pause command does). */
    public final void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /** Closes the sheet the activity shows, if any (activeSheet). */
    public final void closeDialogs() {
        PanelState sheet = activeSheet;
        activeSheet = null;
        if (sheet != null) {
            sheet.hide();
        }
    }

    /** Closes the player's overlays on the main screen; mask only marks the arguments left at their defaults. */
    public static final void hideOverlays(int mask, MainActivity activity) {
        if (activity.screen != null) {
            activity.screen.dismissOverlays();
        }
    }

    public final void showNotificationsBlocked() {
        showMessage(getString(R.string.notifications_setting_off));
    }

    public final void accountListener(boolean enabled) {
        EntitlementManager.refresh(getPlaybackConfig(), null, null, 7);
    }
}
