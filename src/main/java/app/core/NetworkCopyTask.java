package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * Copies a recording into the storage place a ref names (a network folder picked for the export), on a worker
 * thread, the way the agent's export does: the place is opened for EXPORT, the recording is written into a new
 * export folder there, and the export role is refreshed to the place.
 */
public final class NetworkCopyTask implements ResultTask {
    public final MainActivity activity;
    public final String ref;
    public final TvTask task;

    public NetworkCopyTask(MainActivity activity, String ref, TvTask task) {
        this.activity = activity;
        this.ref = ref;
        this.task = task;
    }

    @Override
    public Object call() {
        try {
            RecordingStore recordingStore = activity.getStorageController().storage;
            ResolvedPlace place = recordingStore.store.openReference(ref, StorageTarget.EXPORT);
            if (place == null) {
                throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
            }
            // The screen shows only the status text and the final toast, so each copied file
            // reports nothing.
            ProfileUtils.exportRecord(activity, task, place.destination, () -> Unit.INSTANCE);
            recordingStore.refreshRole(MediaCategory.EXPORT, ref, EmptyList.INSTANCE, new StorageDispatcher(4));
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
