package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The personal part of the app: the personal list (saved films, series and programmes, and
 * reminders) and the recordings list. It opens the list screen on the activity's layers with
 * the loader that fills it, and refreshes whatever of it is shown.
 */
public final class PersonalListController {
    public final MainActivity activity;
    /** The controller itself, as the list's loaders reach the activity through it. */
    public final PersonalListController holder = this;
    public final PersonalListController host = this;
    /** This controller, under the name the poster rows' open step reads it by. */
    public final PersonalListController controller = this;
    public final GuideRepository guide;
    public final CatalogueService catalogue;
    public final RecordingProvider recordings;
    public final SourceRepository repository;
    public MyListSession myListPresenter;
    public RecordingSession recordingsPresenter;

    public PersonalListController(MainActivity activity, AppComponent component) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(component, "component");
        this.activity = activity;
        this.guide = component.getGuideRepository();
        this.catalogue = component.getCatalogueService();
        this.recordings = component.getRecordingProvider();
        this.repository = component.getSourceRepository();
    }

    /** The personal list's pages, read through this controller's services. */
    public final Catalogue catalogueOf() {
        return new Catalogue(repository, new CommandHandler(4, this), new ScheduleOrderComparator(this, 0), () -> System.currentTimeMillis());
    }

    /**
     * Shows the personal list: a screen already shown is brought back; otherwise a new screen
     * with its loader goes on the layers and loads its first section.
     */
    public final void openMyList() {
        MyListSession session = this.myListPresenter;
        LayerHost layers = activity.screen.getLayers();
        if (session != null && session.layer != null && layers.isInStack(session.layer.getId())) {
            layers.pushLayer(session.layer);
            return;
        }
        Wrapper controllerRef = new Wrapper();
        Wrapper layerRef = new Wrapper();
        SectionLoader loader = new SectionLoader(catalogueOf(), new PostingExecutor(), new LayerUpdater(this, layerRef));
        controllerRef.value = loader;
        ScreenActionHandler details = new ScreenActionHandler(1, activity, MainActivity.class, "mediaDetails",
                "mediaDetails(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 11);
        PersonalMyListScreen screen = new PersonalMyListScreen(activity, new SectionNavigator(this, controllerRef), details,
                new CloseAndDetachAction(controllerRef, this, layerRef, 0), new Refresher(controllerRef));
        layerRef.value = screen;
        this.myListPresenter = new MyListSession(screen, loader);
        layers.pushLayer(screen);
        loader.load(screen.state.section, 0, false);
    }

    /**
     * Shows the recordings list: a screen already open goes back on the layers; otherwise any stale layer under
     * its id goes and a new screen with its page loader (recordings mode of the pager, sources from the library
     * database) goes on the layers, and the first page loads once the session is recorded and the screen pushed.
     */
    public final void openRecordings() {
        RecordingSession session = this.recordingsPresenter;
        LayerHost layers = activity.screen.getLayers();
        if (session != null) {
            layers.pushLayer(session.layer);
            return;
        }
        // A stale layer under this id goes before the new screen is built and pushed.
        layers.removeLayer("personal:recordings");
        Wrapper controllerRef = new Wrapper();
        Wrapper layerRef = new Wrapper();
        RecordingsSource source = new RecordingsSource(repository.getDatabase(), new ScheduleOrderComparator(this, 1));
        PagedLoader loader = new PagedLoader(source, new PostingExecutor(), new LayerUpdater(this, layerRef));
        controllerRef.value = loader;
        PersonalRecordingsScreen screen = new PersonalRecordingsScreen(activity, new Presenter(this, controllerRef),
                new CloseAndDetachAction(controllerRef, this, layerRef, 1), new RecordingsReload(controllerRef));
        layerRef.value = screen;
        this.recordingsPresenter = new RecordingSession(screen, loader);
        layers.pushLayer(screen);
        loader.reset(0, false);
    }

    /** Loads again what the personal list and the recordings list show. */
    public final void refreshTop() {
        MyListSession session = this.myListPresenter;
        if (session != null) {
            session.controller.reload();
        }
        RecordingSession recordingSession = this.recordingsPresenter;
        if (recordingSession != null) {
            recordingSession.controller.startLoad(0, true);
        }
    }
}
