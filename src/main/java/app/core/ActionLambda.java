/*
 * A single Converter class whose convert runs one of eight callbacks chosen by kind, with first,
 * second, third and index as that callback's captured values and the argument as its input.
 * Several callbacks compare index with a counter on MainActivity or the controller and touch the
 * UI only when they still match, so results from a superseded load or activity generation are
 * dropped. Kind 2 pages channels out of the library database, and kinds 3 to 6 and the default
 * handle download and playback outcomes.
 */
package app.core;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ActionLambda implements Converter {

    public final int kind;
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The int passed second becomes index, and the later objects move into second and third.
     */
    public ActionLambda(Object first, int second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.index = second;
        this.second = third;
        this.third = fourth;
    }

    /**
     * Here index is the third argument; in both generic forms kind comes last.
     */
    public ActionLambda(Object a,  Object b, int index, Object c, int i) {
        this.kind = i;
        this.first = a;
        this.second = b;
        this.index = index;
        this.third = c;
    }

    /**
     * Fixed to kind 1, which builds a content directory request from the three strings.
     */
    public ActionLambda(int index, String first, String second, String third) {
        this.kind = 1;
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixed to kind 2, which pages the channels of one source from the database.
     */
    public ActionLambda(LibraryDatabase database, String sourceId, CallbackRouter router, int index) {
        this.kind = 2;
        this.first = database;
        this.second = sourceId;
        this.third = router;
        this.index = index;
    }

    @Override
    public final Object convert(Object value) {
        int caseId = kind;
        boolean flag = false;
        switch (caseId) {
            case 0:
                ArchiveKey key = (ArchiveKey) first;
                int idx = index;
                ChannelPlaybackController controller = (ChannelPlaybackController) second;
                Wrapper dialogRef = (Wrapper) third;
                StreamType2 type = (StreamType2) value;
                Intrinsics.checkNotNullParameter(type,"it");
                key.log("GET answered ok format=" + type);
                // Only the attempt whose number still equals controller.retries may set the
                // playback flags; answers to older attempts are only logged.
                if(idx == controller.retries){
                    // MPEG-TS mode also needs the dialog reference to be set, while HLS sets
                    // localMode by itself.
                    controller.mpegTs = dialogRef.value != null && type == StreamType2.MPEG_TS;
                    controller.localMode = type == StreamType2.HLS;
                }
                return Unit.INSTANCE;
            case 1:
                idx = index;
                String a =  (String) first;
                String b = (String)second;
                String c = (String)third;
                ContentDirectoryClient api = (ContentDirectoryClient)value;
                Intrinsics.checkNotNullParameter(api, "api");
                ActionTask8 task = new ActionTask8(api, a,b,c,2);
                // The page index and 40 are passed with the task to fetchPage, and its result is
                // returned.
                return ResultConstants.fetchPage(idx, 40, new MappingFunction(3), task);
            case 2:
                LibraryDatabase libraryDatabase = (LibraryDatabase) this.first;
                String string = (String) this.second;
                CallbackRouter serverConverter = (CallbackRouter) third;
                int skip = this.index;
                SQLiteDatabase db = (SQLiteDatabase)value;

                Intrinsics.checkNotNullParameter(db, "db");
                // Holds up to 81 converted channels: the 80 to return, plus one that shows another
                // page exists.
                ArrayList<Object> allProjected = new ArrayList(81);
                int seenChannels = 0;
                // Reads 80 rows per query and stops once 81 channels are held, a query returns
                // fewer than 80 rows, or the offset reaches 1,000,000.
                for (int offset = 0; offset < 1000000 && allProjected.size() <= 80; ) {
                    WholeItems page = libraryDatabase.channelStore.queryChannelRange(db, string, offset, 80, new ChannelStore.Interner());
                    for (Object item : page.items) {
                        Channel row = (Channel) item;
                        Object channel = serverConverter.convert(row);
                        // Rows the converter rejects are neither returned nor counted toward skip.
                        if(channel==null)
                            continue;
                        int n = seenChannels + 1;
                        // The first skip accepted channels are dropped. Example: with skip 80 and
                        // every row accepted, channels 0 to 79 are dropped and 80 to 160
                        // collected, so 80 keys are returned with hasMore true.
                        if (seenChannels >= skip)
                            allProjected.add(channel);

                        if (allProjected.size() > 80)  {
                            seenChannels = n;
                            break;
                        }
                        else
                            seenChannels = n;
                    }
                    final int count = page.count;
                    // The offset advances by the raw rows read, rejected ones included.
                    offset += page.count;
                    if (count < 80) break;
                }
                final List keys = CollectionsKt.take(allProjected, 80);
                final boolean hasMore = allProjected.size() > 80;
                final String revision = libraryDatabase.getChannelRevision(string);
                // A missing revision is reported as an empty string.
                return new ChannelPage(revision == null ? "" : revision, keys, hasMore);
            case 3:
                MainActivity mainActivity = (MainActivity) first;
                int i = index;
                String sourceId = (String) second;
                IntBox version = (IntBox) third;
                Unit unit = (Unit) value;
                LinkedHashSet preserved = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(unit, "it");
                // The active flag is cleared even when the result is stale.
                mainActivity.downloadState.active = false;
                // destroyCount works as a generation check; if it no longer matches, the screen is
                // left alone.
                if (i == mainActivity.destroyCount) {
                    ChannelGuideView screen = mainActivity.screen;
                    if (screen == null) {
                        // Kotlin lateinit check: an unset screen throws instead of being skipped.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen.setChannelLoad(null);
                    mainActivity.runAfterReady(new TaskRunnable2(i, mainActivity, sourceId, version, 1));
                }
                return Unit.INSTANCE;
            case 4:
                ByteCounter counter = (ByteCounter) first;
                Activity mainActivity1 = (MainActivity) second;
                i = index;
                Config config = (Config) third;
                int written = (Integer) value;
                preserved = MainActivity.preserveKeys;
                long elapsed = SystemClock.elapsedRealtime();
                // Throttles progress so that an update less than 250 ms after the last posted one
                // is dropped. Example: with the last post at 1000 ms, a call at 1200 ms is dropped
                // and one at 1260 ms is posted and recorded.
                if (elapsed - counter.value < 250L) return Unit.INSTANCE;
                counter.value = elapsed;
                mainActivity1.runOnUiThread(new FocusTask2(mainActivity1, i, config, written, 2));
                return Unit.INSTANCE;
            case 5:
                 mainActivity = (MainActivity) first;
                 i = index;
                 config = (Config) second;
                 version = (IntBox) third;
                 unit = (Unit) value;
                preserved = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(unit, "it");
                mainActivity.downloadState.active = false;
                if (i == mainActivity.destroyCount) {
                    ChannelGuideView screen = mainActivity.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen .setChannelLoad(null);
                    ServerType kind = config.getKind();
                    Intrinsics.checkNotNullParameter(kind, "kind");
                    // The follow-up task runs only for server kinds other than Jellyfin and DLNA.
                    if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA)
                        flag = true;
                    if (flag)
                        mainActivity.runAfterReady(new TaskRunnable2(i, mainActivity, config, version, 3));
                }
                // The filter is reapplied even when i no longer matches destroyCount.
                mainActivity.reapplyChannelFilter(i, true);
                return Unit.INSTANCE;
            case 6:
                 mainActivity = (MainActivity) first;
                String sourceId2 = (String) second;
                i = index;
                String label2 = (String) third;
                Throwable error = (Throwable) value;
                preserved = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "error");
                SessionStore3 filter = mainActivity.channelFilter;
                Intrinsics.checkNotNullParameter(sourceId2, "sourceId");
                ((LinkedHashSet) filter.first).remove(sourceId2);
                Object lock = FileLogger.lock;
                FileLogger.warn("Playlist", "radio module failed for " + sourceId2, error);
                if (i == mainActivity.destroyCount) {
                    ChannelGuideView screen = mainActivity.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    String message = ErrorMessages.getErrorMessage(mainActivity, error);
                    screen.setChannelLoad(new ChannelLoadState(0, 4, sourceId2, label2, message));
                }
                return Unit.INSTANCE;

            default:
                mainActivity = (MainActivity) first;
                i = index;
                ActivePlayerListener mediaVlcPlayer = (ActivePlayerListener) second;
                Channel channel = (Channel) third;
                error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "error");
                // Acts only while the player is ready, this load is still the latest, no player
                // exists yet and the error is not a cancellation.
                if (mainActivity.isPlayerReady && i == mainActivity.activeLoadCount && mainActivity.player == null && !(error instanceof CancellationException)) {
                    // The reconnect preference defaults to true. A null delay means the retry
                    // policy gives no further attempt, so the error is shown instead.
                    Long delayMs = mainActivity.retryPolicy.nextDelay(error, 0L, mainActivity.getPrefsState().getBoolean("reconnect", true), true);
                    if (delayMs != null) {
                        mediaVlcPlayer.scheduleReconnect(channel, i, delayMs);
                    } else {
                        ChannelGuideView screen = mainActivity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.showError(ErrorMessages.getErrorMessage(mainActivity, error));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
