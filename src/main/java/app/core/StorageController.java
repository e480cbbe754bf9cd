/*
 * Runs the storage settings screens: it builds the add menu, the per-place sheet, and the rename
 * and SMB/NFS edit forms, and wires their actions to helper objects that are handed this
 * controller. Storage work goes through runAsync, which queues it on this controller's own
 * single-thread executor, so steps run one after another in submission order, each with a success
 * converter and an error converter. Loaded settings are kept in settings; refresh and
 * formatRoleValue keep them current through refreshNeeded and the refreshing guard. After close,
 * runAsync drops new work and the executor is shut down.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import bg.orbit.tv.R;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class StorageController implements Closeable {
    /**
     * Roles the storage screens list: the base roles with EXPORT appended at the end.
     */
    public static final ArrayList roles = (ArrayList) CollectionsKt.plus(MediaCategory.baseRoles(), MediaCategory.EXPORT);

    public final ActionContext context;
    public final RecordingStore storage;
    public final MainActivityCallback notifier;
    public final Function0 systemFolderSource;
    public final ActionTask10 formFactory;
    public final Function0 fallbackSource;
    public final Function0 logoManager;
    /**
     * One worker thread per controller, so queued storage steps never overlap and finish in the
     * order they were queued.
     */
    public final ExecutorService executor;
    /**
     * refresh only starts a run when it can switch this from false to true, so calls made while it
     * is true start nothing.
     */
    public final AtomicBoolean refreshing;
    public final StorageTextFormatter formatter;
    /**
     * Null until loaded; formatRoleValue treats null as not loaded yet and returns the plain
     * label.
     */
    public Overview settings;
    public boolean pending;
    /**
     * When true, formatRoleValue starts a refresh even though settings exist; refresh clears it
     * before deciding whether to run.
     */
    public boolean refreshNeeded;
    public ActionDispatcher3 pendingDialog;
    /**
     * Volatile so a close on one thread is seen by runAsync on any other thread.
     */
    public volatile boolean closed;

    /**
     * Only storage is checked for null; the other collaborators are stored as given. The executor
     * is created here, so each controller owns a worker thread until close.
     */
    public StorageController(ActionContext context, RecordingStore storage, MainActivityCallback notifier, Function0 systemFolderSource, ActionTask10 formFactory, Function0 fallbackSource, Function0 logoManager) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.context = context;
        this.storage = storage;
        this.notifier = notifier;
        this.systemFolderSource = systemFolderSource;
        this.formFactory = formFactory;
        this.fallbackSource = fallbackSource;
        this.logoManager = logoManager;
        this.executor = Executors.newSingleThreadExecutor();
        this.refreshing = new AtomicBoolean(false);
        this.formatter = new StorageTextFormatter(context);
    }

    /**
     * Wires the task the same way as execute: success goes to onSuccess and failure to a
     * StorageStateHandler in mode 3.
     */
    public static void runTask(StorageController controller, ResultTask task, Converter onSuccess) {
        controller.runAsync(task, onSuccess, new StorageStateHandler(controller, 3));
    }

    /**
     * Builds two or three entries: SMB (AddServerAction mode 0), NFS (mode 1), and, when a picker
     * task is available, the system folder. Each action carries use and onReady, so whichever
     * entry is picked reports back through the same onReady.
     */
    public final void showAddMenu(StorageTarget use, Converter onReady) {
        String smbLabel = text(R.string.storage_kind_smb);
        AddServerAction smbAction = new AddServerAction(this, use, onReady, 0);
        Pair smbItem = new Pair(smbLabel, smbAction);
        String nfsLabel = text(R.string.storage_kind_nfs);
        AddServerAction nfsAction = new AddServerAction(this, use, onReady, 1);
        Pair nfsItem = new Pair(nfsLabel, nfsAction);
        // The source is asked anew each time the menu opens, so the system folder entry can appear
        // or vanish between openings.
        ResultTask systemFolder = (ResultTask) systemFolderSource.invoke();
        Pair folderItem;
        if (systemFolder != null) {
            String folderLabel = text(R.string.storage_add_system_folder);
            TaskRunner6 folderAction = new TaskRunner6(this, use, systemFolder, onReady, 4);
            folderItem = new Pair(folderLabel, folderAction);
        } else {
            folderItem = null;
        }
        // The system folder entry is left out when no picker is available.
        ArrayList items = (ArrayList) ArraysKt.filterNotNull(new Pair[]{smbItem, nfsItem, folderItem});
        String hint = text(R.string.storage_usb_hint);
        // The USB hint is shown with the menu whatever entries it holds.
        DeviceUtils.showMenu(context, R.string.storage_add_title, items, hint, null, null, null, 504);
    }

    /**
     * After close the task is dropped without a word: neither onSuccess nor onError is called.
     * Otherwise a TaskRunner5 wrapping the task and both converters is queued behind any earlier
     * steps.
     */
    public final void runAsync(
            final ResultTask task,
            final Converter onSuccess,
            final Converter onError
    ) {
        if (closed) return;

        executor.execute(new TaskRunner5(
                task,
                StorageController.this,
                onSuccess,
                onError,
                16
        ));
    }

    /**
     * Runs a storage step off the main thread, as runAsync does; a failure shows its message through the notifier.
     */
    /** The same as execute, under the name the storage picker's place step uses. */
    public static void dispatch(StorageController controller, ResultTask task, Converter onResult) {
        execute(controller, task, onResult);
    }

    public static void execute(StorageController controller, ResultTask task, Converter onResult) {
        controller.runAsync(task, onResult, new StorageStateHandler(controller, 3));
    }

    /**
     * Runs a place check off the main thread: onResult gets the check's answer and onError its
     * failure, both on the main thread, as with runAsync.
     */
    public final void runChecks(ResultTask check, Converter onResult, Converter onError) {
        runAsync(check, onResult, onError);
    }

    @Override
    public final void close() {
        // closed is set before shutting down so that later runAsync calls return early instead of
        // reaching the stopped executor; shutdownNow tries to interrupt the running step and
        // discards queued ones, whose converters then never run.
        closed = true;
        executor.shutdownNow();
    }

    /**
     * Runs the connect step for use in the background; its result goes to a CallbackRouter that
     * holds name, onDone and onReady, and a failure goes to a StorageStateHandler in mode 0. name
     * and onDone may be null, as addForRole passes no onDone; use must not be null.
     */
    public final void connectStorage(final String name, final StorageTarget use, final ResultTask onDone, final Function2 onReady) {
        Intrinsics.checkNotNullParameter(use, "use");

        final DispatchTask11 dispatchTask111 = new DispatchTask11(14, this, use);
        final StorageStateHandler errorHandler = new StorageStateHandler(this, 0);

        final CallbackRouter callbackRouter = new CallbackRouter(onDone, StorageController.this, name, onReady, use, 10);

        runAsync(
            dispatchTask111,
            callbackRouter,
            errorHandler
        );
    }

    /**
     * Shows one place as a sheet titled with its name and offering three actions: check, then
     * rename or edit, then remove. The check action carries status so it can be shown again with
     * the new result.
     */
    public final void showPlaceMenu(final StoragePlace place, String status, String details) {
        String messageText =
                text(R.string.storage_check);
        BackgroundTask callback =
                new BackgroundTask(22, this, place, status);
        Pair pair = new Pair(
                messageText,
                callback
        );
        MediaSourceType kind = place.getDestination().getKind();
        MediaSourceType document = MediaSourceType.DOCUMENT;

        Pair menu1;
        // Document places get the rename label with action mode 1; every other kind gets the edit
        // label with mode 2.
        if (kind == document) {
            messageText =
                    text(R.string.storage_rename);
            PlaceMenuAction action =
                    new PlaceMenuAction(this, place, 1);
            menu1 = new Pair(
                    messageText,
                    action
            );
        } else {
            messageText =
                    text(R.string.storage_edit);
            PlaceMenuAction action =
                    new PlaceMenuAction(this, place, 2);
            menu1 = new Pair(
                    messageText,
                    action
            );
        }

        String name =
                text(R.string.storage_remove);
        PlaceMenuAction removeCallback =
                new PlaceMenuAction(this, place, 3);

        // All three pairs are non-null here, so the filter keeps three entries in order: check,
        // rename or edit, remove.
        ArrayList items =
                (ArrayList) ArraysKt.filterNotNull(
                        new Pair[]{
                                pair,
                                menu1,
                                new Pair(name, removeCallback)
                        }
                );

        String location;
        // A document place is shown by its destination name, any other kind by its root path.
        if (place.getDestination().getKind() == document) {
            location =
                    MiscUtils.getDestinationName(place.getDestination());
        } else {
            location =
                    place.getDestination().getRoot();
        }

        // Null status or details lines are dropped and the rest joined by newlines; e.g. status
        // "Online" with details null gives two lines, the destination text and location joined by
        // " · ", then "Online".
        String z = CollectionsKt.joinToString(ArraysKt.filterNotNull(
                        new String[]{
                                Texts.concat(
                                        formatter.formatDestination(place.getDestination()),
                                        " \u00b7 ",
                                        location
                                ),
                                status,
                                details
                        }
                ), "\n", "", "", -1, "...", null);

        String title = place.getName();

        DeviceUtils.showSheet(
                context,
                title,
                items,
                z,
                0,
                null,
                "storage:place",
                null,
                null,
                null,
                null,
                null,
                null,
                8152
        );
    }

    /**
     * refreshNeeded is cleared even when a refresh is already running, so a stale mark raised
     * during a run is absorbed by that run. Success goes to a StorageStateHandler in mode 1 and
     * failure to one in mode 2.
     */
    public final void refresh() {
        refreshNeeded = false;
        if (refreshing.compareAndSet(false, true)) {
            runAsync(new RefreshTask(this, 0), new StorageStateHandler(this, 1), new StorageStateHandler(this, 2));
        }
    }

    /**
     * One field, prefilled with the current name; saving is handled by a PlaceActionHandler in
     * mode 0 for this place.
     */
    public final void showRenameDialog(StoragePlace place) {
        String title = text(R.string.storage_rename);
        List fields = CollectionsKt.listOf(
                new FormField(
                        124,
                        text(R.string.form_name),
                        place.getName(),
                        null,
                        false
                )
        );
        String saveLabel = text(R.string.form_save);

        PlaceActionHandler action = new PlaceActionHandler(this, place, 0);
        ResultUtils.showForm(
                context,
                title,
                fields,
                saveLabel,
                false,
                action,
                16
        );
    }

    /**
     * LOGOS hands off to logoManager and returns without connecting storage. RECORDINGS and
     * TIMESHIFT have their own labels; every other role, EXPORT included, gets the export label.
     * The role's target then goes to connectStorage with no onDone, and the result comes back
     * through a DispatchFunction2 that holds the role.
     */
    public final void addForRole(MediaCategory role) {
        Intrinsics.checkNotNullParameter(role, "role");
        if (role == MediaCategory.LOGOS) {
            logoManager.invoke();
            return;
        }

        int labelRes;
        switch (role) {
            case RECORDINGS:
                labelRes = R.string.main_destination_for_new_recordings_fd4045;
                break;
            case TIMESHIFT:
                labelRes = R.string.timeshift_storage;
                break;
            default:
                labelRes = R.string.storage_role_export;
                break;
        }

        String label = text(labelRes);

        StorageTarget target = RoleLookup.forRole(role);

        DispatchFunction2 callback = new DispatchFunction2(13, this, role);

        connectStorage(label, target, null, callback);
    }

    /**
     * settings is read once into a local so the null check and the lookup use the same snapshot
     * even if a refresh replaces it. A missing or stale snapshot starts a refresh, but a stale one
     * is still used for this call. Example: with settings null the call starts a refresh and
     * returns value unchanged; once loaded, it returns the settings_value_label text with value
     * and the role's folder as arguments.
     */
    public final String formatRoleValue(final MediaCategory role, String value) {
        Intrinsics.checkNotNullParameter(role, "role");
        final Overview overview = this.settings;
        if (overview == null || this.refreshNeeded) {
            this.refresh();
        }
        if (overview == null) {
            return value;
        }
        final TimeshiftSettings destination = overview.stateFor(role).folder;
        return this.text(R.string.settings_value_label, value, this.formatter.formatFolder(destination));
    }

    /**
     * Resolves the string resource through the context, filling any format placeholders with args
     * in order.
     */
    public final String text(int id, Object... args) {
        return context.getString(id, Arrays.copyOf(args, args.length));
    }

    /** text without format arguments, under the name the address validator uses. */
    public final String getString(int id) {
        return text(id);
    }

    /**
     * A free-space amount as the storage screens show it: short units in the device locale, e.g.
     * about 1_288_490_188 bytes read as "1.2 GB".
     */
    public final String free(long bytes) {
        String size = android.text.format.Formatter.formatShortFileSize(this.context, bytes);
        // Fails fast if the platform formatter ever returns null.
        Intrinsics.checkNotNullExpressionValue(size, "formatShortFileSize(...)");
        return size;
    }

    /**
     * Shows the checking message at once, then runs the check for place and destination in the
     * background. A result goes to a VerifyResultHandler holding onMissing; a failure goes to an
     * ActionHandler2 holding onMounted.
     */
    public final void verifyStorage(StoragePlace place, String name, RecordingDestination destination, StorageTarget use, Converter onMissing, ResultTask onMounted) {
        final String checking =
                text(R.string.storage_checking);
        notifier.showMessage(checking);
        final DialogCallback action =
                new DialogCallback(place, this, name, destination, use, 14);
        final VerifyResultHandler onSuccess =
                new VerifyResultHandler(this, onMissing, 1);
        final ActionHandler2 onError =
                new ActionHandler2(21, this, onMounted);

        runAsync(action, onSuccess, onError);
    }

    /**
     * Opens the SMB or NFS form for place, or for a new entry when place is null. A non-null
     * values list is used as given and must hold five strings for SMB or four for NFS, in field
     * order, or the index reads below throw; when values is null the fields are filled from place.
     */
    public final void showEditForm(final MediaSourceType target, final StoragePlace place, StorageTarget use, Converter onSave, List values) {
        boolean smb;
        List editorValues;
        List fields;
        String title;
        // Any target other than SMB, null included, gets the NFS form.
        smb = target == MediaSourceType.SMB ? true : false;
        // With no place every prefilled value falls back to an empty string, or to 65534 for the
        // NFS ids.
        RecordingDestination destination = place != null ? place.getDestination() : null;
        if (values == null) {
            if (smb) {
                String name = place != null ? place.getName() : null;
                if (name == null) {
                    name = "";
                }

                SmbCredentials smb2 = destination != null ? destination.getSmb() : null;

                String share = smb2 != null ? smb2.getShare() : null;
                if (share == null) {
                    share = "";
                }

                SmbCredentials smb3 = destination != null ? destination.getSmb() : null;

                String domain = smb3 != null ? smb3.getDomain() : null;
                if (domain == null) {
                    domain = "";
                }

                SmbCredentials smb4 = destination != null ? destination.getSmb() : null;

                String user = smb4 != null ? smb4.getUser() : null;
                if (user == null) {
                    user = "";
                }

                String password = null;
                if (destination != null) {
                    SmbCredentials smb5 = destination.getSmb();
                    if (smb5 != null) {
                        password = smb5.getPassword();
                    }
                }
                if (password == null) {
                    password = "";
                }

                // SMB values are kept in field order: name, share, domain, user, password.
                editorValues = CollectionsKt.listOf(
                    new String[]{name, share, domain, user, password}
                );

            } else {
                String name2 = place != null ? place.getName() : null;
                if (name2 == null) {
                    name2 = "";
                }

                String server = null;

                if (destination != null) {
                    NfsDestination nfsDestination = destination.getNfs();
                    if (nfsDestination != null) {
                        server = nfsDestination.getAddress();
                    }
                }

                if (server == null) {
                    server = "";
                }

                NfsDestination nfsDestination2 = destination != null ? destination.getNfs() : null;

                // 65534 is the "nobody" id used when no NFS settings exist yet.
                int uidNum = nfsDestination2 != null ? nfsDestination2.getUid() : 65534;
                // The id is kept as text because form fields hold strings; e.g. no NFS settings
                // gives "65534".
                String uid = String.valueOf(uidNum);

                NfsDestination nfsDestination3 = destination != null ? destination.getNfs() : null;

                // The group id falls back to the same value as the user id.
                int gidNum = nfsDestination3 != null ? nfsDestination3.getGid() : 65534;
                String gid = String.valueOf(gidNum);

                // NFS values are kept in field order: name, server address, uid, gid.
                editorValues = CollectionsKt.listOf(
                    new String[]{name2, server, uid, gid}
                );
            }
        } else {
            editorValues = values;
        }

        if (smb) {
            // Indices 0 to 4 match the order of the SMB values built above; the password field
            // uses a different type code from the other four.
            fields = CollectionsKt.listOf(new FormField[]{
                new FormField(
                    124,
                    this.text(R.string.form_name),
                    (String) editorValues.get(0),
                    null,
                    false
                ),

                new FormField(
                    124,
                    this.text(R.string.main_address_smb_server_share_2e3a9f),
                    (String) editorValues.get(1),
                    null,
                    false
                ),

                new FormField(
                    124,
                    this.text(R.string.main_domain_8f6d97),
                    (String) editorValues.get(2),
                    null,
                    false
                ),

                new FormField(
                    124,
                    this.text(R.string.main_username_f8d6f2),
                    (String) editorValues.get(3),
                    null,
                    false
                ),

                new FormField(
                    120,
                    this.text(R.string.main_password_530f1c),
                    (String) editorValues.get(4),
                    null,
                    false
                )
            });
        } else {
            // Indices 0 to 3 match the NFS values built above; the uid and gid fields differ from
            // the text fields in both type code and the final flag.
            fields = CollectionsKt.listOf(new FormField[]{
                new FormField(
                    124,
                    this.text(R.string.form_name),
                    (String) editorValues.get(0),
                    null,
                    false
                ),

                new FormField(
                    124,
                    this.text(R.string.main_address_nfs_server_export_3a92e0),
                    (String) editorValues.get(1),
                    null,
                    false
                ),

                new FormField(
                    116,
                    this.text(R.string.storage_uid),
                    (String) editorValues.get(2),
                    null,
                    true
                ),

                new FormField(
                    116,
                    this.text(R.string.storage_gid),
                    (String) editorValues.get(3),
                    null,
                    true
                )
            });
        }

        int titleRes;

        if (smb) {
            titleRes = R.string.storage_smb_title;
        } else {
            titleRes = R.string.storage_nfs_title;
        }

        title = this.text(titleRes);
        String submit = this.text(R.string.storage_check_and_save);

        // Checking and saving happen in the validator, which gets the SMB flag, the place (null
        // when adding), use, onSave and target.
        ServerAddressValidator validator =
            new ServerAddressValidator(smb, this, place, use, onSave, target);

        ResultUtils.showForm(
            this.context,
            title,
            fields,
            submit,
            false,
            validator,
            16
        );
    }

    /** formatRoleValue, under the settings pages' name for it: the label with the role's folder. */
    public final String describeRole(MediaCategory role, String label) {
        return formatRoleValue(role, label);
    }

    /** Lets the user pick where the role's files go, as the settings screen's storage entries do. */
    public final void openCategory(MediaCategory role) {
        addForRole(role);
    }
}
