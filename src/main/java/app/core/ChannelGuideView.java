package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.ranges.RangesKt;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import bg.orbit.tv.MainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/**
 * The main TV screen: the player, the guide and every panel, sheet and screen the app opens as a
 * layer above them. On a fresh install, and while the first channel list loads, its top layer is the
 * welcome screen. Each part keeps its members in its own section below.
 */
public final class ChannelGuideView extends FrameLayout implements MainView {

    // --- Part: start ---

    /** Read by callers only to have the class initialised. */
    public static int classInit;

    public final MainActivity mainActivity;
    /** The same activity, under the name some callers use. */
    public final MainActivity activity;
    /** The layers above the player and the guide, top layer last. */
    public final LayerHost layers;
    /** The welcome screen; it also shows the loading of a library and its failure. */
    public WelcomeView welcomeView;
    public final MessageState messageState = new MessageState();
    /** Sizes and input of the current window. */
    public ScreenMetrics deviceMetrics;

    public ChannelGuideView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.activity = mainActivity;
        setTag("guide:root");
        setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.deviceMetrics = ViewHelper.buildUiLayout(mainActivity, getResources().getConfiguration());
        this.welcomeView = createWelcomeView();
        this.preferences = mainActivity.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        this.playerView = new PlayerView(mainActivity);
        this.playerView.setUseController(false);
        this.playerView.setResizeMode(preferences.getInt("aspect", 0));
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.layers = new LayerHost(mainActivity);
        addView(layers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final LayerHost getLayers() {
        return layers;
    }

    /** A new welcome screen whose buttons and cards run the activity's first steps. */
    private WelcomeView createWelcomeView() {
        MainActivity a = mainActivity;
        WelcomeView view = new WelcomeView(a,
                new TaskRunnable7(0, a, MainActivity.class, "addPlaylist", "addPlaylist()V", 0, 0, 24),
                new TaskRunnable7(0, a, MainActivity.class, "openSettings", "openSettings()V", 0, 0, 25),
                new TaskRunnable7(0, a, MainActivity.class, "openAgentHelp", "openAgentHelp()V", 0, 0, 26),
                new TaskRunnable7(0, a, MainActivity.class, "openWebHelp", "openWebHelp()V", 0, 0, 27),
                new TaskRunnable7(0, a, MainActivity.class, "chooseStorage", "chooseStorage()V", 0, 0, 28),
                new TaskRunnable7(0, a, MainActivity.class, "openMediaServers", "openMediaServers()V", 0, 0, 29),
                new ActionTask10(0, a, MainActivity.class, "restoreBackup", "restoreBackup()V", 0, 0, 0));
        view.setTag("welcome");
        return view;
    }

    /** Shows the welcome screen as the top layer: the app has no source yet. */
    public final void showWelcome() {
        if (!layers.isInStack("welcome")) {
            // A welcome screen that showed a load keeps only its headline and buttons; start anew.
            if (welcomeView.cardRow.getVisibility() != VISIBLE) {
                welcomeView = createWelcomeView();
            }
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** Takes the welcome screen away once there is something else to show. */
    public final void hideWelcome() {
        layers.removeLayer("welcome");
    }

    /**
     * Shows the load of a source's channel list on the welcome screen, or, with null, ends it: the
     * welcome screen goes once the load is done.
     */
    public final void setChannelLoad(ChannelLoadState state) {
        if (state == null) {
            hideWelcome();
            return;
        }
        // A source's failed load: its Retry asks that source again (ActionRunner4 19).
        Config failed = state.error == null ? null : mainActivity.getOptionsStore().getSource(state.sourceId);
        welcomeView.showChannelLoad(state, failed == null ? new PlayerSupplier(this, 16) : new ActionRunner4(19, mainActivity, null, failed));
        if (!layers.isInStack("welcome")) {
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** Shows message on the welcome screen while a library opens. */
    public final void showLoading(String message) {
        welcomeView.showLoading(null, new PlayerSupplier(this, 16));
        welcomeView.setStatusText(message);
        if (!layers.isInStack("welcome")) {
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** A short message over the screen; the message state keeps it. */
    public final void showMessage(String message) {
        messageState.text = message;
        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(String message) {
        showMessage(message);
    }

    /** An error, shown longer than a message. */
    public final void showError(String message) {
        messageState.text = message;
        Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
    }

    /** Recomputes the sizes of the current window and lays the layers out again. */
    public final void updateLayout() {
        deviceMetrics = ViewHelper.buildUiLayout(mainActivity, getResources().getConfiguration());
        layers.relayoutLayers();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }



    // --- Part: playback ---

    /** The video of what plays, under the guide and the layers. */
    public final PlayerView playerView;
    /** The channel now playing, or null. */
    public Channel playingChannel;
    /** The archive programme replayed, or null while live. */
    public Programme replayProgramme;
    /** Start of the local buffer while paused live TV runs, or null. */
    public Long timeshiftStart;
    public boolean liveSeekable;
    public boolean touchLocked;
    public boolean fullscreen;
    public boolean enteringPip;
    public boolean videoPresent;
    /** The last snapshot of the playback overlay, so that an unchanged one is not drawn again. */
    public Object overlay;
    public int surfaceGeneration;
    public android.widget.ImageView snapshotView;
    public int pendingKeyCode;
    public boolean handled;
    public final StatusBanner statusBanner = new StatusBanner();
    public final StatusBanner subtitleLabel = new StatusBanner();

    public final PlayerView getPlayerView() {
        return playerView;
    }

    public final boolean getFullscreen() {
        return fullscreen;
    }

    /** Full screen shows the video alone: the guide steps aside. */
    public final void setFullscreen(boolean value) {
        fullscreen = value;
        View guide = content == null ? null : content.getView();
        if (guide != null) {
            guide.setVisibility(value ? GONE : VISIBLE);
        }
        mainActivity.isFullscreen = value;
        // The player leaves (or takes again) the guide's preview.
        updatePreviewBounds();
    }

    public final void enterFullscreen() {
        setFullscreen(true);
    }

    public final void leaveFullscreen() {
        setFullscreen(false);
    }

    public final void setEnteringPip(boolean value) {
        enteringPip = value;
        if (value) {
            layers.setVisibility(GONE);
        } else {
            layers.setVisibility(VISIBLE);
        }
    }

    public final void setVideoPresent(boolean present) {
        videoPresent = present;
        playerView.setVisibility(present || playingChannel == null ? VISIBLE : INVISIBLE);
    }

    /** Shows the player: the guide closes and the video fills the screen. */
    public final void showPlayer() {
        dismissGuide();
        setFullscreen(true);
    }

    /** A typed channel number's channel (refreshTask): it plays. */
    public final void showChannel(Channel channel) {
        mainActivity.playChannel(channel);
    }

    /** Marks channel as the one playing (the playback handler). */
    public final void setPlaying(Channel channel) {
        playingChannel = channel;
        setChannelName(channel == null ? null : channel.getName());
        layers.removeLayer("playback:failure");
        if (channel != null && layers.findLayer("controls") == null) {
            layers.pushLayer(getPlayerControls());
        }
        updateControls();
    }

    /** The card over the stopped player when playback failed: Retry reloads and plays again, Guide opens the guide. */
    public final void showPlaybackFailure(String message) {
        layers.removeLayer("controls");
        layers.pushLayer(new PlaybackFailureView(mainActivity, message, new PlayerSupplier(this, 16), new PlayerSupplier(this, 17)));
    }

    /** The player's controls and now bar (ViewFactory kind 0), made once. */
    public PlayerControls playerControls;

    public final PlayerControls getPlayerControls() {
        if (playerControls == null) {
            playerControls = (PlayerControls) new ViewFactory(mainActivity, this, 0).call();
        }
        return playerControls;
    }

    /** The player's controls come up active: their buttons take the remote's keys (OK on the full-screen player). */
    public final void showControls() {
        getPlayerControls().setActive(true);
        layers.pushLayer(getPlayerControls());
    }

    public final void setChannelName(String name) {
        statusBanner.text = name == null ? "" : name;
        updateChrome();
    }

    public final void setProgrammeTitle(String title) {
        subtitleLabel.text = title == null ? "" : title;
        updateChrome();
    }

    public final void updateControls() {
        if (content != null) {
            content.refresh();
        }
        if (playerControls != null) {
            playerControls.updateControls();
        }
    }

    public final void refreshControls() {
        updateControls();
    }

    public final void refreshPlayback() {
        updateControls();
    }

    public final void updateOverlay() {
        updateControls();
    }

    public final void closeOverlay() {
        layers.removeLayer("player:overlay");
    }

    /** Locks the screen against touches, as the LOCK action does; the LOCK action unlocks it again. */
    public final void lock() {
        touchLocked = true;
    }

    public final void dismissOverlays() {
        closeOverlay();
        layers.pruneStack();
    }

    /** The controls panel last asked for by requestControls, or null. */
    public OverlayPanel controlsPanel;

    /** Brings the player controls up on panel (STATUS: the status line) and redraws them. */
    public final void requestControls(OverlayPanel panel) {
        controlsPanel = panel;
        updateChrome();
        updateControls();
    }

    /** A message spoken for screen readers and shown briefly. */
    public final void speakMessage(String message) {
        announceForAccessibility(message);
        showMessage(message);
    }

    public final void resetTimeWindow() {
        timeWindow = null;
        refresh();
    }

    /** Shows the note over the player (for example that the buffer storage fell back), or clears it. */
    public final void setStatusNote(String note) {
        statusBanner.text = note == null ? "" : note;
        if (note != null) {
            showMessage(note);
        }
    }

    public final void clearSelection() {
        selectedIndex = -1;
        focusedChannelId = null;
    }

    // --- Part: sources ---



    // --- Part: guide/EPG ---

    /** The guide on screen: the channel rows with their programmes. */
    public PlayerOverlay content;
    public final SharedPreferences preferences;
    /** Every channel of the library, in order. */
    public List allChannels = new ArrayList();
    /** The channels the guide shows now (group, filter and search applied). */
    public List channelRows = new ArrayList();
    /** Channel ids in row order; a channel's row is its index here. */
    public ArrayList channelLookup = new ArrayList();
    public ChannelNumbers channelNumbers = new ChannelNumbers(new ArrayList());
    /** Source id to source name. */
    public final LinkedHashMap sourceNames = new LinkedHashMap();
    /** Source id to its kind (M3U, Xtream, ...). */
    public final LinkedHashMap sourceKinds = new LinkedHashMap();
    /** Schedule key to its programmes. */
    public final LinkedHashMap scheduleByChannel = new LinkedHashMap();
    public int selectedIndex;
    public String focusedChannelId;
    public String lastChannelKey = "";
    public String query = "";
    public String filter;
    public String selectedGroup;
    /** The groups offered are the viewer's custom groups (the group sheet's "Custom groups"), each by its name. */
    public boolean customGroups;
    public LocalDate selectedDay;
    public TimeWindow timeWindow;
    public GuideLayout viewMode;
    public ProgrammeBrowserState browserState;
    public Pair savedGuideFocus;
    public CloseableExecutor guideExecutor;
    public CloseableExecutor programmeExecutor;
    public final ArrayList searchResults = new ArrayList();
    public final ActionRunnable3 refreshTask = new ActionRunnable3(this, 0);
    public final Runnable scrollCheck = this::updateSelection;
    public Object infoPanel;
    public boolean browsing;

    /** Shows a freshly loaded library in the guide. */
    public final void applyScan(LibraryScan scan) {
        Library library = scan.library;
        allChannels = new ArrayList(library.playlist.channels);
        // The provider groups as group_order gives them: the names listed first, in that order, the rest after.
        List order = mainActivity.getSettings().getChannelAccess().groupOrder();
        allChannels.sort(java.util.Comparator.comparingInt(item -> order.contains(((Channel) item).getGroup()) ? order.indexOf(((Channel) item).getGroup()) : order.size()));
        channelLookup = new ArrayList();
        for (Object item : allChannels) {
            channelLookup.add(((Channel) item).getId());
        }
        channelNumbers = new ChannelNumbers(channelLookup);
        sourceNames.clear();
        sourceKinds.clear();
        for (Object item : library.sources) {
            Config config = ((SourceSummary) item).config;
            sourceNames.put(config.getId(), config.getName());
            sourceKinds.put(config.getId(), config.getKind());
        }
        ensureContent();
        // The phone's tabs: Series once a source offers series; radio once the library has a radio channel.
        if (view != null) {
            view.setSections(new SectionConfig(!((SourceSelector) mainActivity.themeLoader.getValue()).sourcesOfKind(ItemType.SERIES).isEmpty(),
                    allChannels.stream().anyMatch(channel -> ((Channel) channel).isRadio())));
        }
        // A new library: the rows on screen ask for their programmes again.
        lastChannelKey = "";
        reloadChannels();
    }

    /**
     * The library's channel numbering for typed numbers: the channel ids in library order (number 1
     * is the first) and each id's number.
     */
    public final ChannelIndex channelIndex() {
        java.util.LinkedHashSet ids = new java.util.LinkedHashSet(channelLookup);
        java.util.HashMap numbers = new java.util.HashMap();
        int number = 1;
        for (Object id : ids) {
            numbers.put(id, number++);
        }
        return new ChannelIndex(ids, numbers);
    }

    /** The guide view, made once the first library is there. */
    public final PlayerOverlay ensureContent() {
        if (content == null) {
            // The TV layout (remote input): the guide beside the player's preview, with its rail. A channel's
            // schedule (and now/next) is a view of its own: over the player on touch, with the days on TV.
            boolean touch = deviceMetrics.inputSource == InputMode.TOUCH;
            PlayerOverlay guide = viewMode != null && viewMode != GuideLayout.GRID
                    ? touch ? new TimelineView(getContext(), this, deviceMetrics) : new ProgrammeGuideView(getContext(), this, railDestinations(), deviceMetrics)
                    : touch ? new GuideView(getContext(), this, deviceMetrics)
                    : new TvGuideView(getContext(), this, railDestinations(), deviceMetrics, LayoutMode.TV, false);
            content = guide;
            addView(guide.getView(), 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The touch (phone) layout has its tabs and mini player under the guide.
            if (deviceMetrics.inputSource == InputMode.TOUCH) {
                attachShell();
            }
        }
        return content;
    }

    /** The places the TV guide's rail leads to, as the phone's tabs do (openScreen), search, My list and the history. */
    private List railDestinations() {
        MainActivity a = mainActivity;
        return CollectionsKt.listOf(
                new NavDestination(IconSymbol.TV, a.getString(bg.orbit.tv.R.string.nav_live), () -> { a.openScreen("live"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.CALENDAR, a.getString(bg.orbit.tv.R.string.nav_guide), () -> { a.openScreen("guide"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.MOVIES, a.getString(bg.orbit.tv.R.string.nav_movies), () -> { a.openScreen("movies"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.SERIES, a.getString(bg.orbit.tv.R.string.nav_series), () -> { a.openScreen("series"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.SEARCH, a.getString(bg.orbit.tv.R.string.nav_search), () -> { openSearch(); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.STAR, a.getString(bg.orbit.tv.R.string.personal_my_list), () -> { a.openScreen("my_list"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.HISTORY, a.getString(bg.orbit.tv.R.string.main_history_d5fec7), () -> { a.openScreen("history"); return kotlin.Unit.INSTANCE; }),
                new NavDestination(IconSymbol.SETTINGS, a.getString(bg.orbit.tv.R.string.nav_settings), () -> { a.openScreen("more"); return kotlin.Unit.INSTANCE; }));
    }

    /** Rows for the selected group, the filter and the search query, in the channel order chosen. */
    public final void reloadChannels() {
        String group = selectedGroup == null ? GroupLabels.ALL : selectedGroup;
        ChannelGroup custom = customGroup(selectedGroup);
        java.util.Set favorites = getFavoriteIds();
        List recent = GroupLabels.RECENT.equals(group) || "recent".equals(channelOrder) ? recentChannelIds() : List.of();
        ArrayList rows = new ArrayList();
        for (Object item : allChannels) {
            Channel channel = (Channel) item;
            boolean shown = switch (group) {
                case GroupLabels.ALL -> true;
                case GroupLabels.FAVORITES -> favorites.contains(channel.getId());
                case GroupLabels.RECENT -> recent.contains(channel.getId());
                case GroupLabels.RADIO -> channel.isRadio();
                default -> custom != null ? custom.getChannelIds().contains(channel.getId()) : group.equals(channel.getGroup());
            };
            if (!shown) {
                continue;
            }
            if (query != null && query.length() > 0
                    && !channel.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                continue;
            }
            rows.add(channel);
        }
        java.util.Comparator<Channel> byName = java.util.Comparator.comparing(Channel::getName, String.CASE_INSENSITIVE_ORDER);
        java.util.Comparator<Channel> byRecent = java.util.Comparator.comparingInt(channel -> recent.contains(channel.getId())
                ? recent.indexOf(channel.getId()) : Integer.MAX_VALUE);
        switch (GroupLabels.RECENT.equals(group) ? "recent" : channelOrder) {
            case "name_asc" -> rows.sort(byName);
            case "name_desc" -> rows.sort(byName.reversed());
            case "recent" -> rows.sort(byRecent);
            case "archive" -> rows.sort(java.util.Comparator.comparing((Channel channel) -> channel.getArchiveDays() <= 0));
            case "group" -> rows.sort(java.util.Comparator.comparing((Channel channel) -> String.valueOf(channel.getGroup()), String.CASE_INSENSITIVE_ORDER));
            default -> { }
        }
        channelRows = rows;
        if (selectedIndex >= rows.size()) {
            selectedIndex = rows.isEmpty() ? -1 : 0;
        }
        refresh();
        // Once the rows are laid out, their programmes are asked for.
        post(this::refreshVisibleItems);
    }

    /** The channels watched lately, the latest first (the viewing history). */
    private List recentChannelIds() {
        ArrayList ids = new ArrayList();
        for (Object item : mainActivity.getOptionsStore().getDatabase().getRecentHistory()) {
            String id = ((HistoryEntry) item).getChannelId();
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The channel order chosen in the sort sheet (ViewHelper.channelOrderOptions); "provider" keeps the playlist's. */
    public String channelOrder = "provider";

    /** The sort sheet: the channel orders, the chosen one marked; a choice orders the rows. */
    public final void chooseSort() {
        ArrayList items = new ArrayList();
        java.util.Map<String, String> orders = ViewHelper.channelOrderOptions(getContext());
        for (java.util.Map.Entry<String, String> order : orders.entrySet()) {
            items.add(new Pair(order.getValue(), (ResultTask) () -> {
                channelOrder = order.getKey();
                reloadChannels();
                return kotlin.Unit.INSTANCE;
            }));
        }
        DeviceUtils.showOptions(getContext(), getContext().getString(bg.orbit.tv.R.string.guide_sort), items, null, 0,
                orders.get(channelOrder), null, null, null, null, null, null, null, 0);
    }

    public final void refreshChannels() {
        reloadChannels();
    }

    public final void reload(boolean keepFocus) {
        if (!keepFocus) {
            selectedIndex = 0;
        }
        reloadChannels();
    }

    /** Draws the guide again from its rows, and the controls' now bar from its programmes. */
    public final void refresh() {
        if (content != null) {
            content.setNavigationListener(filterState());
            content.refresh();
        }
        if (playerControls != null) {
            playerControls.updateControls();
        }
    }

    public final void refreshHeader() {
        refresh();
    }

    public final void refreshContent() {
        refresh();
    }

    public final void reloadGuide() {
        scheduleByChannel.clear();
        // The rows on screen ask for their programmes again, from the feeds.
        lastChannelKey = "";
        refreshVisibleItems(true);
    }

    public final void updateState() {
        refresh();
    }

    public final void updateChannelView() {
        refresh();
    }

    public final void updateSelection() {
        if (content != null && selectedIndex >= 0) {
            content.moveFocus(new ChannelRow(selectedIndex), false);
        }
    }

    public final void updateClock() {
        refresh();
    }

    public final void updateChrome() {
        if (content != null) {
            content.setStatus(statusBanner.text);
        }
    }

    /** The programmes of the visible channels for the time span. */
    public final void loadProgrammes(ArrayList channels, GuideTimeSpan span, boolean force) {
        if (force) {
            scheduleByChannel.clear();
        }
        refresh();
    }

    public final void updateGuide(List channels, List programmes, boolean replace) {
        if (replace) {
            scheduleByChannel.clear();
        }
        for (Object item : programmes) {
            Programme programme = (Programme) item;
            List list = (List) scheduleByChannel.get(programme.getChannelId());
            if (list == null) {
                list = new ArrayList();
                scheduleByChannel.put(programme.getChannelId(), list);
            }
            list.add(programme);
        }
        refresh();
    }

    public final void openGroup(String group) {
        selectGroup(group);
        openGuide();
    }

    public final void selectGroup(String group) {
        selectedGroup = group;
        customGroups = customGroup(group) != null;
        reloadChannels();
    }

    /** The custom groups are offered, the first of them chosen. */
    public final void selectCustomGroup() {
        customGroups = true;
        List groups = customGroupList();
        selectGroup(groups.isEmpty() ? null : ((ChannelGroup) groups.get(0)).getName());
    }

    /** The viewer's custom groups while they are offered, else none. */
    private List customGroupList() {
        return customGroups ? mainActivity.getSettings().getChannelAccess().groupPreferences.getGroups() : List.of();
    }

    /** The custom group offered under the name, or null. */
    private ChannelGroup customGroup(String name) {
        return (ChannelGroup) CollectionsKt.firstOrNull(customGroupList(), group -> ((ChannelGroup) group).getName().equals(name));
    }

    public final void openCustom() {
        selectCustomGroup();
        openGuide();
    }

    public final void showChannelList() {
        // Over a playing channel the list is the side panel (ViewFactory kind 1); else the guide.
        if (playingChannel != null) {
            if (channelPanel == null) {
                channelPanel = (ChannelPanel) new ViewFactory(mainActivity, this, 1).call();
            }
            layers.pushLayer(channelPanel);
            // The panel binds the guide's state (its pause) once it is on top.
            channelPanel.pause();
            return;
        }
        openGuide();
    }

    /** The channel side panel, made once. */
    public ChannelPanel channelPanel;

    /** Shows the guide over the player (and takes away a playback failure card). */
    public final void openGuide() {
        ensureContent().getView().setVisibility(VISIBLE);
        layers.removeLayer("playback:failure");
        fullscreen = false;
        mainActivity.isFullscreen = false;
    }

    public final void dismissGuide() {
        if (content != null) {
            content.getView().setVisibility(GONE);
        }
    }

    /**
     * Loads the channel logos again (the guide's dismiss() makes a new logo resolver), e.g. after
     * the logo priority changed. Nothing to do before the guide is made.
     */
    public final void reloadLogos() {
        if (content != null) {
            content.dismiss();
        }
    }

    public final void setBrowsing(boolean value) {
        browsing = value;
    }

    public final void setView(GuideLayout mode) {
        viewMode = mode;
        boolean grid = mode == GuideLayout.GRID;
        if (content != null && grid != (content instanceof GuideView || content instanceof TvGuideView)) {
            removeView(content.getView());
            content = null;
            ensureContent();
        }
        if (!grid) {
            loadChannelDay();
        }
        refresh();
        // Once laid out, the rows the view shows (now/next too) ask for their programmes.
        lastChannelKey = "";
        if (content != null) {
            ViewUtils.postOnLayout(content.getView(), this::refreshVisibleItems);
        }
    }

    /** Loads the focused channel's programmes of the chosen day for its schedule (GuideHandler 5 shows them). */
    public final void loadChannelDay() {
        Channel channel = currentChannel();
        if (channel == null) {
            return;
        }
        if (guideExecutor == null) {
            guideExecutor = new CloseableExecutor(new ReminderController(mainActivity), new GuideHandler(this, 5));
        }
        ProgrammeLoader.load(guideExecutor.dispatcher, new GuideQuery(new SourceChannelKey(channel.getSourceId(), channel.getId()),
                selectedDay == null ? LocalDate.now() : selectedDay, java.time.ZoneId.systemDefault(), 0L), false, 0L, null, 24);
    }

    public final void showLayout(GuideLayout mode) {
        setView(mode);
        openGuide();
    }

    public final void selectDate(LocalDate date) {
        selectedDay = date;
        // The guide's window moves to this time of day on that day; the rows ask for its programmes.
        timeWindow = MediaCodecHelper.createZonedTime(date.atTime(java.time.LocalTime.now()).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        lastChannelKey = "";
        refreshVisibleItems();
        if (viewMode != null && viewMode != GuideLayout.GRID) {
            loadChannelDay();
        }
    }

    public final void setDate(LocalDate date) {
        selectDate(date);
    }

    public final Channel currentChannel() {
        return (Channel) CollectionsKt.getOrNull(channelRows, selectedIndex);
    }

    public final Channel getFocusedChannel() {
        return currentChannel();
    }

    public final String getSelectedSourceId() {
        Channel channel = currentChannel();
        return channel == null ? null : channel.getSourceId();
    }

    public final void showChannelStatus(Channel channel) {
        showStatus(channel.getName());
    }

    public final void showProgramme(Programme programme) {
        showStatus(programme.getTitle());
    }

    /** The channel called name, as the lookup of a remote request. */
    public final ChannelLookup lookupChannel(String name) {
        ChannelLookup lookup = new ChannelLookup();
        for (Object item : allChannels) {
            Channel channel = (Channel) item;
            if (channel.getName().equalsIgnoreCase(name)) {
                lookup.put(channel.getId(), channel);
            }
        }
        return lookup.build();
    }

    public final void onQueryChanged(String text) {
        query = text;
        reloadChannels();
    }

    public final void refreshSearch(String text) {
        onQueryChanged(text == null ? query : text);
    }

    public final void clearSearch() {
        onQueryChanged("");
    }

    public final void onSearchClosed() {
        clearSearch();
    }

    public final void openSearch() {
        mainActivity.openSearch();
    }

    public final void previewSearch(String text) {
        searchResults.clear();
        for (Object item : allChannels) {
            if (((Channel) item).getName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                searchResults.add(item);
            }
        }
    }

    public final void submitSearch(String text) {
        onQueryChanged(text);
    }

    public final void navigateTo(String path) {
        openGuide();
    }

    /** Set while the preview keeps playing behind an overlay. */
    public boolean previewBackground;

    public final void applySearch(String text) {
        onQueryChanged(text);
    }

    public final void onSearchTextChanged(String text) {
        onQueryChanged(text);
    }

    public final void hideMessage() {
        statusBanner.text = "";
        updateChrome();
    }

    /** Back to today's programmes. */
    public final void jumpToNow() {
        selectDate(LocalDate.now());
    }

    public final void showToday() {
        jumpToNow();
    }

    /** The day before (negative) or after the one shown. */
    public final void shiftDay(int days) {
        selectDate((selectedDay == null ? LocalDate.now() : selectedDay).plusDays(days));
    }

    public final void selectDay(LocalDate date) {
        selectDate(date);
    }

    public final void onDateSelected(LocalDate date) {
        selectDate(date);
    }

    /** A programme list scrolled past its first or last day asks for the next day. */
    public final void onProgrammeEdge(RangeEdge edge) {
        shiftDay(edge == RangeEdge.START ? -1 : 1);
    }

    public final void onEdgeReached(RangeEdge edge) {
        onProgrammeEdge(edge);
    }

    /** The programme loader of the guide's day view. */
    public final CloseableExecutor getCloseableExecutor() {
        return guideExecutor;
    }

    public final void loadGuide() {
        reloadGuide();
    }

    public final void retryProgrammes() {
        reloadGuide();
    }

    public final void onRetryChannels() {
        reloadChannels();
    }

    public final void resetView() {
        reload(false);
    }

    public final void refocusGuide() {
        updateSelection();
    }

    /**
     * Asks for the guide of the rows on screen for two hours from the chosen window (or now), once per set of rows (as the
     * channel panel does), and draws the guide again.
     */
    public final void refreshVisibleItems() {
        refreshVisibleItems(false);
    }

    /** refreshVisibleItems; with force the programmes come from the sources' feeds again. */
    public final void refreshVisibleItems(boolean force) {
        IntRange range = content == null ? null : content.getControls();
        if (range != null) {
            ArrayList visible = new ArrayList();
            StringBuilder key = new StringBuilder();
            for (int i = range.getFirst(); i <= range.getLast(); i++) {
                Channel channel = (Channel) CollectionsKt.getOrNull(channelRows, i);
                if (channel != null) {
                    visible.add(channel);
                    key.append(channel.getId()).append(", ");
                }
            }
            if (!visible.isEmpty() && !key.toString().equals(lastChannelKey)) {
                lastChannelKey = key.toString();
                long now = timeWindow == null ? System.currentTimeMillis() : timeWindow.start;
                mainActivity.loadEpgChannels(visible, new GuideTimeSpan(now, now + 7200000L), force);
            }
        }
        refresh();
    }

    public final void onChannelListShown() {
        refresh();
    }

    /** Moves the selection to the row and focuses it. */
    public final void scrollTo(int index) {
        selectedIndex = index;
        updateSelection();
    }

    /** scrollTo, under the name the now/next row's details action uses. */
    public final void scrollToIndex(int index) {
        scrollTo(index);
    }

    public final void openChannelPicker() {
        showChannelList();
    }

    /** The group sheet: the phone guide's own, on TV the fixed lists and the playlist's groups. */
    public final void showChannelGroups() {
        if (content instanceof GuideView) {
            ((GuideView) content).showGroupSheet();
            return;
        }
        ArrayList items = new ArrayList();
        for (Object group : GroupLabels.mergePanelOrder(filterState().groupPanel)) {
            items.add(new Pair(GroupLabels.getGroupLabel(getContext(), (String) group), (ResultTask) () -> {
                dispatch((String) group);
                return kotlin.Unit.INSTANCE;
            }));
        }
        DeviceUtils.showOptions(getContext(), getContext().getString(bg.orbit.tv.R.string.guide_channel_groups), items, null, 0,
                GroupLabels.getGroupLabel(getContext(), selectedGroup), null, null, null, null, null, null, null, 0);
    }

    /**
     * A sheet of the days the guide can show, from the guide's past days up to a week ahead; the
     * chosen day is shown.
     */
    public final void chooseDay() {
        int pastDays = RangesKt.coerceIn(preferences.getInt("epg_history_days", 14), 1, 30);
        LocalDate today = LocalDate.now();
        ArrayList items = new ArrayList();
        for (int offset = -pastDays; offset <= 7; offset++) {
            LocalDate day = today.plusDays(offset);
            items.add(new kotlin.Pair(day.toString(), (ResultTask) () -> {
                selectDate(day);
                return kotlin.Unit.INSTANCE;
            }));
        }
        DeviceUtils.showOptions(getContext(), bg.orbit.tv.R.string.programme_choose_day, items, null);
    }

    /** Switches the guide between the grid and the channel's programme list. */
    public final void toggleGuideView() {
        setView(viewMode == GuideLayout.GRID ? GuideLayout.CHANNEL : GuideLayout.GRID);
    }

    /** Plays the focused channel in the preview; the preview of the channel that plays opens it full screen. */
    public final void openPreview() {
        Channel channel = currentChannel();
        if (channel != null && playingChannel != null && channel.getId().equals(playingChannel.getId())) {
            showPlayer();
        } else if (channel != null) {
            mainActivity.playChannel(channel);
        }
    }

    /** The programme's panel with its actions (watch, catch-up, record, remind, My list). */
    public final void showProgrammeDetails(Programme programme) {
        Channel channel = channelOf(programme);
        if (channel != null) {
            new ProgrammeMenuAction(mainActivity, channel, programme, 0).call();
        }
    }

    public final void openProgramme(Programme programme) {
        showProgrammeDetails(programme);
    }

    public final void showProgrammeActions(Programme programme) {
        showProgrammeDetails(programme);
    }

    /** The channel a programme belongs to: by guide id or channel id, else the focused one. */
    public final Channel channelOf(Programme programme) {
        for (Object item : allChannels) {
            Channel channel = (Channel) item;
            if (programme.getChannelId().equals(channel.getEpgId()) || programme.getChannelId().equals(channel.getId())) {
                return channel;
            }
        }
        return currentChannel();
    }

    // --- Part: recordings ---



    /** Runs the action a remote key is set to (long press or the key settings). */
    public final ChannelGuideView actionHandler = this;
    /** Hosts the player's overlay frame (snapshots of the picture go there). */
    public final ChannelGuideView playerHost = this;
    public final GuideAnalytics analytics = new GuideAnalytics(this);

    public final android.view.ViewGroup getOverlayFrame() {
        return playerView.getOverlayFrameLayout();
    }

    /** The headers of the stream now playing, for a session record. */
    public final java.util.Map getHeaders() {
        ResolvedStream stream = mainActivity.bufferState;
        return stream == null ? new LinkedHashMap() : stream.headers;
    }

    public final void attach(DummyDrmSupport drm) {
        playerView.setKeepContentOnPlayerReset(drm != null);
    }

    /**
     * Copies the player's picture, at most maxWidth wide, and hands the bitmap to the action: null
     * when no picture shows, the copy fails or it takes over a second.
     */
    public final void runAt(int maxWidth, ActionFunction action) {
        View surface = getPlayerView().getVideoSurfaceView();
        if (!(surface instanceof android.view.SurfaceView) || surface.getWidth() == 0 || surface.getHeight() == 0) {
            post(() -> action.convert(null));
            return;
        }
        int width = Math.min(maxWidth, surface.getWidth());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width,
                Math.max(1, surface.getHeight() * width / surface.getWidth()), android.graphics.Bitmap.Config.ARGB_8888);
        BooleanHolder done = new BooleanHolder();
        TaskRunner timeout = new TaskRunner(9, done, bitmap, action);
        postDelayed(timeout, 1000L);
        android.view.PixelCopy.request((android.view.SurfaceView) surface, bitmap,
                new PixelCopyListener(done, this, timeout, action, bitmap), getHandler());
    }

    public final void onSwipeGesture(Object gesture) {
        if (!touchLocked) {
            openGuide();
        }
    }

    public static final boolean handleTouch(ChannelGuideView view, android.view.MotionEvent event) {
        if (view.touchLocked) {
            return true;
        }
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && view.fullscreen) {
            view.leaveFullscreen();
            return true;
        }
        return false;
    }

    /** A player action of the remote or a gesture. */
    public static final void handleAction(ChannelGuideView view, PlayerAction action) {
        Player player = view.mainActivity.player;
        switch (action) {
            case PREVIOUS_CHANNEL:
                view.switchChannel(-1);
                break;
            case NEXT_CHANNEL:
                view.switchChannel(1);
                break;
            case LEAVE_FULLSCREEN:
                view.leaveFullscreen();
                break;
            case SEEK_BACK:
                if (player != null) {
                    player.seekTo(Math.max(0L, player.getCurrentPosition() - 10000L));
                }
                break;
            case SEEK_FORWARD:
                if (player != null) {
                    player.seekTo(player.getCurrentPosition() + 10000L);
                }
                break;
            case TOGGLE_CONTROLS:
                view.setFullscreen(!view.fullscreen);
                break;
            default:
                break;
        }
    }

    /** Plays the channel before or after the playing one in the rows. */
    public final void switchChannel(int delta) {
        if (channelRows.isEmpty()) {
            return;
        }
        int index = playingChannel == null ? -1 : channelLookupIndex(playingChannel.getId());
        int next = Math.floorMod(index + delta, channelRows.size());
        mainActivity.playChannel((Channel) channelRows.get(next));
    }

    private int channelLookupIndex(String channelId) {
        for (int i = 0; i < channelRows.size(); i++) {
            if (((Channel) channelRows.get(i)).getId().equals(channelId)) {
                return i;
            }
        }
        return -1;
    }

    /** A group chip or an entry of the group sheet (DeferredCall): the rows show that group. */
    public final void dispatch(String group) {
        selectGroup(group);
    }

    /** The action a remote key or a menu item names: "guide", "settings", "search", and so on. */
    public final void handleAction(String key) {
        switch (key) {
            case "guide":
            case "epg":
                openGuide();
                break;
            case "channels":
            case "list":
                showChannelList();
                break;
            case "settings":
                openSettings();
                break;
            case "search":
            case "guide_search":
                openSearch();
                break;
            case "fullscreen":
                setFullscreen(!fullscreen);
                break;
            case "previous":
                switchChannel(-1);
                break;
            case "next":
                switchChannel(1);
                break;
            case "refresh":
                mainActivity.reload("key");
                break;
            case "exit":
                mainActivity.requestExit();
                break;
            default:
                break;
        }
    }

    /** A menu or toolbar item. */
    public final void handleItem(IconSymbol item) {
        switch (item) {
            case TV:
            case LIST:
                showChannelList();
                break;
            case SEARCH:
            case MIC:
                openSearch();
                break;
            case SETTINGS:
            case MORE:
                openSettings();
                break;
            case REFRESH:
                mainActivity.reload("menu");
                break;
            case EXPAND:
            case PLAYER:
                enterFullscreen();
                break;
            case BACK:
                dismissOverlays();
                break;
            case LOCK:
                touchLocked = !touchLocked;
                break;
            case EXIT:
                mainActivity.requestExit();
                break;
            default:
                openGuide();
                break;
        }
    }

    /** The guide's state for its view to show (filterState). */
    public final GuideState buildListener() {
        return filterState();
    }

    /**
     * The guide as its view shows it: every channel, the rows of the selected group and search,
     * the focused row, programmes, favourites, the playing channel, the sources, the channels the
     * parental lock keeps closed now, and the layout and day chosen.
     */
    public final GuideState filterState() {
        List groups = new ArrayList(customGroups ? CollectionsKt.map(customGroupList(), group -> ((ChannelGroup) group).getName())
                : GroupLabels.countByGroup(allChannels).keySet());
        // The radio stations have a list of their own.
        if (!customGroups && CollectionsKt.any(allChannels, channel -> ((Channel) channel).isRadio())) {
            groups.add(GroupLabels.RADIO);
        }
        // The viewer's custom groups have an entry of their own, which offers them (selectCustomGroup).
        if (!customGroups && !mainActivity.getSettings().getChannelAccess().groupPreferences.getGroups().isEmpty()) {
            groups.add(0, "custom");
        }
        ChannelAccessPolicy policy = mainActivity.getChannelGroups();
        java.util.HashSet locked = new java.util.HashSet();
        for (Object item : allChannels) {
            Channel channel = (Channel) item;
            if (ErrorCauseKind.LOCKED.equals(policy.accessFor(policy.resolve(channel, true), RequestAudience.VIEWER))) {
                locked.add(channel.getId());
            }
        }
        BrowseState browse = new BrowseState("", selectedGroup == null ? "" : selectedGroup, query == null ? "" : query,
                GroupLabels.RADIO.equals(selectedGroup));
        int pastDays = RangesKt.coerceIn(preferences.getInt("epg_history_days", 14), 1, 30);
        return new GuideState(allChannels, channelRows, browse, selectedIndex, timeWindow, scheduleByChannel,
                getFavoriteIds(), playingChannel == null ? null : playingChannel.getId(), sourceNames, sourceKinds,
                new CryptoPatternHolder(allChannels), customGroup(selectedGroup) == null ? null : selectedGroup, false, groups, false,
                viewMode == null ? GuideLayout.GRID : viewMode, browserState, locked, pastDays, false, null,
                playingChannel != null && mainActivity.player == null, false);
    }

    /** Selects the channel's row; with play set it also plays it. */
    public static final void selectChannel(ChannelGuideView view, Channel channel, boolean play, Object origin, int mask) {
        if (channel == null) {
            return;
        }
        int index = view.channelLookupIndex(channel.getId());
        if (index >= 0) {
            view.selectedIndex = index;
            view.updateSelection();
        }
        if (play) {
            view.mainActivity.playChannel(channel);
        }
    }

    public static final void openChannel(ChannelGuideView view, Channel channel, boolean keepGuide, ViewOrigin origin, int mask) {
        selectChannel(view, channel, true, origin, mask);
        if (!keepGuide) {
            view.dismissGuide();
        }
    }

    /** The channel at the focused row, as the entry to open. */
    public final Channel focusedEntry() {
        return currentChannel();
    }

    public static final void openEntry(ChannelGuideView view, Channel entry, boolean keepGuide, Object origin, int mask) {
        if (entry != null) {
            openChannel(view, entry, keepGuide, null, mask);
        }
    }

    // --- Part: settings/shell ---

    /** The phone layout's shell (tabs and mini player); null in the TV layout. */
    public ShellView view;
    /** The host the shell reports to; made with the shell. */
    public PlayerPane shellHost;

    /**
     * Gives the phone layout its shell at the bottom of the screen: the tabs and, while something
     * plays below another screen, the mini player. Nothing happens when it is there already.
     */
    public final void attachShell() {
        if (view != null) {
            return;
        }
        shellHost = new PlayerPane(this);
        view = new ShellView(mainActivity, shellHost);
        view.applyMetrics(deviceMetrics);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        bindShell();
    }

    /** Brings the shell up to date: the current tab and, in mini mode, what plays. */
    public final void bindShell() {
        if (view == null) {
            return;
        }
        Player player = mainActivity.player;
        boolean mini = player != null && playingChannel != null && !fullscreen;
        MiniPlayerState state = null;
        if (mini) {
            String programme = mainActivity.getCurrentTitle();
            state = new MiniPlayerState(playingChannel.getName(), programme == null ? "" : programme, !player.getPlayWhenReady(), null);
        }
        view.bindState(new ShellState(shellHost.navigator.current, mini ? ShellMode.MINI : ShellMode.TABS), state);
        placePlayer();
    }

    /** The player sits in the mini player's slot while that shows, and fills the screen otherwise. */
    @Override
    public final void placePlayer() {
        android.graphics.Rect slot = view == null ? null : view.computeSlotRect();
        LayoutParams params = (LayoutParams) playerView.getLayoutParams();
        if (slot == null) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            params.topMargin = 0;
        } else {
            params.width = slot.width();
            params.height = slot.height();
            params.leftMargin = view.getLeft() + slot.left;
            params.topMargin = view.getTop() + slot.top;
        }
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        playerView.setLayoutParams(params);
    }

    /**
     * The guide's preview moved or changed size: the player takes the preview's place on the
     * screen. Without a preview (full screen, or none shown) it is placed as placePlayer places it.
     */
    public final void updatePreviewBounds() {
        View guide = content == null ? null : content.getView();
        android.graphics.Rect bounds = fullscreen || guide == null ? null : content.getBounds();
        if (bounds == null) {
            placePlayer();
            return;
        }
        LayoutParams params = (LayoutParams) playerView.getLayoutParams();
        params.width = bounds.width();
        params.height = bounds.height();
        params.leftMargin = guide.getLeft() + bounds.left;
        params.topMargin = guide.getTop() + bounds.top;
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        playerView.setLayoutParams(params);
    }

    // --- What the player controls read about the playback ---

    /** The playback's buffer state (the controller's current output), or null. */
    public final Object getPlaybackSource() {
        ChannelPlaybackController playback = mainActivity.playbackState;
        return playback == null ? null : playback.currentOutput;
    }

    /** Whether the live stream plays from the local buffer, so it can be paused and rewound. */
    public final boolean getLocalBufferMode() {
        ChannelPlaybackController playback = mainActivity.playbackState;
        return playback != null && playback.localMode;
    }

    /**
     * Whether the controls are locked: the screen lock (touchLocked, the LOCK action) also keeps
     * the controls from hiding by themselves and passes Back on.
     */
    public final boolean getControlsLocked() {
        return touchLocked;
    }

    /** The start of the programme played from the archive, or null when none is. */
    public final Long getArchiveStart() {
        Programme programme = mainActivity.archiveEntry;
        return programme == null ? null : programme.getStart();
    }

    /** The title of the film, episode or recording that plays, or null while a channel plays. */
    public final String getVodTitle() {
        if (mainActivity.currentEntry != null) {
            return mainActivity.currentEntry.getTitle();
        }
        if (mainActivity.currentRecording != null) {
            return mainActivity.currentRecording.task.getTitle();
        }
        return null;
    }

    /** The guide's programmes by EPG channel id. */
    @SuppressWarnings("unchecked")
    public final java.util.Map<String, List<Programme>> getProgrammesByEpg() {
        return (java.util.Map<String, List<Programme>>) (java.util.Map) scheduleByChannel;
    }

    /** The ids of the favourite channels. */
    public final java.util.Set<String> getFavoriteIds() {
        return mainActivity.getSettings().getChannelAccess().favorites.loadFavorites();
    }

    /** Plays the channel delta rows away from the playing one (channel up and down). */
    public final void changeChannel(int delta) {
        switchChannel(delta);
    }

    /** The seek step settings, read from the viewer preferences. */
    public static final SeekPreferences seekSettings(ChannelGuideView view) {
        return new SeekPreferences(view.mainActivity);
    }

    /** The mini player opens into the full player. */
    public static final void expand(ChannelGuideView screen) {
        screen.showPlayer();
        screen.bindShell();
    }

    /** Closes the mini player: playback stops and the shell shows only its tabs. */
    public final void dismiss() {
        mainActivity.stopPlayback(true);
        playingChannel = null;
        bindShell();
    }

    /** Whether the phone shell is on screen to go back to. */
    public static final boolean isShellAvailable(ChannelGuideView guide) {
        return guide.view != null && guide.view.isShown();
    }

    /** Puts the focus on the shell's tabs. */
    public static final void focusShell(ChannelGuideView guide) {
        if (guide.view != null) {
            guide.view.requestFocus();
        }
    }

    /** Back from a selected layer: the layer goes and the shell takes the focus. */
    public static final void returnToShell(ChannelGuideView guide, OverlayView top) {
        guide.layers.removeLayer(top.getId());
        focusShell(guide);
    }


    public final void showStatus(String message) {
        statusBanner.text = message;
        showMessage(message);
    }

    public final void showGlobalStatus(String message) {
        showStatus(message);
    }

    /** A failed channel-list load: the welcome screen shows the error with a retry button. */
    public final void showChannelError(String message) {
        welcomeView.showLoading(message, new PlayerSupplier(this, 16));
        if (!layers.isInStack("welcome")) {
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    public final void showItemError(String message) {
        showError(message);
    }

    public final void openSettings() {
        mainActivity.openSettings(null);
    }

    /**
     * The channel's menu (a long press, or OK held on a TV): watch it, add it to or remove it from the
     * favourites, record it (premium RECORDING), edit it and its custom groups (premium CHANNEL_GROUPS).
     */
    public final void showChannelMenu(Channel channel) {
        MainActivity a = mainActivity;
        int favourite = getFavoriteIds().contains(channel.getId()) ? bg.orbit.tv.R.string.main_remove_from_favorites_ef6efe : bg.orbit.tv.R.string.main_add_to_favorites_efc02b;
        DeviceUtils.showSheet(a, channel.getName(), CollectionsKt.listOf(new Pair(a.getString(bg.orbit.tv.R.string.main_watch_b80553), new MainActivityTask3(a, channel, 2)),
                new Pair(a.getString(favourite), new MainActivityTask3(a, channel, 8)),
                new Pair(a.getString(bg.orbit.tv.R.string.main_record_461437), new MainActivityTask3(a, channel, 3)),
                new Pair(a.getString(bg.orbit.tv.R.string.main_edit_4d53d5), new MainActivityTask3(a, channel, 4)),
                new Pair(a.getString(bg.orbit.tv.R.string.main_custom_groups_94208d), new MainActivityTask3(a, channel, 5))),
                null, 0, null, null, null, null, null, null, null, null, 8188);
    }

    public final void openDetails(CatalogItem entry) {
        MainActivity.playEntry(mainActivity, entry, false);
    }

    /**
     * The player's track sheet for one kind: each playable audio or subtitle track of what plays,
     * the selected one marked; choosing one makes the player use it. Subtitles also offer "Off".
     * mode DEFAULT opens the sheet in its usual place.
     */
    public final void showTracks(Player player, SelectableTrackType type, OverlayMode mode) {
        int trackType = type == SelectableTrackType.SUBTITLE ? androidx.media3.common.C.TRACK_TYPE_TEXT
                : androidx.media3.common.C.TRACK_TYPE_AUDIO;
        ArrayList items = new ArrayList();
        String selected = null;
        androidx.media3.common.TrackSelectionParameters params = player.getTrackSelectionParameters();
        if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            String off = mainActivity.getString(bg.orbit.tv.R.string.main_off_4702de);
            items.add(new Pair(off, (ResultTask) () -> {
                player.setTrackSelectionParameters(params.buildUpon().clearOverridesOfType(trackType)
                        .setTrackTypeDisabled(trackType, true).build());
                return kotlin.Unit.INSTANCE;
            }));
            if (params.disabledTrackTypes.contains(trackType)) {
                selected = off;
            }
        }
        for (androidx.media3.common.Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (!group.isTrackSupported(i)) {
                    continue;
                }
                androidx.media3.common.Format format = group.getTrackFormat(i);
                String label = format.label != null ? format.label
                        : format.language != null ? new Locale(format.language).getDisplayName()
                        : String.valueOf(items.size() + 1);
                int index = i;
                items.add(new Pair(label, (ResultTask) () -> {
                    player.setTrackSelectionParameters(params.buildUpon().setTrackTypeDisabled(trackType, false)
                            .setOverrideForType(new androidx.media3.common.TrackSelectionOverride(group.getMediaTrackGroup(), index))
                            .build());
                    return kotlin.Unit.INSTANCE;
                }));
                if (group.isTrackSelected(i) && selected == null) {
                    selected = label;
                }
            }
        }
        if (trackType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            items.add(new Pair(mainActivity.getString(bg.orbit.tv.R.string.main_add_subtitles_4b029a), new MainActionTask(6, mainActivity)));
            items.add(new Pair(mainActivity.getString(bg.orbit.tv.R.string.player_subtitle_style), new MainActionTask(8, mainActivity)));
            items.add(new Pair(mainActivity.getString(bg.orbit.tv.R.string.setting_subtitle_encoding), new MainActionTask(9, mainActivity)));
        }
        String title = mainActivity.getString(type == SelectableTrackType.SUBTITLE ? bg.orbit.tv.R.string.player_subtitles
                : bg.orbit.tv.R.string.player_audio);
        DeviceUtils.showSheet(mainActivity, title, items, null, 0, selected, "tracks", null, null, null, null, null, null, 8188);
    }

}
