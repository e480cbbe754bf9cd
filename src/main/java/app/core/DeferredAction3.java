/*
 * Runs one of six deferred actions chosen by kind, reusing six untyped slots whose meaning changes
 * per kind. The actions are a premium-email dialog, an account dialog, cancelling or stopping a
 * recording or reminder, saving a movie folder, updating a storage place and moving its folders,
 * and opening a storage edit form. Each branch casts the slots to the types it needs, so the
 * constructor arguments must match the kind or a ClassCastException follows. Kind 3, and kind 4
 * when the destination changes, dispatch a LibraryChange carrying FilmsChangedEvent. Only kind 2
 * returns a TaskResult; every other kind returns Unit.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.app.Dialog;
import android.content.Context;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class DeferredAction3 implements ResultTask {

    public final int kind;
    public final Object session;
    public final Object source;
    public final Object extra;
    public final Object context;
    public final Object target;
    public final Object callback;

    /**
     * The argument order differs from the field order. Each value is stored by name, and each
     * branch reads the fields by name, so callers must place every argument in the slot the chosen
     * kind casts.
     */
    public DeferredAction3(Object context, Object session, Object target, Object source, Object extra, Object callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.session = session;
        this.target = target;
        this.source = source;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final Object call() {

        switch (kind) {
            case 0: {
                Context ctx = (MainActivity) context;
                AuthManager authManager = (AuthManager) session;
                EntitlementManager entitlements = (EntitlementManager) target;
                PurchaseRestorer restorer = (PurchaseRestorer) source;
                PremiumFeature feature = (PremiumFeature) extra;
                PremiumOffer offer = (PremiumOffer) callback;

                // Builds an email prompt with a single text field. On submit, an ExportJob of kind
                // 3 receives the activity, the auth, entitlement and restore managers, the feature
                // and the offer.
                String pinLabel =
                        ctx.getString(R.string.premium_email_before_payment);

                Intrinsics.checkNotNullExpressionValue(pinLabel, "getString(...)");

                String hint =
                        ctx.getString(R.string.premium_account_email);

                Intrinsics.checkNotNullExpressionValue(hint, "getString(...)");

                FormField emailField =
                        new FormField(126, hint, null, null, false);

                List fields = CollectionsKt.listOf(emailField);

                String continueLabel =
                        ctx.getString(R.string.account_continue);

                Intrinsics.checkNotNullExpressionValue(continueLabel, "getString(...)");

                ExportJob submit =
                        new ExportJob(
                                ctx,
                                authManager,
                                entitlements,
                                restorer,
                                feature,
                                offer,
                                3
                        );

                Dialog newDialog =
                        ResultUtils.createDialog(
                                ctx,
                                pinLabel,
                                fields,
                                continueLabel,
                                false,
                                submit,
                                16
                        );

                // The dismiss listener is handed the dialog itself. The dialog is then kept in the
                // static ProviderUtils.dialog, overwriting whatever was stored there.
                newDialog.setOnDismissListener(
                        new DialogDismissListener(newDialog, 1));

                ProviderUtils.dialog = newDialog;
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) context;
                AuthManager authManager = (AuthManager) session;

                // extra and callback are cast to the two strings the account dialog takes after
                // the restorer.
                ProviderUtils.showAccountDialog(
                    activity, (EntitlementManager) target,
                    authManager, (PurchaseRestorer) source,
                    (String) extra, (String) callback);

                break;
            }
            case 2: {
                // A non-null recordingId names the task the caller expects; recordingKey is used
                // to locate the recording in both lookups.
                String recordingId = (String) context;
                RecordingProvider recordings = (RecordingProvider) session;
                String recordingKey = (String) target;
                RequestAudience audience = (RequestAudience) source;
                PanelKind panel = (PanelKind) extra;
                ResultTask task = (ResultTask) callback;

                TvTask recording;

                // When an expected id is given, the recording comes from the provider. Without
                // one, it must exist in the database, or recording_not_found is thrown.
                if (recordingId != null) {

                    recording =
                        recordings.getRecording(
                            recordingKey);

                } else {

                    recording =
                        recordings.database.findRecording(recordingKey);

                    if (recording == null) {
                        throw new IllegalStateException("recording_not_found");
                    }
                }

                recordings.getClass();

                // For an open panel and a remote audience, the channel is looked up both before
                // and after the caller's task runs.
                if (panel == PanelKind.OPEN
                        && audience == RequestAudience.REMOTE) {

                    recordings.findChannel(recording, audience);
                }

                // The conflict check runs before task.call(). For example, a recordingId X with a
                // recording whose taskKey is Y aborts with recording_conflict, and the caller's
                // task never runs.
                if (recordingId != null
                        && !recordingId.equals(RecordingProvider.taskKey(recording))) {

                    throw new IllegalStateException("recording_conflict");
                }

                // Runs the task supplied by the caller and ignores its result.
                task.call();

                if (panel == PanelKind.OPEN
                        && audience == RequestAudience.REMOTE) {

                    recordings.findChannel(recording, audience);
                }

                // Reminders are handled through the observer's scheduler without a lock. Every
                // other kind of recording goes through the task store under
                // RecordingTaskLock.lock.
                if (recording.getKind() == ReminderKind.REMIND) {

                    MultiTask tasks = recordings.createObserver(audience);
                    String taskId = recording.getId();
                    Intrinsics.checkNotNullParameter(taskId, "id");

                    RecordingScheduler3 scheduler =
                            (RecordingScheduler3) tasks.source;

                    // A missing task is tolerated: the original recording is then returned
                    // unchanged.
                    TvTask current = scheduler.getTask(taskId);

                    if (current != null) {

                        // An existing task with the same id but a different kind is rejected with
                        // reminder_not_found.
                        if (current.getKind() != ReminderKind.REMIND) {

                            throw new IllegalStateException("reminder_not_found");
                        }

                        // Only pending reminders change. The alarm is cancelled first, then a
                        // CANCELLED copy with its three long fields zeroed is saved. Reminders in
                        // any other state are returned as found.
                        if (current.getState() == ItemStatus.PENDING) {

                            scheduler.cancelAlarm(current);

                            current = TvTask.copy(
                                current,
                                null,
                                null,
                                0L,
                                0L,
                                ItemStatus.CANCELLED,
                                0L,
                                null,
                                null,
                                null,
                                null,
                                null,
                                32703
                            );

                            scheduler.saveTask(current);
                        }
                    }

                    TvTask resolved =
                            current != null
                                    ? current
                                    : recording;

                    // Code 6 is returned for every reminder outcome.
                    return new TaskResult(resolved, 6);

                } else {

                    RecordingTaskStore taskStore =
                            recordings.recordingTasks;

                    String taskId = recording.getId();
                    Intrinsics.checkNotNullParameter(taskId, "id");

                    // The lookup and the state change happen under one lock, so other code holding
                    // the same lock cannot alter the task in between.
                    synchronized (RecordingTaskLock.lock) {

                        TvTask current =
                                taskStore.findTask(
                                        taskId,
                                        recordingId);

                        // For a pending task the steps run in order: cancel the alarm, save a
                        // CANCELLED copy, stop any recording for the id, call
                        // scheduleRecording(null), then return the cancelled copy.
                        if (current.getState() == ItemStatus.PENDING) {

                            taskStore.scheduler.cancelAlarm(current);

                            TvTask cancelled =
                                    TvTask.copy(
                                            current,
                                            null,
                                            null,
                                            0L,
                                            0L,
                                            ItemStatus.CANCELLED,
                                            0L,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            32703
                                    );

                            taskStore.scheduler.saveTask(cancelled);

                            taskStore.scheduler.stopRecording(
                                    current.getId());

                            taskStore.scheduler.scheduleRecording(null);

                            return new TaskResult(cancelled, 6);
                        }

                        // A running task, or one the scheduler reports as active, is stopped but
                        // left unchanged in storage. It is returned with code 2, which no other
                        // branch uses.
                        if (current.getState() == ItemStatus.RUNNING
                                || taskStore.scheduler.isActive(
                                        current.getId())) {

                            taskStore.scheduler.stopRecording(
                                    current.getId());

                            return new TaskResult(current, 2);
                        }

                        // A task in any other state is returned untouched.
                        return new TaskResult(current, 6);
                    }
                }
            }
            case 3: {
                String placeId = (String) context;
                RecordingDestination destination =
                        (RecordingDestination) session;

                RecordingStore store = (RecordingStore) target;
                String name = (String) source;
                String id = (String) extra;
                RecordingDestination fallback =
                        (RecordingDestination) callback;

                // Without a placeId, one is derived by creating a recording directory for name
                // under destination. A null destination leaves placeId null.
                if (placeId == null) {

                    placeId =
                            destination == null
                                    ? null
                                    : RefUtils.placeIdFromRef(
                                            store.store
                                                    .createRecordingDirectory(
                                                            name,
                                                            destination,
                                                            true
                                                    )
                                    );
                }

                store.getClass();

                MovieLibrary library = store.folderStore;

                // The folder receives either the place id or, when there is none, the fallback
                // destination, so the two are never both set.
                library.saveFolder(
                    new MovieFolder(
                        id,
                        name,
                        placeId == null
                            ? fallback
                            : null,
                        false,
                        placeId
                    ),
                    true
                );

                // Change listeners are notified only after the folder has been saved.
                store.changes.dispatch(
                    new LibraryChange(
                        EmptySet.INSTANCE,
                        null,
                        null,
                        null,
                        CollectionsKt.listOf(
                                FilmsChangedEvent.INSTANCE
                        ),
                        14
                    )
                );

                break;
            }
            case 4: {
                RecordingStore store = (RecordingStore) context;
                StoragePlace place = (StoragePlace) session;
                RecordingDestination destination =
                        (RecordingDestination) target;
                String ref = (String) source;
                String id = (String) extra;
                StorageState currentState =
                        (StorageState) callback;

                StorageRegistry registry = store.store;

                // The storage update is enqueued on registry.copy() before the destinations are
                // compared, so it is requested even when no folders move.
                registry.copy().enqueue(
                    new ActionDispatcher3(
                        27,
                        ref,
                        id,
                        destination
                    )
                );

                // Folders are moved only when the normalized old and new destinations differ;
                // otherwise this case ends after the enqueue.
                if (!Intrinsics.areEqual(
                        CoroutineHelper.normalize(
                            place.getDestination()),
                        CoroutineHelper.normalize(destination))) {

                    MovieLibrary library =
                            store.folderStore;

                    Intrinsics.checkNotNullParameter(ref, "placeId");

                    // The index is opened before MovieLibrary.lock is taken and is later passed to
                    // saveCatalog.
                    StorageState index =
                            library.openIndex();

                    synchronized (MovieLibrary.lock) {

                        Catalog catalog =
                                library.loadCatalog();

                        Iterable entryList = catalog.getEntries();
                        ArrayList folders =
                                new ArrayList(CollectionsKt.collectionSizeOrDefault(entryList, 10));
                        for (Entry entry : (Iterable<Entry>) entryList) {
                            folders.add(entry.getFolder());
                        }

                        // The returned set is matched against folder ids below; an empty set skips
                        // the rewrite and the save.
                        Set moved =
                                FormatSupport2.computeMoves(
                                        ref,
                                        folders,
                                        currentState
                                );


                        if (!moved.isEmpty()) {

                            Iterable updatedList = catalog.getEntries();
                            ArrayList entries =
                                    new ArrayList(CollectionsKt.collectionSizeOrDefault(updatedList, 10));
                            // Entries keep their order, and only entries whose folder id is in the
                            // set are replaced. Each replacement uses MovieFolder.withPlaceId with
                            // ref, an empty list and 0L. For example, entries A, B, C with B in
                            // the set become A, B', C.
                            for (Entry entry : (Iterable<Entry>) updatedList) {

                                if (moved.contains(
                                        entry.getFolder().getId())) {

                                    entry = new Entry(
                                            MovieFolder.withPlaceId(
                                                    entry.getFolder(),
                                                    ref,
                                                    15
                                            ),
                                            EmptyList.INSTANCE,
                                            0L
                                    );
                                }

                                entries.add(entry);
                            }

                            library.saveCatalog(
                                    new Catalog(entries),
                                    index
                            );
                        }
                    }

                    // The change is dispatched after the lock is released, and only on the path
                    // where the destinations differed.
                    store.changes.dispatch(
                        new LibraryChange(
                            EmptySet.INSTANCE,
                            null,
                            null,
                            null,
                            CollectionsKt.listOf(
                                FilmsChangedEvent.INSTANCE
                            ),
                            14
                        )
                    );
                }
                break;
            }
            default:
                ((StorageController) context).showEditForm(
                    (MediaSourceType) session,
                    (StoragePlace) target,
                    (StorageTarget) source,
                    (Converter) extra,
                    (List) callback
                );
                break;
        }
        // Every kind except 2 reaches this line; case 2 always returns or throws earlier.
        return Unit.INSTANCE;
    }
}
