package app.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import kotlin.Unit;

/**
 * JobTask's kinds that no code in the app creates (no "new JobTask(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; JobTask keeps the kinds that are created.
 */
final class JobTaskUnreached {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   JobTaskUnreached(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final Object call() {
      try {
         switch (kind) {
            case 0: {
               File file = (File) this.first;
               BackupService manager = (BackupService) this.second;
               char[] password = (char[]) this.third;
               // Opening the stream creates or truncates the file. The stream is closed whether or
               // not the write succeeds.
               FileOutputStream stream = new FileOutputStream(file);
               try {
                  BackupContext backup = manager.backupContext;
                  Context context = (Context) backup.context;
                  LibraryDao dao = ((DatabaseHolder) backup.databases).dao();
                  BackupOptions options = (BackupOptions) backup.options;
                  BackupWriter writer = new BackupWriter(context, dao, options);
                  ArchiveWriter.write(stream, password, new Callbacks(9, writer));
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     ViewHelper.closeQuietly(stream, e);
                  }
               }
               stream.close();
               return Unit.INSTANCE;
            }
            case 4: {
               BrowseScreen screen = (BrowseScreen) this.first;
               Holder holder = (Holder) this.second;
               MediaItem item = (MediaItem) this.third;
               CatalogueMerger pending = screen.pendingMerge;
               // A pending merge is cancelled before the page for the item is pushed.
               if (pending != null) {
                  pending.cancel();
               }
               PageSink pages = screen.pages;
               Object view = holder.value;
               pages.push(((MediaLibraryPanel) view).pageFor(item));
               return Unit.INSTANCE;
            }
            case 7: {
               CatalogueService service = (CatalogueService) this.first;
               MediaItem item = (MediaItem) this.second;
               AccessKind access = (AccessKind) this.third;
               return (Map) service.cached(item.id, access, EmptyMapping.INSTANCE, new Relay(12, item, service));
            }
            case 8: {
               CatalogueService service = (CatalogueService) this.first;
               MediaFolderEntry entry = (MediaFolderEntry) this.second;
               AccessKind access = (AccessKind) this.third;
               return (List) service.cached(entry.id(), access, EmptyListing.INSTANCE, new Relay(10, service, entry));
            }
            case 9: {
               CatalogueService service = (CatalogueService) this.first;
               Source source = (Source) this.second;
               PageRequest request = (PageRequest) this.third;
               return service.store.forSource(source).load(request);
            }
            case 10: {
               GroupAssignments assignments = (GroupAssignments) this.first;
               SQLiteDatabase database = (SQLiteDatabase) this.second;
               String sourceId = (String) this.third;
               ListIterator iterator = assignments.listIterator(0);
               GroupAssignmentIterator entries = (GroupAssignmentIterator) iterator;
               while (entries.hasNext()) {
                  String[] args = new String[2];
                  args[0] = sourceId;
                  Tuple entry = (Tuple) entries.next();
                  long ordinal = ((Number) entry.first).longValue();
                  String group = (String) entry.second;
                  ContentValues values = new ContentValues();
                  values.put("group_name", group);
                  args[1] = String.valueOf(ordinal);
                  // Fills only rows whose group is still NULL, so existing group names are never
                  // overwritten. Each ordinal gets its own update, and ordinals with no matching
                  // row change nothing.
                  database.update("source_channels", values,
                        "source_id=? AND ordinal=? AND group_name IS NULL", args);
               }
               return Unit.INSTANCE;
            }
            case 13: {
               GuideActions actions = (GuideActions) this.first;
               Channel channel = (Channel) this.second;
               Programme programme = (Programme) this.third;
               ActivityBridge bridge = actions.bridge;
               MainActivity activity = bridge.activity;
               return activity.services().reminders().toggle(channel, programme, programme.start());
            }
            case 16: {
               ChannelAccess access = (ChannelAccess) this.first;
               ArrayList ids = (ArrayList) this.second;
               LinkedHashMap positions = (LinkedHashMap) this.third;
               ChannelStore store = access.store;
               ArrayList changed = new ArrayList<>();
               int size = ids.size();
               int index = 0;
               while (index < size) {
                  Object item = ids.get(index);
                  index++;
                  String id = (String) item;
                  StoredEntry stored = ((DatabaseHolder) store.databases).dao().findById(id);
                  // A missing row counts as version 0. Every id must have an entry in positions.
                  // Only ids whose stored value differs are updated, so if id "a" is stored at 3
                  // and its position is 3, it is skipped.
                  if ((stored != null ? stored.version() : 0) != ((Number) MapUtil.require(positions, id)).intValue()) {
                     changed.add(item);
                  }
               }
               return store.update(changed, new PositionUpdater(positions, 1));
            }
            case 17: {
               ChannelActions actions = (ChannelActions) this.first;
               ArrayList channels = (ArrayList) this.second;
               String scope = (String) this.third;
               ChannelAccess access = actions.access;
               PermissionSet permissions = access.permissions();
               int size = channels.size();
               int index = 0;
               while (index < size) {
                  Object item = channels.get(index);
                  index++;
                  PermissionKey key = access.keyFor(permissions, scope, ((Channel) item).id());
                  RequestAudience audience = RequestAudience.REMOTE;
                  // Stops at the first channel with no remote permission. It requests that
                  // permission and throws, so no later channel is checked.
                  if (permissions.find(key, audience) == null) {
                     PermissionPrompt prompt = (PermissionPrompt) permissions.request(key, true, false);
                     throw new PermissionRequiredException(prompt);
                  }
               }
               return Unit.INSTANCE;
            }
            case 18: {
               ChannelActions actions = (ChannelActions) this.first;
               ArrayList channels = (ArrayList) this.second;
               AccessKind access = (AccessKind) this.third;
               actions.history.record(channels, access);
               return Unit.INSTANCE;
            }
            case 19: {
               ChannelActions actions = (ChannelActions) this.first;
               List channels = (List) this.second;
               AccessKind access = (AccessKind) this.third;
               actions.history.record(channels, access);
               return Unit.INSTANCE;
            }
            case 24: {
               PrefRow row = (PrefRow) this.first;
               String key = (String) this.second;
               String value = (String) this.third;
               Context context = row.getContext();
               // Listeners are notified only when the write reports success, but the row is
               // dismissed either way.
               if (Kit.putStrings(context, row.prefsFile, new Tuple[]{new Tuple(key, value)})) {
                  row.notifyChanged();
               }
               row.dismiss();
               return Unit.INSTANCE;
            }
            case 26: {
               WebPanelController panel = (WebPanelController) this.first;
               SettingsChange change = (SettingsChange) this.second;
               String target = (String) this.third;
               ActivityBridge bridge = panel.bridge;
               // Does nothing once the bridge is detached.
               if (bridge.isAttached()) {
                  Context context = panel.context;
                  // A failed settings commit shows a message but still opens the panel.
                  if (!panel.settings.commit(change == null)) {
                     String message = context.getString(R.string.settings_not_saved);
                     bridge.showMessage(message);
                  }
                  panel.openPanel(R.string.main_web_panel_56b57c, panel.resolve(target).address);
               }
               return Unit.INSTANCE;
            }
            case 28: {
               FilterOption option = (FilterOption) this.first;
               FilterPanel panel = (FilterPanel) this.second;
               Context context = panel.context;
               Holder holder = (Holder) this.third;
               List choices = option.choices();
               LinkedHashMap selected = panel.selected;
               String key = option.key;
               Object current = selected.get(key);
               // A missing or null current value gives index -1, so the next choice is the first
               // one. With 3 choices, index 2 wraps to 0. Choices must not be empty, because a
               // size of 0 makes the modulo throw.
               int index = choices.indexOf(current);
               // cycle to the next choice, wrapping around
               selected.put(key, option.choices().get((index + 1) % option.choices().size()));
               TextView toggle = (TextView) holder.value;
               String value = (String) MapUtil.require(selected, key);
               toggle.setText(FilterLabels.label(context, value));
               View view = (TextView) holder.value;
               String title = context.getString(((Number) MapUtil.require((Map) FilterLabels.TITLES, key)).intValue());
               // The spoken description joins the filter title and the new label.
               view.setContentDescription(title + " \u00b7 " + ((TextView) holder.value).getText());
               return Unit.INSTANCE;
            }
            case 6: {
               CatalogueMerger merger = (CatalogueMerger) this.first;
               MediaItem item = (MediaItem) this.second;
               MediaFolderEntry entry = (MediaFolderEntry) this.third;
               CatalogueClient client = merger.client;
               return ((FetchResult) Blocking.run(CatalogueService.request(client.service, entry, AccessKind.OPENED, Section.DESCRIPTION, item, null, 16), Fetchers.ENTRY)).value;
            }
            default: {
               // Any kind not matched above lands here, including values beyond 28.
               MagEditor panel = (MagEditor) this.first;
               Preset preset = (Preset) this.second;
               Dialog dialog = (Dialog) this.third;
               panel.apply(preset.getValues());
               panel.active = preset.getValues();
               dialog.dismiss();
               // The panel is refreshed only after the preset is applied, recorded as active and
               // the dialog dismissed.
               panel.refresh();
               return Unit.INSTANCE;
            }
         // (end of moved kinds)
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
