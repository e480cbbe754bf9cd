package app.core;

import bg.orbit.tv.MainActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

/**
 * One deferred action whose kind picks the body in call(); first, second and third hold that
 * body's arguments, in the order each creation site passes them.
 */
public final class ActionRunner4 implements ResultTask {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunner4(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 5: {
                // After the parental gate: the catalogue of the picked source for films or series.
                MainActivity activity = (MainActivity) this.first;
                activity.openCatalog((ItemType) this.second, (String) this.third);
                return Unit.INSTANCE;
            }
            case 12: {
                // Worker side of a source edit (PlaylistMenuAction): the patch applied to the stored source.
                MainActivity activity = (MainActivity) this.first;
                String sourceId = (String) this.second;
                ConfigMerger patch = (ConfigMerger) this.third;
                return activity.getOptionsStore().update(sourceId, config -> patch.mergeConfig((Config) config));
            }
            case 13: {
                // Worker side of an archive day (DispatchFunction2 kind 5): the channel's programmes of that day, as the
                // guide's channel view loads a day (fetched from the source unless cached and fresh).
                MainActivity activity = (MainActivity) this.first;
                Channel channel = (Channel) this.second;
                ArchiveDay day = (ArchiveDay) this.third;
                java.time.ZoneId zone = java.time.ZoneId.systemDefault();
                GuideQuery query = new GuideQuery(new SourceChannelKey(channel.getSourceId(), channel.getId()),
                        java.time.Instant.ofEpochMilli(day.startMillis).atZone(zone).toLocalDate(), zone, 0L);
                return new ReminderController(activity).loadQuery(query, false, new LoadCancelCheck(new AtomicBoolean())).programmes;
            }
            case 16: {
                // Library licences sheet: the licence text shipped in the assets, under its title.
                MainActivity activity = (MainActivity) this.first;
                String fileName = (String) this.second;
                String title = (String) this.third;
                MainActivity.fetchChannel(activity, () -> readAsset(activity, fileName), text -> {
                    DeviceUtils.showSheet(activity, title, CollectionsKt.emptyList(), (String) text, 0, null, null, null, null, null, null, null, null, 8188);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }
            case 18: {
                // Entry sheet: adds the entry to the watchlist or removes it, as the item's label says.
                MainActivity activity = (MainActivity) this.first;
                CatalogItem entry = (CatalogItem) this.second;
                WatchlistLabel toggle = (WatchlistLabel) this.third;
                WatchlistStore watchlist = activity.getServices().catalogue().watchlist;
                MainActivity.fetchChannel(activity, () -> watchlist.setWatchlisted(entry, toggle.getAdd()), changed -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 19: {
                // Retry offered with a source's load error: loads that source again.
                MainActivity activity = (MainActivity) this.first;
                Config config = (Config) this.third;
                activity.loadSource(config.getId());
                return Unit.INSTANCE;
            }
            case 20: {
                // Group name form: the channel's group gets the new label for the viewer.
                MainActivity activity = (MainActivity) this.first;
                Channel channel = (Channel) this.second;
                String name = (String) this.third;
                activity.getSettings().getChannelAccess().updateGroup(channel.getSourceId(), channel.getGroup(), name, null, null, RequestAudience.VIEWER, "");
                return Unit.INSTANCE;
            }
            case 22: {
                // MAG editor save: the profile values patched into the stored source.
                MainActivity activity = (MainActivity) this.first;
                Config config = (Config) this.second;
                Map values = (Map) this.third;
                return activity.getOptionsStore().update(config.getId(), stored -> MagProfiles.applyPatch((Config) stored, values));
            }
            case 23: {
                // "System folder once" for an export: this runner waits in recorderState for the
                // folder the picker returns (ActivityResultHandler), then the picker is launched.
                MainActivity activity = (MainActivity) this.first;
                activity.recorderState = this;
                ((DispatchTask11) this.third).call();
                return Unit.INSTANCE;
            }
            case 25: {
                // Background step of a media server sign-in; its outcome goes to handleSaveResult.
                MediaServerController controller = (MediaServerController) this.first;
                return controller.signIn((Config) this.second, (Config) this.third);
            }
            case 27: {
                // "Add as new" for a server already saved under another identity.
                MediaServerController controller = (MediaServerController) this.third;
                controller.addAsNew((Config) this.first, (ServerIdentity) this.second);
                return Unit.INSTANCE;
            }
            case 28: {
                // The movie folder screen stopped: its scan is cancelled, and the controller drops
                // the screen if it is still the current one.
                AtomicBoolean cancelled = (AtomicBoolean) this.first;
                MovieFoldersController controller = (MovieFoldersController) this.second;
                Wrapper dialogRef = (Wrapper) this.third;
                cancelled.set(true);
                if (controller.dialog == dialogRef.value) {
                    controller.dialog = null;
                }
                return Unit.INSTANCE;
            }
            case 29: {
                // Worker side of the add film folder form: the folder named on the storage place picked.
                MovieFoldersController controller = (MovieFoldersController) this.first;
                RecordingStore store = (RecordingStore) controller.prefs.delegate;
                Tasks.await(store.createFolder(java.util.UUID.randomUUID().toString(), (String) this.second, (String) this.third, null), new ValueSupplier2(1));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionRunner4 kind " + this.kind);
        }
    }

    /** The asset's text, read as UTF-8. */
    private static String readAsset(MainActivity activity, String name) {
        try (InputStream stream = activity.getAssets().open(name)) {
            return TextStreamsKt.readText(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
