/*
 * Runs one of many screen actions as a Converter, choosing the branch by the mode fixed at
 * construction and casting the receiver bound through ReflectiveFunction to the type that branch
 * needs. Most branches cast the value, reject null, make one call on the receiver and return Unit;
 * others return what the receiver yields, such as a lookup, a flag or a task. Mode 21 builds the
 * whole storage settings page from the StorageController, and mode 20 chooses action rows for a
 * settings group from the preference keys it shows. A mode with no case of its own, such as 15, 22
 * or 23, runs the default branch.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.os.Build;
import android.text.format.Formatter;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class ScreenActionHandler
extends ReflectiveFunction
implements Converter {
    /**
     * Fixed per instance; a receiver of the wrong type for the chosen mode fails with
     * ClassCastException on the first convert call.
     */
    public final int mode;

    /**
     * The first seven arguments pass unchanged to ReflectiveFunction; only mode is kept here.
     */
    public ScreenActionHandler(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, int kind, int mode) {
        super(arity, boundReceiver, owner, name, signature, flags, kind);
        this.mode = mode;
    }

    @Override
    public final Object convert(Object value) {
        // Each case is self-contained and none falls through, since every branch returns or
        // throws.
        switch (this.mode) {
            default: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                // The default branch and mode 27 share this path: the receiver is an
                // ActivityHolder2 and its activity is passed to MainActivity.connectServer with
                // the entry.
                ActivityHolder2 holder = (ActivityHolder2) this.receiver;
                holder.getClass();
                MainActivity.connectServer(holder.activity, entry);
                return Unit.INSTANCE;
            }
            case 28: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                CatalogDetailsView view = (CatalogDetailsView) this.receiver;
                // The selected entry and its id are stored and episode-list focus cleared before
                // the two update calls, so those calls run after the new selection is in place;
                // mode 25 repeats these steps exactly.
                view.selectedEntry = entry;
                view.selectedEpisodeId = entry.getId();
                view.episodeListFocused = false;
                view.updateEpisodeTexts();
                view.updateButtons();
                return Unit.INSTANCE;
            }
            case 27: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                ActivityHolder2 holder = (ActivityHolder2) this.receiver;
                holder.getClass();
                MainActivity.connectServer(holder.activity, entry);
                return Unit.INSTANCE;
            }
            case 26: {
                // Unboxing means a null value throws NullPointerException here, as it does in mode
                // 21.
                boolean visible = (Boolean) value;
                ((CatalogDetailsView) this.receiver).updateActionStripVisibility(visible);
                return Unit.INSTANCE;
            }
            case 25: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                CatalogDetailsView view = (CatalogDetailsView) this.receiver;
                view.selectedEntry = entry;
                view.selectedEpisodeId = entry.getId();
                view.episodeListFocused = false;
                view.updateEpisodeTexts();
                view.updateButtons();
                return Unit.INSTANCE;
            }
            case 24: {
                SubtitleAccount account = (SubtitleAccount) value;
                Intrinsics.checkNotNullParameter((Object) account, "p0");
                ((AccountStore) this.receiver).save(account);
                return Unit.INSTANCE;
            }
            case 21: {
                boolean forceRefresh = (Boolean) value;
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                StorageController controller = activity.getStorageController();
                StorageTextFormatter formatter = controller.formatter;
                // The snapshot is refreshed when the caller forces it, when none exists yet or
                // when refreshNeeded is set; otherwise the cached settings are reused.
                if (forceRefresh || controller.settings == null || controller.refreshNeeded) {
                    controller.refresh();
                }
                // Read after the possible refresh; it can still be null, and that null decides the
                // fallback list and the header rows below.
                Overview snapshot = controller.settings;
                ArrayList items;
                if (snapshot != null) {
                    items = snapshot.sources();
                } else {
                    // Without a snapshot the rows come straight from listStorages(false), sorted
                    // with Comparator2(21), each wrapped as a VolumeRow with a new Usage(7, null);
                    // collectionSizeOrDefault sizes the list by the collection's size, or 10 if it
                    // isn't a Collection.
                    Iterable volumes = CollectionsKt.sortedWith(controller.storage.store.listStorages(false), new Comparator2(21));
                    int capacity = CollectionsKt.collectionSizeOrDefault(volumes, 10);
                    items = new ArrayList<>(capacity);
                    for (Volume volume : (Iterable<Volume>) volumes) {
                        String id = volume.id;
                        Usage usage = new Usage(7, null);
                        items.add(new VolumeRow(volume, id, usage));
                    }
                }
                SettingsRow unreadableRow;
                // The unreadable row needs a pending controller and no snapshot, while the restore
                // row below needs a snapshot, so at most one of the two header rows can exist.
                if (controller.pending && snapshot == null) {
                    String text = StringConcat.concatTriple(controller.getString(R.string.storage_start_again_row), "\n", controller.getString(R.string.storage_unreadable));
                    StorageDialogSupplier action = new StorageDialogSupplier(controller, 2);
                    // Its action is StorageDialogSupplier(controller, 2); the restore row uses
                    // code 3 and the add row code 4.
                    unreadableRow = new SettingsRow("storage.unreadable", text, action);
                } else {
                    unreadableRow = null;
                }
                SettingsRow restoreRow = null;
                if (snapshot != null && snapshot.earlier) {
                    String text = StringConcat.concatTriple(controller.getString(R.string.storage_restore_earlier_row), "\n",
                            controller.getString(R.string.storage_earlier_readable));
                    StorageDialogSupplier action = new StorageDialogSupplier(controller, 3);
                    restoreRow = new SettingsRow("storage.restore", text, action);
                }
                // filterNotNull drops the absent header, leaving zero or one rows; for example a
                // pending controller with no snapshot gives just storage.unreadable.
                ArrayList headerRows = (ArrayList) ArraysKt.filterNotNull(new SettingsRow[]{unreadableRow, restoreRow});
                int itemCapacity = CollectionsKt.collectionSizeOrDefault(items, 10);
                ArrayList itemRows = new ArrayList<>(itemCapacity);
                // An indexed loop over the ArrayList, so the rows keep the sources' order.
                int size = items.size();
                int index = 0;
                // Each source maps to exactly one SettingsRow, and the key prefix differs per
                // kind, so rows of different kinds never share a key.
                while (index < size) {
                    Object element = items.get(index);
                    index++;
                    StorageRow item = (StorageRow) element;
                    boolean isVolume = item instanceof VolumeRow;
                    String suffix = "";
                    SettingsRow row;
                    if (isVolume) {
                        VolumeRow volumeItem = (VolumeRow) item;
                        // A volume row's key is storage.volume: plus the volume id, so an id of
                        // sd1 gives storage.volume:sd1.
                        Volume volume = volumeItem.volume;
                        String id = volume.id;
                        String label = volume.label;
                        String key = "storage.volume:".concat(id);
                        // Free space, formatted by formatShortFileSize, is added to the label only
                        // when controller.settings is non-null.
                        if (controller.settings != null) {
                            long freeBytes = volume.freeBytes;
                            String free = Formatter.formatShortFileSize(controller.context, freeBytes);
                            Intrinsics.checkNotNullExpressionValue(free, "formatShortFileSize(...)");
                            label = controller.text(R.string.main_free_4305ea, "", label, free);
                        }
                        String text = StringConcat.concatTriple(label, "\n", formatter.describeUsage(volumeItem.usage));
                        // Volume, missing-volume and place rows carry DispatchTask11 with codes
                        // 17, 18 and 19 and the source item itself.
                        DispatchTask11 action = new DispatchTask11(17, controller, volumeItem);
                        row = new SettingsRow(key, text, action);
                    } else if (item instanceof MissingVolumeInfo) {
                        MissingVolumeInfo missingItem = (MissingVolumeInfo) item;
                        String name = missingItem.root;
                        String key = "storage.missing:".concat(name);
                        // A missing volume is named by its root and shows its usage through the
                        // same describeUsage as the other kinds.
                        String text = StringConcat.concatTriple(controller.text(R.string.storage_volume_missing, name), "\n", formatter.describeUsage(missingItem.usage));
                        DispatchTask11 action = new DispatchTask11(18, controller, missingItem);
                        row = new SettingsRow(key, text, action);
                    } else if (item instanceof PlaceRecord) {
                        PlaceRecord placeItem = (PlaceRecord) item;
                        StoragePlace place = placeItem.place;
                        String key = "storage.place:" + place.getId();
                        formatter.getClass();
                        String name = place.getName();
                        String destinationText = formatter.describeDestination(place.getDestination());
                        RecordingDestination destination = place.getDestination();
                        Intrinsics.checkNotNullParameter(destination, "destination");
                        String path;
                        // Document destinations show a name from MiscUtils.getDestinationName; any
                        // other kind shows its path through PathShortener.shorten with 32 as the
                        // first argument.
                        if (destination.getKind() == MediaSourceType.DOCUMENT) {
                            path = MiscUtils.getDestinationName(destination);
                        } else {
                            ShortenRules rules = PathShortener.DEFAULT;
                            path = PathShortener.shorten(32, destination.getPath());
                        }
                        // The first line of a place row is formatted from storage_place_line with
                        // the place's name, the destination description and the path or name
                        // chosen above.
                        String line = formatter.format(R.string.storage_place_line, name, destinationText, path);
                        String usage = formatter.describeUsage(placeItem.usage);
                        // The suffix stays empty unless the place is listed as unfit for
                        // TIMESHIFT, in which case a middle dot and the unfit text follow the
                        // usage line.
                        if (placeItem.unfit.contains(MediaCategory.TIMESHIFT)) {
                            suffix = " \u00b7 ".concat(controller.getString(R.string.storage_unfit_timeshift));
                        }
                        String text = line + "\n" + usage + suffix;
                        DispatchTask11 action = new DispatchTask11(19, controller, placeItem);
                        row = new SettingsRow(key, text, action);
                    } else {
                        // Any StorageRow that is none of the four handled kinds aborts the whole
                        // page with UnexpectedBranchException.
                        if (!(item instanceof ActionItem)) {
                            throw new UnexpectedBranchException(false);
                        }
                        ActionItem lostItem = (ActionItem) item;
                        // Lost folders are keyed by id and use LostItemRemoval(controller,
                        // lostItem, 0) as their action instead of a DispatchTask11.
                        String key = StringConcat.concatPair("storage.lost:", lostItem.id);
                        String text = controller.text(R.string.storage_lost_folder, lostItem.name);
                        LostItemRemoval action = new LostItemRemoval(controller, lostItem, 0);
                        row = new SettingsRow(key, text, action);
                    }
                    itemRows.add(row);
                }
                // The page order is the header row, the source rows, the storage.add row, then one
                // row per role in StorageController.roles order.
                ArrayList withItems = (ArrayList) CollectionsKt.plus(headerRows, itemRows);
                String addText = controller.getString(R.string.storage_add_place);
                StorageDialogSupplier addAction = new StorageDialogSupplier(controller, 4);
                // The add row always appears, even when there are no sources and no header row.
                ArrayList withAdd = (ArrayList) CollectionsKt.plus(withItems, new SettingsRow("storage.add", addText, addAction));
                ArrayList roles = StorageController.roles;
                int roleCapacity = CollectionsKt.collectionSizeOrDefault(roles, 10);
                ArrayList roleRows = new ArrayList<>(roleCapacity);
                int roleCount = roles.size();
                int roleIndex = 0;
                while (roleIndex < roleCount) {
                    Object element = roles.get(roleIndex);
                    roleIndex++;
                    MediaCategory role = (MediaCategory) element;
                    // Role keys use the enum constant name, for example storage.role:TIMESHIFT.
                    String key = StringConcat.concatPair("storage.role:", role.name());
                    // Each role row's text comes from describeRole with the formatter's label for
                    // that role, and its CallbackTask carries the role.
                    String text = controller.describeRole(role, formatter.roleLabel(role));
                    CallbackTask action = new CallbackTask(controller, role, 0);
                    roleRows.add(new SettingsRow(key, text, action));
                }
                ArrayList rows = (ArrayList) CollectionsKt.plus(withAdd, roleRows);
                String title = controller.getString(R.string.library_storage);
                String detail = controller.getString(R.string.storage_page_detail);
                return new Page(title, detail, rows, true);
            }
            case 20: {
                Set settings = (Set) value;
                // The keys are tested in a fixed order and the first match alone decides the rows:
                // crash_reports, logo_approximate, pause_buffer_minutes, subtitle_mode,
                // startup_boot. Example: a set holding both subtitle_mode and startup_boot yields
                // only the subtitles.online row.
                Intrinsics.checkNotNullParameter((Object) settings, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.getClass();
                List rows;
                if (settings.contains("crash_reports")) {
                    // The help group gets five rows: send log, privacy, licences, update check and
                    // version, in that order.
                    ApiClient api = activity.getServices().api();
                    LogReport report = new LogReport(0);
                    Intrinsics.checkNotNullParameter(api, "api");
                    String sendLog = activity.getString(R.string.help_send_log);
                    Intrinsics.checkNotNullExpressionValue(sendLog, "getString(...)");
                    JobTask sendTask = new JobTask(25, activity, api, report);
                    SettingsRow sendRow = new SettingsRow("help.send_log", sendLog, sendTask);
                    String privacy = activity.getString(R.string.account_privacy);
                    Intrinsics.checkNotNullExpressionValue(privacy, "getString(...)");
                    MainActivityProvider privacyAction = new MainActivityProvider(25, activity);
                    SettingsRow privacyRow = new SettingsRow("help.privacy", privacy, privacyAction);
                    ExecutorService executor = UiHandler.executor;
                    // The version line combines a fixed version string with Android and the
                    // release from Build.VERSION.RELEASE.
                    String version = activity.getString(R.string.help_version, "0.3.54",
                            StringConcat.concatPair("Android ", Build.VERSION.RELEASE));
                    Intrinsics.checkNotNullExpressionValue(version, "getString(...)");
                    CacheFactory versionAction = new CacheFactory(1);
                    // The open-source licences of the libraries, as ScreenController2 lists them.
                    SettingsRow licensesRow = new SettingsRow("help.licenses", activity.getString(R.string.main_library_licenses_db69f6),
                            () -> { new ScreenController2(activity).handleOperation(SettingsOperation.LICENSES); return Unit.INSTANCE; });
                    // The licences and updates rows each build a new ScreenController2 only when
                    // their lambda runs, not while the list is built.
                    SettingsRow updatesRow = new SettingsRow("help.updates", activity.getString(R.string.update_check),
                            () -> { new ScreenController2(activity).handleOperation(SettingsOperation.CHECK_UPDATES); return Unit.INSTANCE; });
                    rows = ArraysKt.asList(new SettingsRow[]{sendRow, privacyRow, licensesRow, updatesRow, new SettingsRow("help.version", version, versionAction)});
                } else if (settings.contains("logo_approximate")) {
                    String logos = activity.getString(R.string.main_channel_logos_dd0768);
                    Intrinsics.checkNotNullExpressionValue(logos, "getString(...)");
                    // The logo, timeshift, subtitle and permission rows all use ActivityTask on
                    // the activity, differing only in codes 20, 21, 22, 23 and 25.
                    ActivityTask action = new ActivityTask(20, activity);
                    rows = CollectionsKt.listOf(new SettingsRow("logos.channels", logos, action));
                } else if (settings.contains("pause_buffer_minutes")) {
                    StorageController controller = activity.getStorageController();
                    // The timeshift row uses the same describeRole call as the storage page's role
                    // rows, but with the timeshift_storage label.
                    MediaCategory role = MediaCategory.TIMESHIFT;
                    String label = activity.getString(R.string.timeshift_storage);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    String text = controller.describeRole(role, label);
                    ActivityTask action = new ActivityTask(21, activity);
                    rows = CollectionsKt.listOf(new SettingsRow("timeshift.storage", text, action));
                } else if (settings.contains("subtitle_mode")) {
                    String subtitles = activity.getString(R.string.subtitle_search_title);
                    Intrinsics.checkNotNullExpressionValue(subtitles, "getString(...)");
                    ActivityTask action = new ActivityTask(22, activity);
                    rows = CollectionsKt.listOf(new SettingsRow("subtitles.online", subtitles, action));
                } else if (settings.contains("startup_boot")) {
                    String overlay = activity.getString(R.string.main_permission_to_open_automatically_c50500);
                    Intrinsics.checkNotNullExpressionValue(overlay, "getString(...)");
                    ActivityTask overlayAction = new ActivityTask(23, activity);
                    SettingsRow overlayRow = new SettingsRow("permission.overlay", overlay, overlayAction);
                    // The notifications row shows on or off text depending on whether the
                    // programme_reminders channel is enabled at the moment the rows are built.
                    String notifications = activity.getString(NotificationSettings.isChannelEnabled(activity, "programme_reminders")
                            ? R.string.notifications_setting_on : R.string.notifications_setting_off);
                    Intrinsics.checkNotNullExpressionValue(notifications, "getString(...)");
                    ActivityTask notificationsAction = new ActivityTask(25, activity);
                    rows = ArraysKt.asList(new SettingsRow[]{overlayRow, new SettingsRow("permission.notifications", notifications, notificationsAction)});
                } else {
                    // A set with none of the five keys gives an empty list, not null.
                    rows = EmptyList.INSTANCE;
                }
                return rows;
            }
            case 19: {
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                ChannelGuideView screen = activity.screen;
                // A null screen throws UninitializedPropertyAccessException naming screen, as in
                // modes 17 and 0; the throw null after it is never reached.
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                screen.showMessage(activity.describeError(error));
                return Unit.INSTANCE;
            }
            case 18: {
                Config config = (Config) value;
                // Returns whatever mergeConfig returns, without a null check on the value first.
                return ((ConfigMerger) this.receiver).mergeConfig(config);
            }
            case 17: {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                ChannelGuideView screen = activity.screen;
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                ChannelLookup lookup = screen.lookupChannel(name);
                // The lookup happens now, but the TaskRunner3 holding it is only returned, not
                // run.
                return new TaskRunner3(16, activity, lookup);
            }
            case 16: {
                String path = (String) value;
                Intrinsics.checkNotNullParameter(path, "p0");
                // Modes 16, 8 and 4 are identical: each returns openThumbnailData for the path
                // from the MovieLibrary receiver.
                return ((MovieLibrary) this.receiver).openThumbnailData(path);
            }
            case 14: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                // Unlike the default branch, the receiver here is the MainActivity itself rather
                // than an ActivityHolder2.
                MainActivity.connectServer((MainActivity) this.receiver, entry);
                return Unit.INSTANCE;
            }
            case 13: {
                ItemType type = (ItemType) value;
                Intrinsics.checkNotNullParameter(type, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                // The work is queued on the guide state as TaskRunner3(23, activity, type) instead
                // of being done immediately.
                activity.getGuideState().enqueue(new TaskRunner3(23, activity, type));
                return Unit.INSTANCE;
            }
            case 12: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                // Modes 12 and 11 both open details for the entry in the same way.
                activity.openDetails(entry);
                return Unit.INSTANCE;
            }
            case 11: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter((Object) entry, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.openDetails(entry);
                return Unit.INSTANCE;
            }
            case 10: {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                // The Boolean from hasLayer is returned boxed as the converter's Object result.
                return ((LayerHost) this.receiver).hasLayer(name);
            }
            case 9: {
                String id = (String) value;
                Intrinsics.checkNotNullParameter(id, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.clearIfPlaying(id);
                return Unit.INSTANCE;
            }
            case 8: {
                String path = (String) value;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MovieLibrary) this.receiver).openThumbnailData(path);
            }
            case 7: {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter((Object) channel, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.showChannelMenu2(channel);
                return Unit.INSTANCE;
            }
            case 6: {
                LibraryChange change = (LibraryChange) value;
                Intrinsics.checkNotNullParameter(change, "p0");
                ((ChangeDispatcher) this.receiver).dispatch(change);
                return Unit.INSTANCE;
            }
            case 5: {
                ParsedPayload payload = (ParsedPayload) value;
                Intrinsics.checkNotNullParameter(payload, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.getClass();
                Config descriptor = payload.descriptor;
                // The payload's descriptor is passed as loadChannelList's second argument and a
                // DispatchTask2 holding the payload as its first.
                activity.loadChannelList(new DispatchTask2(12, activity, payload), descriptor);
                return Unit.INSTANCE;
            }
            case 4: {
                String path = (String) value;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MovieLibrary) this.receiver).openThumbnailData(path);
            }
            case 3: {
                String message = (String) value;
                // The receiver here is the view itself, so no screen check is needed.
                Intrinsics.checkNotNullParameter(message, "p0");
                ((ChannelGuideView) this.receiver).showMessage(message);
                return Unit.INSTANCE;
            }
            case 2: {
                String id = (String) value;
                Intrinsics.checkNotNullParameter(id, "p0");
                return ((SourceRepository) this.receiver).getSource(id);
            }
            case 1: {
                String fileName = (String) value;
                Intrinsics.checkNotNullParameter(fileName, "p0");
                ((PlaylistImporter) this.receiver).getClass();
                // Lowercasing with Locale.ROOT makes the test case-insensitive and unaffected by
                // the device locale: Guide.ORBITLIST gives true, guide.m3u gives false.
                String lowerCase = fileName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return StringsKt.endsWith(lowerCase, ".orbitlist", false);
            }
            case 0: {
                // pickerWorking: the busy text shows while a picker's job runs; the task returned ends it.
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                ChannelGuideView screen = activity.screen;
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                screen.showMessage(name);
                // The lambda captures the non-null screen, so calling the task later hides the
                // message on that same view even if activity.screen changes.
                return (ResultTask) () -> {
                    screen.hideMessage();
                    return Unit.INSTANCE;
                };
            }
        }
    }

    /** The action rows of a settings group, by the keys it shows (mode 20). */
    public final java.util.List actionsFor(java.util.Set keys) {
        // Only a handler built with mode 20 returns a List here; with any other mode the cast of
        // its result can fail.
        return (java.util.List) convert(keys);
    }
}
