/*
 * Serves MainActivity's settings screens and its external-player handoff. Two entitlement checks
 * return a boolean and show the premium gate when they fail. settingsPages and entry build pages
 * whose rows call handleOperation, and the agent-permissions row goes through isAgentAvailable
 * first. handleOperation sends each SettingsOperation to the activity's loaders, dialogs or
 * sheets. buildState reads the current playback into a snapshot and then stops playback. Several
 * paths throw an uninitialized-property exception when activity.screen is unset.
 */
package app.core;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ScreenController2 {
   public final MainActivity activity;

   public ScreenController2(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * The premium gate is shown as a side effect when this returns false, so callers only need to
    * skip their action.
    */
   public boolean isAgentAvailable() {
      LinkedHashSet keys = MainActivity.KEY_SET;
      MainActivity activity = this.activity;
      EntitlementManager entitlements = activity.getPlaybackConfig();
      PremiumFeature feature = PremiumFeature.AGENT;
      if (entitlements.isFeatureEnabled(feature)) {
         return true;
      } else {
         activity.showPremiumGate(feature);
         return false;
      }
   }

   /**
    * Same shape as isAgentAvailable, checked against WEB_PANEL.
    */
   public boolean isWebPanelAvailable() {
      LinkedHashSet keys = MainActivity.KEY_SET;
      MainActivity activity = this.activity;
      EntitlementManager entitlements = activity.getPlaybackConfig();
      PremiumFeature feature = PremiumFeature.WEB_PANEL;
      if (entitlements.isFeatureEnabled(feature)) {
         return true;
      } else {
         activity.showPremiumGate(feature);
         return false;
      }
   }

   public void showError(PlaybackError reason, Throwable error) {
      // Only reason is checked for null; error is passed on as given.
      Intrinsics.checkNotNullParameter(reason, "reason");
      LinkedHashSet keys = MainActivity.KEY_SET;
      this.activity.showExternalPlayerError(reason, error);
   }

   /**
    * The settings' management pages whose rows run {@link #handleOperation} (playlists, media servers,
    * film folders, diagnostics, the agent's permissions past the AGENT gate), then the given pages; the
    * fixed pages already offer CHANNELS (parental), RECORDING_STORAGE (storage) and BACKUP.
    */
   public static ArrayList settingsPages(MainActivity activity, ArrayList more) {
      ArrayList pages = new ArrayList();
      // Labels pair with operations by index: labels[i] names the row for operations[i], and this
      // page has four of each.
      pages.add(entry(activity, "playlists", R.string.main_playlists_548010, new int[]{R.string.main_playlists_548010, R.string.main_add_playlist_c59a6c, R.string.main_refresh_239be3, R.string.main_epg_for_playlist_f9db5e},
            SettingsOperation.PLAYLISTS, SettingsOperation.ADD_PLAYLIST, SettingsOperation.REFRESH_PLAYLISTS, SettingsOperation.EPG));
      pages.add(entry(activity, "media_servers", R.string.welcome_media_servers_title, new int[]{R.string.welcome_media_servers_title, R.string.library_add_media_server}, SettingsOperation.MEDIA_SERVERS, SettingsOperation.ADD_MEDIA_SERVER));
      pages.add(entry(activity, "folders", R.string.library_movie_folders, new int[]{R.string.library_movie_folders}, SettingsOperation.FOLDERS));
      pages.add(entry(activity, "diagnostics", R.string.diagnostics_title, new int[]{R.string.diagnostics_title}, SettingsOperation.DIAGNOSTICS));
      pages.add(entry(activity, "AGENT", R.string.setting_agent_enabled, new int[]{R.string.web_permissions}, SettingsOperation.AGENT_PERMISSIONS));
      // The extra pages go after the five fixed ones, in the order given.
      pages.addAll(more);
      return pages;
   }

   /**
    * A page under its key ("AGENT" is the one the welcome's agent card opens), with a row per operation (its label,
    * its id the operation's name).
    */
   static ManagementEntry entry(MainActivity activity, String key, int title, int[] labels, SettingsOperation... operations) {
      String text = activity.getString(title);
      // Only the title is read now; the rows are built inside the supplier when ManagementEntry
      // calls it.
      return new ManagementEntry(key, text, false, () -> {
         ArrayList rows = new ArrayList();
         // labels must be at least as long as operations, or the lookup throws
         // ArrayIndexOutOfBoundsException; every call in settingsPages passes arrays of equal
         // length.
         for (int index = 0; index < operations.length; index++) {
            SettingsOperation operation = operations[index];
            rows.add(new SettingsRow(operation.name().toLowerCase(Locale.ROOT), activity.getString(labels[index]), () -> {
               ScreenController2 controller = new ScreenController2(activity);
               // Only AGENT_PERMISSIONS is gated here. Calling handleOperation directly with it
               // skips the agent check.
               if (operation != SettingsOperation.AGENT_PERMISSIONS || controller.isAgentAvailable()) {
                  controller.handleOperation(operation);
               }
               return Unit.INSTANCE;
            }));
         }
         return new Page(text, "", rows, 8);
      });
   }

   public void handleOperation(SettingsOperation operation) {
      MainActivity activity = this.activity;
      // The lazy is taken up front because both MEDIA_SERVERS and ADD_MEDIA_SERVER use the same
      // controller from it.
      SynchronizedLazy serverControllerLazy = activity.langLoader;
      Intrinsics.checkNotNullParameter(operation, "operation");
      switch(operation) {
      case PLAYLISTS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.getGuideState().enqueue(new MainActivityTask(6, activity));
         break;
      }
      case ADD_PLAYLIST:
         activity.getGuideState().enqueue(new MainActionTask(2, activity));
         break;
      case REFRESH_PLAYLISTS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         Iterable playlistIds = activity.takeChannelList();
         // With no list there is nothing to refresh: the case exits before the filter is reset or
         // a message is shown.
         if (playlistIds == null) {
            break;
         }

         SessionStore3 filter = activity.channelFilter;
         // The channel filter is reset (flag set, first set emptied) before any source loads
         // begin.
         filter.flag = true;
         ((LinkedHashSet)filter.first).clear();

         for (String playlistId : (Iterable<String>) playlistIds) {
            activity.loadSource(playlistId);
         }

         activity.downloadState.flag = true;
         ChannelGuideView screen = activity.screen;
         // The message and the worker run only when screen is set. With screen unset, the method
         // throws after every source has already been loaded and the flags set.
         if (screen != null) {
            String message = activity.getString(R.string.main_refreshing_playlists_55b764);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            screen.showMessage(message);
            activity.runOnWorker(new MainActivityTask(0, activity), new ActivityCallback(6, activity), new ActivityCallback(7, activity));
            break;
         }

         Intrinsics.throwUninitializedPropertyAccessException("screen");
         throw null;
      }
      case CHANNELS:
         // CHANNELS opens the groups with no feature check, while GROUPS below requires
         // CHANNEL_GROUPS.
         MainActivity.openChannelGroups(activity);
         break;
      case GROUPS: {
         PremiumFeature feature = PremiumFeature.CHANNEL_GROUPS;
         LinkedHashSet keys = MainActivity.KEY_SET;
         if (activity.getPlaybackConfig().isFeatureEnabled(feature)) {
            ((ChannelGroups)activity.audioLazy2.getValue()).showGroupsList();
         } else {
            activity.showPremiumGate(feature);
         }
         break;
      }
      case EPG: {
         String sheetTitle = activity.getString(R.string.main_epg_for_playlist_f9db5e);
         Intrinsics.checkNotNullExpressionValue(sheetTitle, "getString(...)");
         Library library = activity.channelGroup;
         Iterable sources = null;
         if (library != null) {
            sources = library.sources;
         }

         // Both a missing channelGroup and missing sources end up as an empty list, so the sheet
         // opens with no rows.
         if (sources == null) {
            sources = EmptyList.INSTANCE;
         }

         // Media servers have no playlist EPG, so they are left out.
         ArrayList playlistSources = new ArrayList();
         for (Object item : sources) {
            ServerType kind = ((SourceSummary)item).config.getKind();
            Intrinsics.checkNotNullParameter(kind, "kind");
            // For example, sources of kinds JELLYFIN, DLNA and one other kind give a single row.
            if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
               playlistSources.add(item);
            }
         }

         ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(playlistSources, 10));
         for (Object item : playlistSources) {
            SourceSummary summary = (SourceSummary)item;
            String name = summary.config.getName();
            // Each row runs ChannelActionTask kind 1 for its own source summary.
            ChannelActionTask task = new ChannelActionTask(activity, summary, 1);
            options.add(new Pair(name, task));
         }

         DeviceUtils.showSheet(activity, sheetTitle, options, null, 0, null, null, null, null, null, null, null, null, 8188);
         break;
      }
      case LOGOS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         ((PriorityLoader)activity.hdrLazy.getValue()).schedule();
         break;
      }
      case FOLDERS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.getStatus().open();
         break;
      }
      case MEDIA_SERVERS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         MediaServerController.showPrompt((MediaServerController)serverControllerLazy.getValue(), null, 7);
         break;
      }
      case ADD_MEDIA_SERVER: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         ((MediaServerController)serverControllerLazy.getValue()).chooseServerKind(null);
         break;
      }
      case RECORDING_STORAGE: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.getOptions().openCategory(MediaCategory.RECORDINGS);
         break;
      }
      case BACKUP: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         PremiumFeature feature = PremiumFeature.BACKUP;
         // Backup runs only through runIfAllowed with the BACKUP feature.
         activity.runIfAllowed(feature, new MainActivityTask6(29, activity));
         break;
      }
      case DIAGNOSTICS:
         MainActivity.fetchChannel(activity, new MainActivityProvider(19, activity), new ActivityCallback(19, activity));
         break;
      case LICENSES: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         Pair webSocket = new Pair("Java-WebSocket", "java-websocket-LICENSE.txt");
         Pair nfsClient = new Pair("nfs-client", "nfs-client-LICENSE.txt");
         Pair netty = new Pair("Netty", "netty-LICENSE.txt");
         Pair commonsLang = new Pair("Apache Commons Lang", "commons-lang3-LICENSE.txt");
         Pair androidx = new Pair("AndroidX / Media3", "androidx-LICENSE.txt");
         Pair gson = new Pair("Gson", "gson-LICENSE.txt");
         Pair kotlin = new Pair("Kotlin", "kotlin-LICENSE.txt");
         Pair smbj = new Pair("SMBJ", "smbj-LICENSE.txt");
         Pair slf4j = new Pair("SLF4J", "slf4j-LICENSE.txt");
         Pair bouncyCastle = new Pair("Bouncy Castle", "bcprov-LICENSE.txt");
         Pair guava = new Pair("Guava / annotations", "androidx-LICENSE.txt");
         Pair desugaring = new Pair("Java desugaring", "desugar-LICENSE.txt");
         // Fourteen rows in this order; only the additional-licenses title comes from a string
         // resource.
         Iterable licenses = ArraysKt.asList(new Pair[]{webSocket, nfsClient, netty, commonsLang, androidx, gson, kotlin, smbj, slf4j, bouncyCastle, guava, desugaring, new Pair(activity.getString(R.string.main_java_additional_licenses_35f3ed), "desugar-ADDITIONAL_LICENSE_INFO.txt"), new Pair("OpenJDK Assembly Exception", "desugar-ASSEMBLY_EXCEPTION.txt")});
         String sheetTitle = activity.getString(R.string.main_library_licenses_db69f6);
         Intrinsics.checkNotNullExpressionValue(sheetTitle, "getString(...)");
         ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(licenses, 10));

         for (Pair license : (Iterable<Pair>) licenses) {
            String title = (String)license.getFirst();
            String fileName = (String)license.getSecond();
            // Each row opens ActionRunner4 kind 16 with the file name and the title taken from its
            // pair.
            ActionRunner4 action = new ActionRunner4(16, activity, fileName, title);
            options.add(new Pair(title, action));
         }

         DeviceUtils.showSheet(activity, sheetTitle, options, null, 0, null, null, null, null, null, null, null, null, 8188);
         break;
      }
      case CHECK_UPDATES: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.checkForUpdates(true);
         break;
      }
      case AGENT_PERMISSIONS: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // This only queues the "agent_enabled" message; the AGENT check happens in the row lambda
         // of entry.
         activity.queueMessage("agent_enabled");
         break;
      }
      default:
         // Any constant without a case above ends here with FormattedException(false).
         throw new FormattedException(false);
      }
   }

   public void showStatusMessage(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      ChannelGuideView screen = this.activity.screen;
      if (screen != null) {
         screen.showMessage(message);
      } else {
         // The throw null after this call is never reached, because the Intrinsics call throws
         // first.
         Intrinsics.throwUninitializedPropertyAccessException("screen");
         throw null;
      }
   }

   /** {@link #buildState}, under the external player's name: what plays now, to return to later. */
   public ExternalPlaybackSnapshot captureSnapshot() {
      return buildState();
   }

   public ExternalPlaybackSnapshot buildState() {
      MainActivity activity = this.activity;
      Channel channel = activity.currentChannel;
      CatalogItem entry = activity.currentEntry;
      Programme programme = activity.archiveEntry;
      Recording recording = activity.currentRecording;
      Player player = activity.player;
      Long position;
      if (player != null) {
         position = player.getCurrentPosition();
      } else {
         // With no player, the position falls back to lastChannelId, then to lastPositionMs; if
         // both are null, the snapshot holds a null position.
         position = activity.lastChannelId;
         if (position == null) {
            position = activity.lastPositionMs;
         }
      }

      Player currentPlayer = activity.player;
      Boolean playing;
      if (currentPlayer != null) {
         playing = currentPlayer.isPlaying();
      } else {
         // The playing state falls back in the same way, to pendingAutoPlay and then to
         // resumePlaying, and can end up null.
         playing = activity.pendingAutoPlay;
         if (playing == null) {
            playing = activity.resumePlaying;
         }
      }

      ChannelGuideView screen = activity.screen;
      // An unset screen throws here, before autoResume is cleared or playback stops, so nothing
      // has changed yet.
      if (screen == null) {
         Intrinsics.throwUninitializedPropertyAccessException("screen");
         throw null;
      }

      boolean fullscreen = screen.getFullscreen();
      boolean recordingMode = activity.isRecordingMode;
      // Counts as active if there is a player, an active session, or a playback state that reports
      // itself active.
      boolean active = activity.player != null || activity.activeSession != null || activity.getPlaybackState().isActive();
      boolean autoResume = activity.autoResume;
      // Every field is read before the lines that follow, so the snapshot shows the state before
      // stopping. A missing recording gives a null task.
      ExternalPlaybackSnapshot snapshot = new ExternalPlaybackSnapshot(channel, entry, programme, recording == null ? null : recording.task, position, playing, fullscreen, recordingMode, active, autoResume);
      // Because autoResume is cleared and playback is stopped, calling buildState or
      // captureSnapshot ends the current playback.
      activity.autoResume = false;
      activity.stopPlayback(true);
      return snapshot;
   }
}
