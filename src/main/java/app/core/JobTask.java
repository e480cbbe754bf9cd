/*
 * Packs many unrelated deferred actions into one ResultTask: the kind number chosen at
 * construction selects a branch of call, and the three untyped slots carry that branch's inputs,
 * which the branch casts back to the types it expects. Branches cover restoring a backup under the
 * backup service's lock, streaming a source's entries into a JSON writer, building backup-result
 * and catalog views, registering a share token, filtering a group's channels, toggling channel
 * selection, session checks and locked record encoding. Whatever a branch throws leaves call
 * unchanged through sneakyThrow, so callers see the original exception type.
 */
package app.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.LibraryChange;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.diagnostics.DailyRefreshJob;

import java.io.File;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class JobTask implements ResultTask {
   /**
    * Branch selector for call; a value with no matching case ends in an IllegalStateException
    * naming the kind.
    */
   public final int kind;
   /**
    * The meaning of the three slots depends on kind; a mismatch only shows up as a
    * ClassCastException when call runs.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   public JobTask(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Kind 1 shortcut: sections go into first and the service into second, the reverse of the
    * parameter order, because case 1 reads the slots that way.
    */
   public JobTask(BackupService manager, Set sections, Converter restore) {
      this.kind = 1;
      this.second = manager;
      this.first = sections;
      this.third = restore;
   }

   /**
    * Returns a Boolean. With no session it only sends daily telemetry and yields false. Otherwise
    * it fetches the entitlement and yields true when the handler is cancelled, when the daily
    * telemetry send reports true, when the entitlement is a non-null result that is not OkResult,
    * or when identity telemetry is not OkResult. When the session is gone or the entitlement says
    * this same session was revoked, it yields the cancelled flag instead.
    */
   private final Object shouldRefreshSession() {
      Context context = (DailyRefreshJob) this.first;
      JobHandler2 handler = (JobHandler2) this.second;
      AppComponent backend = (AppComponent) this.third;
      ApiClient telemetry = backend.apiClient();
      AuthManager auth = (AuthManager) backend.authLazy.getValue();
      Context applicationContext = context.getApplicationContext();
      PlaybackStatsStore store = CommonUtils3.createTelemetryPrefs(applicationContext);
      String session = auth.sessionId();
      boolean result = false;
      if (session == null) {
         PlaybackStatsStore.sendDailyTelemetry(store, telemetry, new CacheFactory(12));
      } else {
         EntitlementManager entitlements = (EntitlementManager) backend.entitlementLazy.getValue();
         CachedValueLoader fetch = new CachedValueLoader(entitlements, 21600000L, 1);
         Object fetched;
         try {
            // The loader runs while holding entitlements.lock, so concurrent fetches on the same
            // manager are serialized.
            synchronized (entitlements.lock) {
               fetched = fetch.call();
            }
         } finally {
            // Runs even when the fetch throws, so the manager's state is refreshed on both paths
            // before any exception propagates.
            entitlements.refreshState();
         }
         Result entitlement = (Result) fetched;
         // Cancellation is checked only after the fetch; a cancelled handler skips all further
         // telemetry.
         if (!handler.cancelled) {
            String current = auth.sessionId();
            // skipped when the session was revoked and is still the one in use
            if (current != null && (!(entitlement instanceof ApiError) || !((ApiError) entitlement).code.equals("session.revoked") || !current.equals(session))) {
               Context applicationContext1 = context.getApplicationContext();
               Result identity = CommonUtils3.sendTelemetryIfChanged(applicationContext1, telemetry, (DeviceIdentityStore) backend.deviceIdentityStore.getValue(), false);
               // The conditions short-circuit: once cancelled, daily telemetry is not sent, and if
               // that send returns true the entitlement and identity results are not inspected.
               if (handler.cancelled || (PlaybackStatsStore.sendDailyTelemetry(store, telemetry, new DispatchTask6(21, handler, auth)) || entitlement != null && !(entitlement instanceof OkResult)
                     || !(identity instanceof OkResult))) {
                  result = true;
               }
            } else {
               // The cancelled flag is read again here, so a cancellation that arrived after the
               // earlier check still yields true.
               result = handler.cancelled;
            }
         } else {
            result = handler.cancelled;
         }
      }
      return result;
   }

   /**
    * Encodes the sections with the settings through a fresh SyncApplier while holding the
    * SyncApplier class monitor, so only one encode runs at a time across all instances. On failure
    * the applier is closed quietly with the exception attached and the exception is rethrown; on
    * success it is closed normally and the result returned.
    */
   private final Object runLocked() throws NoSuchAlgorithmException {
      LibraryCoordinator coordinator = (LibraryCoordinator) this.first;
      JsonObject settings = (JsonObject) this.second;
      Set sections = (Set) this.third;
      ApplyResult result;
      synchronized (SyncApplier.class) {
         SyncApplier action = new SyncApplier(coordinator);
         try {
            result = action.encodeRecords(sections, settings);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               ViewHelper.closeQuietly(action, e);
            }
         }
         action.close();
      }
      return result;
   }

   /**
    * Any Throwable from a branch, checked or not, is rethrown unchanged through sneakyThrow, which
    * lets this method pass checked exceptions such as NoSuchAlgorithmException from runLocked
    * without declaring them.
    */
   @Override
   public final Object call() {
      try {
         // kind selects which deferred action runs
         switch (this.kind) {
            case 1: {
               BackupService manager = (BackupService) this.second;
               Set sections = (Set) this.first;
               Converter restore = (Converter) this.third;
               ApplyResult result;
               // The whole restore, including the finally block, runs under manager.lock.
               synchronized (manager.lock) {
                  JsonObject settings = null;
                  // Settings are captured before the restore only when that section is requested;
                  // otherwise null goes on to collectChangedKeys.
                  if (sections.contains("settings")) {
                     settings = (JsonObject) manager.settingsProvider.call();
                  }
                  LibraryCoordinator coordinator = (LibraryCoordinator) manager.exporter.call();
                  try {
                     result = (ApplyResult) restore.convert(coordinator);
                  } finally {
                     Set channelSections = BackupService.CHANNEL_SECTIONS;
                     boolean touchesChannels = false;
                     Iterator iterator = sections.iterator();
                     // Stops at the first requested section that is also a channel section.
                     while (iterator.hasNext()) {
                        if (channelSections.contains((String) iterator.next())) {
                           touchesChannels = true;
                           break;
                        }
                     }
                     if (touchesChannels) {
                        Object outcome;
                        // A failure of syncChannelCounts is captured as a Result failure and only
                        // logged, so it never replaces the restore's result or exception.
                        try {
                           coordinator.syncChannelCounts();
                           outcome = Unit.INSTANCE;
                        } catch (Throwable e) {
                           outcome = ResultKt.createFailure(e);
                        }
                        Throwable error = Outcome.exceptionOf(outcome);
                        if (error != null) {
                           FileLogger.warn("Backup", "restored channel ids not repaired", error);
                        }
                     }
                     ActionRouter events = manager.archiveWriter;
                     Set summary = manager.collectChangedKeys(sections, settings);
                     boolean playlists = sections.contains("playlists");
                     boolean channels = sections.contains("channels");
                     // Listeners receive the changed keys plus flags saying whether playlists and
                     // channels were part of the restore.
                     List scopes = CollectionsKt.listOf(new RestoredState(playlists, channels));
                     events.convert(new LibraryChange(summary, null, null, null, scopes, 14));
                  }
               }
               return result;
            }
            case 2: {
               EventBus streamer = (EventBus) this.first;
               SourceSummary request = (SourceSummary) this.second;
               JsonWriter out = (JsonWriter) this.third;
               Config source = request.config;
               // A source with no channels writes nothing.
               if (request.channelCount > 0) {
                  int offset = 0;
                  Object version = null;
                  ChannelPage page;
                  // Pages by offset: each page's item count advances the offset and the loop ends
                  // when a page reports hasMore false, e.g. pages of 3 then 2 items are read at
                  // offsets 0 and 3.
                  do {
                     // Interruption is checked once per page, before fetching, and turns a
                     // cancelled thread into backup_cancelled.
                     if (Thread.currentThread().isInterrupted()) {
                        throw new IllegalStateException("backup_cancelled");
                     }
                     page = ((LibraryDatabase) streamer.target).getSourceEntries(offset, source.getId());
                     // The first page's revision is pinned; any later page with a different
                     // revision aborts the export with backup_source_changed, though items from
                     // earlier pages are already written.
                     if (version == null) {
                        version = page.revision;
                     }
                     String pageVersion = page.revision;
                     List items = page.items;
                     if (!version.equals(pageVersion)) {
                        throw new IllegalStateException("backup_source_changed");
                     }
                     // Each item is encoded with its runtime class into the shared writer.
                     for (Object item : items) {
                        ((Codec) streamer.registry).encode(item, item.getClass(), out);
                     }
                     offset += items.size();
                  } while (page.hasMore);
               }
               return Unit.INSTANCE;
            }
            case 3: {
               BackupOperationPanel dialog = (BackupOperationPanel) this.first;
               String message = (String) this.second;
               ResultTask onClose = (ResultTask) this.third;
               // Adds a text view with the message and then a close chip whose click runs a
               // DispatchTask6 holding the dialog and onClose; the tags and ids let both be found
               // later.
               dialog.showIcon(StringResourceIds.backup_result_title);
               LinearLayout content = dialog.layout;
               Context context = dialog.context;
               View view = DeviceUtils.createTextViewDefaultSize(context, message, ViewHelper.currentUiLayout(context).textSize, 4);
               view.setTag("backup:result");
               view.setId(R.id.backup_result);
               content.addView(view);
               View closeButton = DeviceUtils.createDefaultChipFromResource(R.string.common_close, context, new DispatchTask6(6, dialog, onClose));
               closeButton.setTag("backup:close");
               closeButton.setId(R.id.backup_close);
               content.addView(closeButton);
               // Outside touch mode the last child, the close chip just added, takes focus so key
               // navigation can reach it.
               if (!content.isInTouchMode()) {
                  content.getChildAt(content.getChildCount() - 1).requestFocus();
               }
               return Unit.INSTANCE;
            }
            case 5: {
               CatalogScreen panel = (CatalogScreen) this.first;
               CatalogScope item = (CatalogScope) this.second;
               CatalogItem entry = (CatalogItem) this.third;
               // The snapshot is rebuilt for the scope; only when its collection is a
               // CatalogCollection is the entry opened as a new folder, otherwise it is applied
               // unchanged.
               CatalogBrowseSnapshot page = panel.buildSnapshot(item);
               MediaFrame location = page.collection;
               CatalogCollection folder;
               if (location instanceof CatalogCollection) {
                  folder = (CatalogCollection) location;
               } else {
                  folder = null;
               }
               if (folder != null) {
                  Collection trail = page.folderPath;
                  // An empty trail is seeded with the current folder so the path starts from it,
                  // e.g. an empty trail in folder A opening B gives [A, B].
                  if (trail.isEmpty()) {
                     trail = CollectionsKt.listOf(folder);
                  }
                  String entryPath = entry.getProviderId();
                  CatalogCollection newLocation = new CatalogCollection(entryPath);
                  // Entering a folder resets the query text, the page and the scroll position to
                  // 0,0; the sort stays.
                  CatalogRequest query = CatalogRequest.copy(page.request, entryPath, 1, "", null, false, 24);
                  CatalogAnchor scroll = new CatalogAnchor(0, 0);
                  page = CatalogBrowseSnapshot.copy$default(page, newLocation, query, null, scroll, null, null, CollectionsKt.plus(trail, newLocation), 0x40);
               }
               panel.applySnapshot(page);
               return Unit.INSTANCE;
            }
            case 12: {
               FileCache share = (FileCache) this.first;
               PipeHandle client = (PipeHandle) this.second;
               PlaylistIndex listener = (PlaylistIndex) this.third;
               LoopbackServer registry = (LoopbackServer) LoopbackServer.cache.getValue();
               FileStore directory = share.storage;
               MediaReader grants = null;
               if (client != null) {
                  grants = client.pipe;
               }
               // random token that identifies the share
               byte[] bytes = new byte[24];
               registry.random.nextBytes(bytes);
               // Each of the 24 bytes becomes two hex digits, giving a 48-character token; a limit
               // of -1 means the truncation text is never used.
               String token = kotlin.collections.ArraysKt.joinToString(bytes, "", "", "", -1, "...", b -> String.format("%02x", b));
               // The token maps to the storage, the client's pipe (null without a client) and the
               // listener; the returned handle carries both registry and token.
               registry.streams.put(token, new StorageHolder(directory, grants, listener));
               return new ShareHandle(registry, token);
            }
            case 11: {
               ChannelManagerModel dao = (ChannelManagerModel) this.first;
               ChannelQuery request = (ChannelQuery) this.second;
               String query = (String) this.third;
               ChannelQuery groupRequest = request;
               Playlist playlist = groupRequest.playlist;
               String group = groupRequest.group;
               // Returns null when the playlist has no group named exactly group; otherwise that
               // group's channels, or an empty list when none are indexed.
               List groups = dao.groupsOf(playlist.id);
               Object result = null;
               if (!groups.isEmpty()) {
                  Iterator iterator = groups.iterator();
                  // Scans until a group name equals group; running out of groups returns the
                  // still-null result.
                  do {
                     if (!iterator.hasNext()) {
                        return result;
                     }
                  } while (!Objects.equals(((GroupItem) iterator.next()).name, group));
                  String playlistId = groupRequest.playlist.id;
                  List channels = null;
                  Map byGroup = (Map) dao.channelsByGroup().get(playlistId);
                  if (byGroup != null) {
                     channels = (List) byGroup.get(group);
                  }
                  if (channels == null) {
                     channels = EmptyList.INSTANCE;
                  }
                  result = channels;
                  // A blank query returns the whole group; otherwise only channels whose title the
                  // matcher accepts are kept, in their original order.
                  if (StringsKt.isBlank(query)) {
                     return result;
                  }
                  Converter matcher = AppInitializer.createMatcher(query);
                  ArrayList matches = new ArrayList<>();
                  Iterator channelIterator = channels.iterator();
                  while (channelIterator.hasNext()) {
                     Object channel = channelIterator.next();
                     if ((Boolean) matcher.convert(((Channel) channel).title())) {
                        matches.add(channel);
                     }
                  }
                  result = matches;
               }
               return result;
            }
            case 14: {
               ProgrammeGuideView screen = (ProgrammeGuideView) this.first;
               ProgrammeItem entry = ProgrammeWindowAdapter.findCurrentItem((OwnedState) this.second, (ProgrammeWindowAdapter) this.third, screen);
               // Nothing happens when no current programme item is found.
               if (entry != null) {
                  Programme programme = entry.programme;
                  screen.getCallbacks().showProgrammeDetails(programme);
               }
               return Unit.INSTANCE;
            }
            case 15: {
               ChannelAccess access = (ChannelAccess) this.first;
               List channels = (List) this.second;
               Converter mapper = (Converter) this.third;
               // Returns whatever updateAll returns, with the mapper passed through.
               return access.libraryAccess.updateAll(channels, mapper);
            }
            case 20: {
               ChannelGroups groups = (ChannelGroups) this.first;
               ChannelGroup state = (ChannelGroup) this.second;
               Set selected = (Set) this.third;
               // Replaces the stored group state with a copy whose selected set is the given one.
               groups.groups.storeItems(ChannelGroup.copy(state, null, selected, 3));
               return Unit.INSTANCE;
            }
            case 21: {
               ChannelGroup state = (ChannelGroup) this.first;
               Channel channel = (Channel) this.second;
               ChannelGroups groups = (ChannelGroups) this.third;
               // Toggles the channel's id: selected {a, b} with channel b gives {a}, and with
               // channel c gives {a, b, c}.
               ChannelGroup updated = ChannelGroup.copy(state, null,
                     state.selected().contains(channel.id()) ? SetsKt.minus(state.selected(), channel.id()) : SetsKt.plus(state.selected(), channel.id()), 3);
               // The commit receives a kind-20 task that stores the new ids against the old state,
               // plus a Relay; onSelectionChanged runs only when commit returns true.
               if (groups.commit(new JobTask(20, groups, state, updated.getChannelIds()), new Relay(17, groups, channel))) {
                  groups.onSelectionChanged(channel);
               }
               return Unit.INSTANCE;
            }
            case 22:
               return shouldRefreshSession();
            case 23:
               return runLocked();
            case 25: {
               Context context = (Context) this.first;
               ApiClient telemetry = (ApiClient) this.second;
               LogReport report = (LogReport) this.third;
               String title = context.getString(R.string.help_send_log);
               String hint = context.getString(R.string.help_what_happened);
               // Shows a form with one field carrying the what-happened hint; its action is a
               // FormAction built from the context, the telemetry client and the report.
               ResultUtils.showForm(context, title, CollectionsKt.listOf(new FormField(126, hint, null, null, false)), null, false,
                     new FormAction(6, context, telemetry, report), 28);
               return Unit.INSTANCE;
            }
            case 27: {
               PriorityLoader sync = (PriorityLoader) this.first;
               String sourceId = (String) this.second;
               List logos = (List) this.third;
               // Blocks the calling thread until the logo role configuration for the source
               // completes.
               Tasks.await(sync.storage.configureRole(MediaCategory.LOGOS, sourceId, logos), new CacheFactory(1));
               return Unit.INSTANCE;
            }
            default:
               // The kinds no code creates (6, 12 and 29, created only in unreached code) are kept in JobTaskUnreached.
               throw new IllegalStateException("JobTask kind " + this.kind);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes this cast unchecked, so the original throwable escapes as is; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
