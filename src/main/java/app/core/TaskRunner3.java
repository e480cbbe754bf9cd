/*
 * Packages a receiver, an argument and an integer mode into a ResultTask whose call performs one
 * of many unrelated actions. dispatch switches on mode, casts receiver and argument to the types
 * that case expects, and returns either a computed value or Unit. Any throwable, checked or not,
 * leaves call unchanged through rethrow. A mode with no case of its own falls to the default
 * branch, which expects a poster card and a converter.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import bg.orbit.tv.MainActivity;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner3 implements ResultTask {
    public final Object receiver;
    public final int mode;
    public final Object argument;

    @Override // app.core.ResultTask
    public final Object call() {
        try {
            return dispatch();
        } catch (Throwable th) {
            // rethrow always throws, so this throw statement is never reached; it only lets call
            // end without a return value.
            throw rethrow(th);
        }
    }

    public TaskRunner3(int i, Object obj, Object obj2) {
        this.mode = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    // Rethrows checked exceptions from the cases without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is,
        // with its own type and stack trace.
        throw (T) thrown;
    }

    private Object dispatch() throws Throwable {
        int i = this.mode;
        Object obj = null;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.argument;
        Object obj3 = this.receiver;
        switch (i) {
            case 0:
                ((EpgSourceMenu) obj3).showSourceForm((String) obj2, null);
                return unit;
            case 6:
                MultiTask multiTask = (MultiTask) obj3;
                Transport transport = (Transport) obj2;
                LibraryDatabase database = ((SourceRepository) multiTask.source).getDatabase();
                KeyedLockMap lockMap = new KeyedLockMap(0);
                ErrorMessages errorMessages = SourceRepository.Companion;
                // Builds a refresher over the repository's database, the given transport and a
                // fresh lock map, with an error formatter bound to the repository's safeError
                // function.
                return new EpgRefresher(database, transport, lockMap, new ActionDispatcher2(1, errorMessages, ErrorMessages.class, "safeError", "safeError(Ljava/lang/Throwable;)Ljava/lang/String;", 0, 0, 25));
            case 7:
                ProgressReporter progressReporter = (ProgressReporter) obj3;
                return progressReporter.transition(TaskState.DONE, obj2, null);
            case 8:
                ProgressReporter progressReporter2 = (ProgressReporter) obj3;
                Throwable th = (Throwable) obj2;
                // A cancellation ends the task as CANCELLED; any other throwable ends it as
                // FAILED, and both pass the throwable with no result.
                return progressReporter2.transition(th instanceof CancellationException ? TaskState.CANCELLED : TaskState.FAILED, null, th);
            case 9:
                PriorityLoader priorityLoader = (PriorityLoader) obj3;
                Uri uri = (Uri) obj2;
                // Flag 1 keeps read access to the chosen document across restarts; its string form
                // is then stored as a document recording destination.
                priorityLoader.actionContext.getContentResolver().takePersistableUriPermission(uri, 1);
                String uri2 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                return priorityLoader.storage.store(new RecordingDestination(MediaSourceType.DOCUMENT, uri2, null, null, 12));
            case 10:
                return ((StorageFolder) obj3).open(((PriorityLoader) obj2).actionContext);
            case 11:
                LoopbackServer loopbackServer = (LoopbackServer) obj3;
                BufferedInputStream bufferedInputStream = (BufferedInputStream) obj2;
                loopbackServer.getClass();
                String readLine = LoopbackServer.readLine(bufferedInputStream);
                // An empty line yields null, since obj is never reassigned; any other line is
                // returned as read.
                return readLine.length() > 0 ? readLine : obj;
            case 12:
                StorageHolder storageHolder = (StorageHolder) obj3;
                ClaimTicket ticket = (ClaimTicket) obj2;
                DataHolder dataHolder = storageHolder.cache;
                long j = ticket.ticketId;
                ReaderClaim state = (ReaderClaim) ((AtomicReference) dataHolder.first).get();
                // True only when a reader claim is present and its id equals this ticket's.
                // A missing state gives false.
                return Boolean.valueOf(state != null && state.id == j);
            case 16:
                MainActivity mainActivity4 = (MainActivity) obj3;
                DummyDrmSupport drmSupport = (DummyDrmSupport) obj2;
                ChannelGuideView channelGuideView = mainActivity4.screen;
                // An unset screen throws an uninitialized property error naming screen; the throw
                // null after it is never reached.
                if (channelGuideView != null) {
                    channelGuideView.attach(drmSupport);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            case 20:
                return PlaylistImporter.parsePlaylist((byte[]) obj3, (char[]) obj2, new ValueSupplier2(29));
            case 21:
                return ((MainActivity) obj3).buildSnapshot((Library) obj2);
            case 23:
                ((SourceSelector) ((MainActivity) obj3).themeLoader.getValue()).openPicker((ItemType) obj2);
                return unit;
            case 26:
                MainActivity mainActivity9 = (MainActivity) obj3;
                ResultTask resultTask = (ResultTask) obj2;
                LinkedHashSet linkedHashSet11 = MainActivity.preserveKeys;
                // Runs the given task through the activity's error handling and reports Unit
                // rather than the task's result.
                mainActivity9.runWithErrorHandling(resultTask);
                return unit;
            case 28:
                RecordingDestination recordingDestination = (RecordingDestination) obj3;
                DownloadNotificationController downloadNotificationController = (DownloadNotificationController) obj2;
                return new StorageFolder(recordingDestination).open(downloadNotificationController.context);
            default:
                MediaPosterCard mediaPosterCard = (MediaPosterCard) obj3;
                Converter converter = (Converter) obj2;
                CatalogItem catalogItem = mediaPosterCard.item;
                // A card with no item is skipped, so the converter is not called and Unit is still
                // returned.
                if (catalogItem != null) {
                    converter.convert(catalogItem);
                }
                return unit;
        }
    }
}
