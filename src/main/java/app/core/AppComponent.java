/*
 * Holds the app's shared service graph and hands out each service through typed getters and a
 * second set of alias names. The constructor builds a few pieces directly: the main-thread check,
 * the two caches, the background thread pool, and the change dispatcher and screen controller with
 * their listeners. Every other service sits in a SynchronizedLazy holder, whose supplier is
 * usually a ServiceFactory holding this component and an index. Getters read a holder's value and
 * cast it to the service type. Alias fields and methods point at the same holders and objects as
 * the primary names.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class AppComponent {
    public final SynchronizedLazy agentSettings;
    public final SynchronizedLazy apiClient;
    public final SynchronizedLazy authorizer;
    public final ThreadPoolExecutor backgroundExecutor;
    public final SynchronizedLazy backgroundTasks;
    public final LockedCache cache;
    public final SynchronizedLazy catalogueService;
    public final SynchronizedLazy channelAccess;
    public final ChangeDispatcher changeDispatcher;
    public final Context context;
    /**
     * Also exposed as rateLimiter and caches; all three names refer to this one RateLimiter.
     */
    public final RateLimiter counter;
    public final SynchronizedLazy deviceSettings;
    public final SynchronizedLazy epgColors;
    public final SynchronizedLazy epgProvider;
    public final SynchronizedLazy fallbackCache;
    /**
     * Built with the same main-thread check as cache.
     */
    public final ChannelRowCache hostContext;
    public final SynchronizedLazy guardedSet;
    public final SynchronizedLazy guideRepository;
    public final SynchronizedLazy networkState;
    public final ApkUpdater updater;
    /**
     * The list passed in, kept by reference rather than copied; playbackListeners refers to the
     * same list.
     */
    public final List plugins;
    public final ScreenController screenController;
    public final SynchronizedLazy screenState;
    public final SynchronizedLazy sourceRepository;
    public final SynchronizedLazy parentalGate;
    public final SynchronizedLazy playbackCoordinator;
    public final SynchronizedLazy recordingProvider;
    public final SynchronizedLazy recordingStore;
    public final SynchronizedLazy streamSessionManager;
    public final SynchronizedLazy storageService;
    public final SynchronizedLazy themeDrawables;
    public final SynchronizedLazy updateChecker;
    public final UrlRoutingSource urlRouting;
    public final SynchronizedLazy viewingHistory;

    public AppComponent(Context context, UrlRoutingSource urlRoutingSource, List changeListeners, List plugins, List screenListeners, ApkUpdater apkUpdater) {
        ScreenController screenController = new ScreenController();
        // Evaluated on each call, it answers whether the calling thread's looper is the main
        // looper; LockedCache and ChannelRowCache both receive it.
        ResultTask onMain = () -> Boolean.valueOf(Looper.myLooper() == Looper.getMainLooper());
        Intrinsics.checkNotNullParameter(onMain, "onMain");
        this.context = context;
        this.urlRouting = urlRoutingSource;
        this.plugins = plugins;
        this.updater = apkUpdater;
        this.cache = new LockedCache(onMain);
        // Core size 0, no upper bound, 30 s keep-alive and a SynchronousQueue: a task handed over
        // with no idle thread starts a new thread, and idle threads end after 30 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                new SynchronousQueue(), ThreadPools.factory("nimbus-background"));
        this.backgroundExecutor = executor;
        this.counter = new RateLimiter();
        ChangeDispatcher changeDispatcher = new ChangeDispatcher();
        // Listeners are added in list order; a null element makes checkNotNullParameter throw and
        // construction stops there.
        for (ChangeListener changeListener : (List<ChangeListener>) changeListeners) {
            Intrinsics.checkNotNullParameter(changeListener, "listener");
            changeDispatcher.listeners.add(changeListener);
        }
        this.changeDispatcher = changeDispatcher;
        this.hostContext = new ChannelRowCache(onMain);
        // The number selects which service the factory builds; one ServiceFactory class supplies
        // most holders here, each with this component and its own index.
        this.fallbackCache = new SynchronizedLazy(new ValueSupplier2(3));
        this.sourceRepository = new SynchronizedLazy(new ServiceFactory(this, 4));
        this.parentalGate = new SynchronizedLazy(new ServiceFactory(this, 5));
        this.channelAccess = new SynchronizedLazy(new ServiceFactory(this, 6));
        // These two holders build their service through a no-argument constructor instead of the
        // factory.
        this.streamSessionManager = new SynchronizedLazy(StreamSessionManager::new);
        this.guardedSet = new SynchronizedLazy(GuardedSet::new);
        this.guideRepository = new SynchronizedLazy(new ServiceFactory(this, 8));
        this.storageService = new SynchronizedLazy(new ServiceFactory(this, 9));
        this.catalogueService = new SynchronizedLazy(new ServiceFactory(this, 10));
        this.agentSettings = new SynchronizedLazy(new ServiceFactory(this, 7));
        this.viewingHistory = new SynchronizedLazy(new ServiceFactory(this, 14));
        this.recordingProvider = new SynchronizedLazy(new ServiceFactory(this, 20));
        this.recordingStore = new SynchronizedLazy(new ServiceFactory(this, 21));
        this.backgroundTasks = new SynchronizedLazy(new ServiceFactory(this, 22));
        this.playbackCoordinator = new SynchronizedLazy(new ServiceFactory(this, 23));
        this.updateChecker = new SynchronizedLazy(new ServiceFactory(this, 24));
        // Screen listeners go in in list order, with the same null check as the change listeners.
        for (ScreenEventListener screenListener : (List<ScreenEventListener>) screenListeners) {
            Intrinsics.checkNotNullParameter(screenListener, "listener");
            screenController.listeners.add(screenListener);
        }
        this.screenController = screenController;
        this.screenState = new SynchronizedLazy(new ServiceFactory(this, 25));
        this.authorizer = new SynchronizedLazy(new ServiceFactory(this, 26));
        this.deviceSettings = new SynchronizedLazy(new ServiceFactory(this, 0));
        this.apiClient = new SynchronizedLazy(new ServiceFactory(this, 1));
        // Holds whatever ThreadPools.named(1, "nimbus-account") returns; workExecutor is the same
        // holder.
        this.themeDrawables = new SynchronizedLazy(() -> ThreadPools.named(1, "nimbus-account"));
        this.epgColors = new SynchronizedLazy(new ValueSupplier2(5));
        this.epgProvider = new SynchronizedLazy(new ServiceFactory(this, 2));
        this.networkState = new SynchronizedLazy(new ServiceFactory(this, 3));
        // The names other callers use for the same holders.
        this.deviceIdentityStore = this.deviceSettings;
        // authManager and authLazy both share the epgProvider holder, whose value getAuthManager
        // casts to AuthManager.
        this.authManager = this.epgProvider;
        this.authLazy = this.epgProvider;
        // entitlementLazy shares networkState, which getEntitlements reads as an
        // EntitlementManager.
        this.entitlementLazy = this.networkState;
        // epgSearch is the storageService holder (factory index 9), while the storageService()
        // method returns the RecordingStore instead.
        this.epgSearch = this.storageService;
        this.backupState = this.backgroundTasks;
        this.backupLazy = this.backgroundTasks;
        this.workExecutor = this.themeDrawables;
        this.playbackListeners = plugins;
        this.installerInfo = apkUpdater;
        this.lockedCache = this.cache;
        this.rateLimiter = this.counter;
        this.caches = this.counter;
        this.dispatcher = this.changeDispatcher;
        this.screen = this.screenController;
        this.events = this.screenController;
    }

    public final AgentSettings getAgentSettings() {
        // Each getter casts the holder's value; if the supplier builds another type, the cast
        // throws ClassCastException here.
        return (AgentSettings) this.agentSettings.getValue();
    }

    public final ApiClient getApiClient() {
        return (ApiClient) this.apiClient.getValue();
    }

    public final Authorizer getAuthorizer() {
        return (Authorizer) this.authorizer.getValue();
    }

    public final CatalogueService getCatalogueService() {
        return (CatalogueService) this.catalogueService.getValue();
    }

    public final ChannelAccess getChannelAccess() {
        return (ChannelAccess) this.channelAccess.getValue();
    }

    public final GuardedSet getGuardedSet() {
        return (GuardedSet) this.guardedSet.getValue();
    }

    public final GuideRepository getGuideRepository() {
        return (GuideRepository) this.guideRepository.getValue();
    }

    public final ViewingHistoryManager getViewingHistory() {
        return (ViewingHistoryManager) this.viewingHistory.getValue();
    }

    public final SourceRepository getSourceRepository() {
        return (SourceRepository) this.sourceRepository.getValue();
    }

    public final ParentalGate getParentalGate() {
        return (ParentalGate) this.parentalGate.getValue();
    }

    public final PlaybackCoordinator getPlaybackCoordinator() {
        return (PlaybackCoordinator) this.playbackCoordinator.getValue();
    }

    public final RecordingProvider getRecordingProvider() {
        return (RecordingProvider) this.recordingProvider.getValue();
    }

    public final RecordingStore getRecordingStore() {
        return (RecordingStore) this.recordingStore.getValue();
    }

    public final UpdateChecker getUpdateChecker() {
        return (UpdateChecker) this.updateChecker.getValue();
    }

    public final StreamSessionManager getStreamSessionManager() {
        return (StreamSessionManager) this.streamSessionManager.getValue();
    }

    // The same graph under the names its other callers use (the service factory, the activity,
    // the web panel and the agent). Each name returns the service of the holder it stands for.

    public final SynchronizedLazy deviceIdentityStore;
    public final SynchronizedLazy authManager;
    public final SynchronizedLazy authLazy;
    public final SynchronizedLazy entitlementLazy;
    public final SynchronizedLazy epgSearch;
    public final SynchronizedLazy backupState;
    public final SynchronizedLazy backupLazy;
    public final SynchronizedLazy workExecutor;
    /** Runs callbacks on the main thread. */
    public final SynchronizedLazy callbackExecutor = new SynchronizedLazy(() -> MainThreadExecutor.INSTANCE);
    /** The providers' login sessions, one store for the whole app. */
    public final SynchronizedLazy sessionStore = new SynchronizedLazy(ProviderSessionStore::new);
    /**
     * Assigned in the constructor, unlike callbackExecutor and sessionStore, which their
     * initializers build before the constructor body runs.
     */
    public final List playbackListeners;
    public final ApkUpdater installerInfo;
    public final LockedCache lockedCache;
    public final RateLimiter rateLimiter;
    /**
     * Same RateLimiter as counter and rateLimiter.
     */
    public final RateLimiter caches;
    public final ChangeDispatcher dispatcher;
    public final ScreenController screen;
    /**
     * Same ScreenController as screen and screenController.
     */
    public final ScreenController events;

    public final ApiClient apiClient() {
        return getApiClient();
    }

    public final ApiClient api() {
        return getApiClient();
    }

    public final AuthManager getAuthManager() {
        // Reads the epgProvider holder (factory index 2) and casts its value to AuthManager.
        return (AuthManager) this.epgProvider.getValue();
    }

    public final EntitlementManager getEntitlements() {
        // Reads the networkState holder (factory index 3) and casts its value to
        // EntitlementManager.
        return (EntitlementManager) this.networkState.getValue();
    }

    public final SourceRepository channelRepository() {
        return getSourceRepository();
    }

    public final SourceRepository repository() {
        return getSourceRepository();
    }

    public final ParentalGate parentalControl() {
        return getParentalGate();
    }

    public final ParentalGate parental() {
        return getParentalGate();
    }

    public final ChannelAccess channelAccess() {
        return getChannelAccess();
    }

    public final ChannelAccess channels() {
        return getChannelAccess();
    }

    public final ChannelAccess libraryEditor() {
        return getChannelAccess();
    }

    public final AgentSettings agentSettings() {
        return getAgentSettings();
    }

    public final AgentSettings settings() {
        return getAgentSettings();
    }

    public final GuideRepository guideRepository() {
        return getGuideRepository();
    }

    public final GuideRepository guide() {
        return getGuideRepository();
    }

    public final CatalogueService catalogueService() {
        return getCatalogueService();
    }

    public final CatalogueService catalogue() {
        return getCatalogueService();
    }

    public final ViewingHistoryManager viewingHistory() {
        return getViewingHistory();
    }

    public final ViewingHistoryManager historyManager() {
        return getViewingHistory();
    }

    public final ViewingHistoryManager history() {
        return getViewingHistory();
    }

    /** The recordings and reminders provider, under the reminder scheduler's name for it. */
    public final RecordingProvider getReminders() {
        return getRecordingProvider();
    }

    public final RecordingProvider recordingProvider() {
        return getRecordingProvider();
    }

    public final RecordingProvider recordingService() {
        return getRecordingProvider();
    }

    /** The recordings (getRecordingProvider), under the agent's name for them. */
    public final RecordingProvider recordings() {
        return getRecordingProvider();
    }

    /**
     * Returns the RecordingStore from the recordingStore holder, not the value of the
     * storageService field's holder.
     */
    public final RecordingStore storageService() {
        return getRecordingStore();
    }

    public final RecordingStore getRecordings() {
        return getRecordingStore();
    }

    public final PlaybackCoordinator playbackCoordinator() {
        return getPlaybackCoordinator();
    }

    public final PlaybackCoordinator coordinator() {
        return getPlaybackCoordinator();
    }

    public final PlaybackCoordinator getCoordinator() {
        return getPlaybackCoordinator();
    }

    public final UpdateChecker updateChecker() {
        return getUpdateChecker();
    }

    /**
     * The update checker, under the playback coordinator's name for it: its current() tells
     * whether an app update is required (playback is then refused).
     */
    public final UpdateChecker sessionState() {
        return getUpdateChecker();
    }

    public final StreamSessionManager streamSessionManager() {
        return getStreamSessionManager();
    }

    public final Authorizer authorizer() {
        return getAuthorizer();
    }
}
