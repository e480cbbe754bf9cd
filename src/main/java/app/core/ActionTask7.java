package app.core;

import android.content.Context;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One-argument steps, by kind. Storage places: 26 saves an edited place, 27 adds a place to the
 * registry state, 29 checks and saves a document folder under the name typed for it, 0 reads one
 * page of a backup folder tree. Backups: 2 writes an encrypted backup into a picked folder, 8 cuts
 * a playlist file into backup parts, 12 writes one source as an encrypted playlist exchange file,
 * 21 shows a page of a storage folder to pick a playlist from. Media servers: 16 reopens the
 * server form with a sign-in error, 17 signs in with the typed user and password. 15 refreshes
 * the guide after a recording mark changed. Kind 4 is in ActionTask7Unreached.
 */
public final class ActionTask7 implements Converter {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionTask7(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ActionTask7(int kind, Object first, Object second, Object third, Object fourth) {
        this(first, second, third, fourth, kind);
    }

    @Override
    public final Object convert(Object value) {
        try {
            switch (this.kind) {
                case 0: {
                    // A page of the folder tree: only backup files are listed beside the folders.
                    BackupService manager = (BackupService) this.first;
                    RecordingDestination destination = (RecordingDestination) this.second;
                    List folders = (List) this.third;
                    String cursor = (String) this.fourth;
                    Intrinsics.checkNotNullParameter((ProgressReporter) value, "it");
                    BackupFolders sessions = manager.downloader;
                    return sessions.readPage(destination, folders, cursor,
                            new ActionDispatcher2(1, sessions.owner, BackupSessionManager.class, "isBackupFile", "isBackupFile(Ljava/lang/String;)Z", 0, 0, 6));
                }
                case 2: {
                    BackupManager backup = (BackupManager) this.first;
                    RecordingDestination destination = (RecordingDestination) this.second;
                    List folders = (List) this.third;
                    char[] password = (char[]) this.fourth;
                    Converter progress = (Converter) value;
                    return backup.backupStore.exportEncryptedWithProgress(destination, folders, password, progress);
                }
                case 8:
                    return cutFileParts((InputStream) value);
                case 12:
                    return writeExchangeFile((HttpSession) value);
                case 15: {
                    MainActivity activity = (MainActivity) this.first;
                    Object layer = this.second;
                    ((Boolean) value).booleanValue();
                    ChannelGuideView screen = activity.screen;
                    // Only the layer that asked is redrawn, and only while it is still on top.
                    if (screen != null && screen.getLayers().getTopLayer() == layer) {
                        screen.refresh();
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    MediaServerController controller = (MediaServerController) this.first;
                    ServerType type = (ServerType) this.second;
                    Config existing = (Config) this.third;
                    AcceptedUser typed = (AcceptedUser) this.fourth;
                    // The form opens again with what was typed and the error under the name.
                    controller.showServerForm(type, existing, typed, (String) value);
                    return Unit.INSTANCE;
                }
                case 17: {
                    Config config = (Config) this.first;
                    MediaServerController controller = (MediaServerController) this.second;
                    Wrapper form = (Wrapper) this.third;
                    ResultTask dismiss = (ResultTask) this.fourth;
                    List values = (List) value;
                    Intrinsics.checkNotNullParameter(values, "values");
                    String username = StringsKt.trim((String) values.get(0)).toString();
                    String password = (String) values.get(1);
                    if (username.length() == 0 || password.length() == 0) {
                        return controller.getString2(R.string.media_server_password_again);
                    }
                    Config signedIn = Config.copy(config, null, null, null, null, username, password, null, null, null, null, null, null, null, null, null, false, 262047);
                    Object dialog = form.value;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    return controller.signInServer(signedIn, config, (android.app.Dialog) dialog, dismiss, new ActionTask7(config, controller, dismiss, null, 18));
                }
                case 18: {
                    // A failed sign-in asks again, with the error.
                    Config config = (Config) this.first;
                    MediaServerController controller = (MediaServerController) this.second;
                    controller.showSignInForm(config, (String) value, (ResultTask) this.third);
                    return Unit.INSTANCE;
                }
                case 21:
                    return showFolderPage((PageData) value);
                case 26: {
                    RecordingStore store = (RecordingStore) this.first;
                    RecordingDestination destination = (RecordingDestination) this.second;
                    String name = (String) this.third;
                    String id = (String) this.fourth;
                    Intrinsics.checkNotNullParameter((ProgressReporter) value, "it");
                    // The place must answer before it is saved, as when it was added.
                    store.store.checkStorage(destination, true);
                    StorageState saved = (StorageState) store.edits.runWithTimeout(10000L,
                            () -> store.store.copy().update(new ActionDispatcher3(27, id, name, destination)));
                    return saved.findPlaceById(id);
                }
                case 27: {
                    RecordingDestination destination = (RecordingDestination) this.second;
                    Wrapper result = (Wrapper) this.third;
                    String name = (String) this.fourth;
                    StorageState state = (StorageState) value;
                    Intrinsics.checkNotNullParameter(state, "state");
                    Pair added = state.addPlace(name, destination, new TaskRunnable7(0, StorageRegistry.idGenerator, StoragePlaces.class, "newId", "newId()Ljava/lang/String;", 0, 0, 18));
                    result.value = added.getSecond();
                    return added.getFirst();
                }
                default: {
                    StorageController controller = (StorageController) this.first;
                    RecordingDestination destination = (RecordingDestination) this.second;
                    StorageTarget target = (StorageTarget) this.third;
                    Converter setup = (Converter) this.fourth;
                    List values = (List) value;
                    Intrinsics.checkNotNullParameter(values, "values");
                    String name = StringsKt.trim((String) values.get(0)).toString();
                    if (name.length() == 0) {
                        return controller.text(R.string.form_name);
                    }
                    // A check that fails opens the name form again with the name typed.
                    controller.verifyStorage(null, name, destination, target, setup, () -> {
                        showNameForm(controller, destination, target, setup, name);
                        return Unit.INSTANCE;
                    });
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** The form that names a document folder before it is checked and saved (kind 29). */
    public static void showNameForm(StorageController controller, RecordingDestination destination, StorageTarget target, Converter setup, String name) {
        ResultUtils.showForm(controller.context, controller.text(R.string.storage_add_system_folder),
                CollectionsKt.listOf(new FormField(124, controller.text(R.string.form_name), name, null, false)),
                controller.text(R.string.storage_check_and_save), false, new ActionTask7(controller, destination, target, setup, 29), 16);
    }

    /**
     * Kind 8: the playlist file of a source as "file-part" records of at most 32 KiB each, counted
     * in the part counter.
     */
    private Object cutFileParts(InputStream input) throws IOException {
        Converter sink = (Converter) this.first;
        SourceSummary summary = (SourceSummary) this.third;
        IntBox parts = (IntBox) this.fourth;
        String sourceId = summary.config.getId();
        byte[] buffer = new byte[32768];
        while (true) {
            int filled = 0;
            while (filled < buffer.length) {
                int read = input.read(buffer, filled, buffer.length - filled);
                if (read < 0) {
                    break;
                }
                filled += read;
            }
            if (filled == 0) {
                break;
            }
            byte[] content = Arrays.copyOf(buffer, filled);
            try {
                Pair index = new Pair("index", parts.value);
                Pair bytes = new Pair("bytes", Base64.getEncoder().encodeToString(content));
                sink.convert(DatabaseRecordReader.entryOf("file-part", sourceId, MapsKt.mapOf(index, bytes)));
            } finally {
                Arrays.fill(content, (byte) 0);
            }
            parts.value++;
            if (filled < buffer.length) {
                break;
            }
        }
        Arrays.fill(buffer, (byte) 0);
        return Unit.INSTANCE;
    }

    /**
     * Kind 12: the source, its channels (for M3U) and its playlist file, encrypted with the
     * password as "NAME.orbitlist" in the folder. Returns the file name.
     */
    private Object writeExchangeFile(HttpSession directory) {
        Config config = (Config) this.first;
        List channels = (List) this.second;
        byte[] file = (byte[]) this.third;
        char[] password = (char[]) this.fourth;
        Codec codec = SourceResolver.gsonInstance;
        JsonObject json = new JsonObject();
        json.addString("format", "orbitai.tv/playlist");
        json.addProperty("version", 1);
        json.add("source", codec.toTree(config));
        if (config.getKind() == ServerType.M3U) {
            json.add("channels", codec.toTree(channels));
        }
        if (file != null) {
            json.addString("file", Base64.getEncoder().encodeToString(file));
        }
        String base = config.getName().replace('/', '_').replace('\\', '_').replace('\0', '_').trim();
        if (base.length() == 0 || base.equals(".") || base.equals("..")) {
            base = "playlist";
        }
        base = StringsKt.take(base, 100);
        String name = base + ".orbitlist";
        for (int n = 2; directory.openFile(name) != null; n++) {
            name = base + " (" + n + ").orbitlist";
        }
        MiscUtils.writeBackup(directory, name, new ActionRouter(25, password, json));
        return name;
    }

    /**
     * Kind 21: a page of a folder in a storage place. Folders open the next level, playlist files
     * are imported, and a further page is offered while the listing goes on.
     */
    private Object showFolderPage(PageData page) {
        PlaylistFilePicker manager = (PlaylistFilePicker) this.first;
        List path = (List) this.second;
        RecordingDestination destination = (RecordingDestination) this.third;
        Context context = manager.context;
        ArrayList options = new ArrayList();
        for (Object item : page.items) {
            RecordingEntry entry = (RecordingEntry) item;
            String label = entry.directory ? entry.name + "/" : entry.name;
            options.add(new Pair(label, (ResultTask) () -> new SubtitleTask(entry, manager, destination, path, 26).call()));
        }
        if (page.next != null) {
            String next = page.next;
            options.add(new Pair(manager.getText(R.string.personal_load_more), (ResultTask) () -> {
                manager.runJob(new DialogCallback(next, null, manager, destination, path, 11), StringResourceIds.backup_network_error,
                        new ActionTask7(manager, path, destination, null, 21));
                return Unit.INSTANCE;
            }));
        }
        String message = options.isEmpty() ? manager.getText(manager.emptyMessageRes) : null;
        DeviceUtils.showSheet(context, manager.getText(manager.titleRes), options, message, 0, null, "storage-folder", null, null, null, null, null, null, 0);
        return Unit.INSTANCE;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
