/*
 * Runs one deferred action or factory against MainActivity, picked by the id given at
 * construction, each time call is invoked. Ids that act through side effects return Unit.INSTANCE.
 * The others build and return a controller or repository, wired to the activity through Router,
 * MainActivityCallback and method-reference handlers. Several ids chain into others: the playlist
 * sheet of id 6 attaches a task with id 10, and id 15 posts a task with id 24 to the guide state.
 * Any id that no case matches falls to the default branch, which builds a StorageController.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class MainActivityTask implements ResultTask {
   /**
    * Picks the branch of call and does not change afterwards, so repeated calls repeat the same
    * action.
    */
   public final int id;
   public final MainActivity activity;

   public MainActivityTask(int id, MainActivity activity) {
      this.id = id;
      this.activity = activity;
   }

   // Each id selects one deferred action or factory bound to the activity.
   @Override
   public final Object call() {
      int taskId = this.id;
      // Declared before the switch so that the finally block of case 0 can walk the enabled
      // sources with it.
      int keyIndex = 0;
      // Set in case 25 only when the overlay panel is attached; it stays null otherwise.
      CatalogScreen panel = null;
      List playlists = null;
      Unit unit = Unit.INSTANCE;
      MainActivity activity = this.activity;
      switch (taskId) {
         // Kind 20, which no code creates, is kept in MainActivityTaskUnreached.
         case 0:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               SourceRepository repository = activity.getOptionsStore();
               repository.getClass();
               // Only enabled sources are loaded. Disabled ones are left out of both the fetch and
               // the published id set.
               kotlin.collections.builders.ListBuilder sources = repository.getDatabase().getAllSources();
               ArrayList enabled = new ArrayList<>();
               ListIterator iterator = sources.listIterator(0);
               while (true) {
                  ListIterator sourceIterator = iterator;
                  if (!sourceIterator.hasNext()) {
                     break;
                  }
                  Object next = sourceIterator.next();
                  if (((SourceSummary) next).config.isEnabled()) {
                     enabled.add(next);
                  }
               }
               // LinkedHashMap keeps channels in source order. putAll lets a later source replace
               // a channel key that an earlier source already supplied.
               Map channels = new LinkedHashMap<>();
               ArrayList statuses = new ArrayList<>();
               try {
                  int size = enabled.size();
                  int index = 0;
                  int position = 0;
                  while (position < size) {
                     Object item = enabled.get(position);
                     position++;
                     int nextIndex = index + 1;
                     // Guards the running index against int overflow before it is used as a
                     // one-based progress count.
                     if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                     }
                     SourceSummary summary = (SourceSummary) item;
                     try {
                        Config config = summary.config;
                        channels.putAll(repository.fetchChannels(new DispatchFunction(14), config));
                        String sourceId = summary.config.getId();
                        statuses.add(new SourceFlag(sourceId, true));
                     } catch (Exception e) {
                        // a source that fails to load is skipped
                     }
                     int total = enabled.size();
                     // Progress is posted after every source, whether it failed or not. With three
                     // enabled sources the UI receives 1 of 3, then 2 of 3, then 3 of 3.
                     activity.runOnUiThread(new UiActionRunnable(activity, nextIndex, total, 0));
                     index = nextIndex;
                  }
               } finally {
                  // Publishing in finally means the change is sent even when the loop stops early.
                  // It carries the ids of all enabled sources, the channels gathered so far and
                  // the success flags. A source that failed has its id in the set but no status
                  // entry.
                  Set keys = SettingsKeys.SOURCES_KEYS;
                  LinkedHashSet ids = new LinkedHashSet<>();
                  int size = enabled.size();
                  while (keyIndex < size) {
                     Object item = enabled.get(keyIndex);
                     keyIndex++;
                     ids.add(((SourceSummary) item).config.getId());
                  }
                  repository.publishChange(new bg.orbit.tv.LibraryChange(keys, ids, channels, null, statuses, 8));
               }
               return channels;
            }
         case 1:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               Object languagePattern = OpenSubtitlesClient.LANGUAGE_PATTERN;
               HttpSourceProvider clientConnector = new HttpSourceProvider();
               // Builds the subtitle repository from a search client and a parser, each on its own
               // HttpSourceProvider, with the parser pointed at the base URL of the activity's
               // subtitle setup.
               SubtitleSetup setup = activity.clock;
               // A missing subtitle setup throws NullPointerException before any client is
               // created.
               setup.getClass();
               OpenSubtitlesClient client = new OpenSubtitlesClient(clientConnector);
               Object movieKinds = SubtitleParser.MOVIE_KINDS;
               HttpSourceProvider parserConnector = new HttpSourceProvider();
               String baseUrl = setup.baseUrl;
               SubtitleParser parser = new SubtitleParser(parserConnector, baseUrl);
               SynchronizedLazy accounts = activity.timerStartTime;
               // The lazy is read twice. SynchronizedLazy computes its value once, so the read and
               // write handlers bind the same AccountStore.
               AccountStore readStore = (AccountStore) accounts.getValue();
               ActionTask10 readForSearch = new ActionTask10(0, readStore, AccountStore.class, "readForSearch",
                     "readForSearch()Lbg/orbit/providers/subtitles/SubtitleAccount;", 0, 0, 20);
               AccountStore writeStore = (AccountStore) accounts.getValue();
               ScreenActionHandler write = new ScreenActionHandler(1, writeStore, AccountStore.class, "write",
                     "write(Lbg/orbit/providers/subtitles/SubtitleAccount;)V", 0, 0, 24);
               ProviderSessionStore session = (ProviderSessionStore) activity.getSettings().sessionStore.getValue();
               return new SubtitleRepository(client, parser, readForSearch, write, session);
            }
         // Ids 2 and 3 sync history through SourceTask and differ only in the label: channels or
         // movies.
         case 2:
            MainActivity.syncHistory(activity, new SourceTask(activity, "channels", 2));
            return unit;
         case 3:
            MainActivity.syncHistory(activity, new SourceTask(activity, "movies", 2));
            return unit;
         case 4:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Always shows the gate for playlists; this id never opens the playlists itself.
               activity.showPremiumGate(PremiumFeature.PLAYLISTS);
               return unit;
            }
         case 5:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Assembles SubtitleActions from two Routers, two callbacks, the analytics handler,
               // and method handlers for playbackKey and applyManualSubtitle on this activity.
               MainActivity host = this.activity;
               Router router = new Router(6, host);
               ChannelEventHandler events = host.analytics3;
               Router secondRouter = new Router(7, host);
               MainActivityCallback callback = new MainActivityCallback(5, host);
               ActionTask10 playbackKey = new ActionTask10(0, host, MainActivity.class, "playbackKey",
                     "playbackKey()Ljava/lang/String;", 0, 0, 19);
               BackupWorker applyManualSubtitle = new BackupWorker(2, host, MainActivity.class, "applyManualSubtitle",
                     "applyManualSubtitle(Ljava/lang/String;Lbg/orbit/providers/StreamSubtitle;)V", 0, 0, 2);
               MainActivityCallback secondCallback = new MainActivityCallback(6, host);
               return new SubtitleActions(host, router, events, secondRouter, callback, playbackKey,
                     applyManualSubtitle, secondCallback);
            }
         case 6:
            {
               MainActivity host = this.activity;
               Library library = host.channelGroup;
               // When there is no channel group the list is empty, so the sheet then holds only
               // the add entry.
               if (library != null) {
                  playlists = library.sources;
               }
               List all = playlists == null ? EmptyList.INSTANCE : playlists;
               ArrayList filtered = new ArrayList<>();
               Iterator iterator = all.iterator();
               while (iterator.hasNext()) {
                  Object next = iterator.next();
                  ServerType kind = ((SourceSummary) next).config.getKind();
                  Intrinsics.checkNotNullParameter(kind, "kind");
                  // Jellyfin and DLNA servers are kept out of the playlist sheet.
                  if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
                     filtered.add(next);
                  }
               }
               String title = host.getString(R.string.main_playlists_548010);
               Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
               int capacity = CollectionsKt.collectionSizeOrDefault(filtered, 10);
               ArrayList items = new ArrayList<>(capacity);
               int size = filtered.size();
               int index = 0;
               while (index < size) {
                  Object next = filtered.get(index);
                  index++;
                  SourceSummary summary = (SourceSummary) next;
                  // A disabled source gets a circle prefix. A disabled source named News with 120
                  // channels is labelled "○  News · 120"; an enabled one is labelled "News · 120".
                  String label = (summary.config.isEnabled() ? "" : "○  ") + summary.config.getName() + " · "
                        + summary.channelCount;
                  // Choosing an entry runs a ChannelActionTask for that source.
                  ChannelActionTask action = new ChannelActionTask(host, summary, 0);
                  items.add(new Pair(label, action));
               }
               String addLabel = host.getString(R.string.main_add_playlist_c59a6c);
               Intrinsics.checkNotNullExpressionValue(addLabel, "getString(...)");
               // The add entry at the end reuses this class with id 10, which posts
               // MainActionTask(2) to the guide state.
               MainActivityTask addTask = new MainActivityTask(10, host);
               DeviceUtils.showSheet(host, title, CollectionsKt.plus(items, CollectionsKt.listOf(new Pair(addLabel, addTask))),
                     null, 0, null, null, null, null, null, null, null, null, 8188);
               return unit;
            }
         case 7:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // The account dialog receives the lazily created AccountStore, Router 4 and the
               // activity's analytics handler.
               AccountStore store = (AccountStore) activity.timerStartTime.getValue();
               Router router = new Router(4, activity);
               ChannelEventHandler events = activity.analytics3;
               return new AccountDialogController(activity, store, router, events);
            }
         // Ids 8 and 9 request a backup, with true and false respectively, only when the backup
         // feature is allowed; otherwise they show the premium gate. Ids 18 and 19 make the same
         // two requests without that check.
         case 8:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               PremiumFeature feature = PremiumFeature.BACKUP;
               if (activity.getPlaybackConfig().isAllowed(feature)) {
                  LinkedHashSet keys = MainActivity.preserveKeys;
                  activity.getRatingState().requestBackup(true);
               } else {
                  activity.showPremiumGate(feature);
               }
               return unit;
            }
         case 9:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               PremiumFeature feature = PremiumFeature.BACKUP;
               if (activity.getPlaybackConfig().isAllowed(feature)) {
                  LinkedHashSet keys = MainActivity.preserveKeys;
                  activity.getRatingState().requestBackup(false);
               } else {
                  activity.showPremiumGate(feature);
               }
               return unit;
            }
         case 10:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               activity.getGuideState().post(new MainActionTask(2, activity));
               return unit;
            }
         case 11:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Creates a new DisplayModeController on each call; nothing is kept between calls.
               return new DisplayModeController(activity);
            }
         case 12:
            {
               ChannelGuideView screen = activity.screen;
               // Reading screen before it is assigned throws UninitializedPropertyAccessException
               // instead of showing the message. Id 16 follows the same rule.
               if (screen == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("screen");
                  throw null;
               }
               CoreUtils.showStringResource(activity, R.string.main_parental_control_disabled_1ea710,
                     "getString(...)", screen);
               return unit;
            }
         case 13:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Opens the system permission page for exact alarms, scoped to this app through a
               // package: URI.
               Uri uri = Uri.parse("package:" + activity.getPackageName());
               activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri));
               return unit;
            }
         case 14:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Returns the collected channel data rather than Unit, so whoever runs this id
               // receives the result.
               return SourceRepository.collectChannels(activity.getOptionsStore(), null, 2);
            }
         case 15:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Defers id 24, which shows the download progress notification, until the guide
               // state runs the posted task.
               activity.getGuideState().post(new MainActivityTask(24, activity));
               return unit;
            }
         case 16:
            {
               ChannelGuideView screen = activity.screen;
               if (screen == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("screen");
                  throw null;
               }
               CoreUtils.showStringResource(activity, R.string.main_pin_set_8f6aaa, "getString(...)", screen);
               return unit;
            }
         case 17:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               CatalogueService catalogue = activity.getSettings().getCatalogueService();
               ServerResumeCache fetcher = activity.serverResume;
               // Pairs the catalogue service from settings with the activity's server resume
               // cache.
               return new CatalogueMerger(catalogue, fetcher);
            }
         case 18:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               activity.getRatingState().requestBackup(true);
               return unit;
            }
         case 19:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               activity.getRatingState().requestBackup(false);
               return unit;
            }
         case 21:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               SourceRepository repository = activity.getOptionsStore();
               ScreenActionHandler source = new ScreenActionHandler(1, repository, SourceRepository.class, "source",
                     "source(Ljava/lang/String;)Lbg/orbit/providers/Config;", 0, 0, 2);
               MainActivityAction action = new MainActivityAction(5, activity);
               // The EPG menu looks up sources by id through a handler bound to the repository's
               // source method.
               return new EpgSourceMenu(activity, source, action);
            }
         case 22:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               ChannelAccess channels = activity.getSettings().getChannelAccess();
               Router router = new Router(23, activity);
               Router secondRouter = new Router(24, activity);
               // ChannelGroups gets the settings' channel access, plus Routers 23 and 24 as its
               // two navigation hooks.
               return new ChannelGroups(activity, channels, router, secondRouter);
            }
         case 23:
            // Only sets the finishing flag on the activity and returns.
            activity.finishing = true;
            return unit;
         case 24:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               ((DownloadNotificationController) activity.castLazy.getValue()).showProgressNotification();
               return unit;
            }
         case 25:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               // Reloads the overlay only when the activity is not destroyed, the overlay is
               // attached and it is not being removed. In every other state the call does nothing
               // and returns Unit.
               if (!activity.isDestroyed()) {
                  CatalogScreen overlay = activity.overlayPanel;
                  if (overlay != null) {
                     if (overlay.isAttached()) {
                        panel = overlay;
                     }
                     if (panel != null && !panel.removing) {
                        panel.reloader.reload();
                     }
                  }
               }
               return unit;
            }
         case 26:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               MainActivity host = this.activity;
               AgentSettings agentSettings = host.getSettings().getAgentSettings();
               RecordingStore recordings = host.getSettings().getRecordings();
               MainActivityCallback callback = new MainActivityCallback(3, host);
               Router router = new Router(3, host);
               // The priority loader receives agent settings, recordings, callback 3 and Router 3.
               return new PriorityLoader(host, agentSettings, recordings, callback, router);
            }
         case 27:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               MainActivity host = this.activity;
               MainActivityCallback firstCallback = new MainActivityCallback(16, host);
               MainActivityCallback secondCallback = new MainActivityCallback(17, host);
               RecordingStore recordings = host.getSettings().getRecordings();
               MultiWrapper2 wrapper = new MultiWrapper2(recordings);
               ScreenActionHandler mediaDetails = new ScreenActionHandler(1, host, MainActivity.class, "mediaDetails",
                     "mediaDetails(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 11);
               MainActivityCallback thirdCallback = new MainActivityCallback(18, host);
               MainActivityCallback fourthCallback = new MainActivityCallback(19, host);
               // The movie folders controller wraps recordings in MultiWrapper2 and opens items
               // through a handler bound to mediaDetails.
               return new MovieFoldersController(host, firstCallback, secondCallback, wrapper, mediaDetails,
                     thirdCallback, fourthCallback);
            }
         case 28:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               MainActivityCallback callback = new MainActivityCallback(26, activity);
               // The launcher helper is wired with callback 26 on the same activity.
               return new LauncherHelper(activity, callback);
            }
         // Every id without a case of its own lands here and builds a StorageController over the
         // activity's recordings.
         default:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               Object roles = StorageController.roles;
               MainActivity host = this.activity;
               RecordingStore recordings = host.getSettings().getRecordings();
               MainActivityCallback callback = new MainActivityCallback(15, host);
               Router router = new Router(14, host);
               ActionTask10 storageChanged = new ActionTask10(0, host, MainActivity.class, "storageChanged",
                     "storageChanged()V", 0, 0, 18);
               Router secondRouter = new Router(15, host);
               Router thirdRouter = new Router(16, host);
               return new StorageController(host, recordings, callback, router, storageChanged, secondRouter,
                     thirdRouter);
            }
      }
   }
}
