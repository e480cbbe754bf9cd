package app.core;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import androidx.media3.common.Player;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * TaskRunner's kind 17 and its default branch, kept here as written, out of the build: no code creates kind 17,
 * and the default branch is reached by app code only through kind 29 (created in ActionDispatcher3Unreached;
 * the phone hand-off layer is closed by DispatchTask9); the other kinds without a case come from library copies
 * (MediaDetailsFormatterCopy, PostingFunction). They name classes the app does not have.
 */
final class TaskRunnerUnreached {
    final void run(int type) {
        switch (type) {
            case 17: {
                MainActivity activity = (MainActivity) this.first;
                Object outcome = this.second;
                CatalogItem entry = (CatalogItem) this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // The outcome is either a Config or a Failure, so exactly one of the two branches
                // below runs.
                if (!activity.isDestroyed()) {
                    if (!(outcome instanceof kotlin.Result.Failure)) {
                        Config config = (Config) outcome;
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        String saved = activity.getString(R.string.media_server_start_folder_saved, entry.getTitle());
                        screen.showStatus(saved);
                        ActivitySession session = activity.session;
                        if (session != null) {
                            BrowseResource resource = session.activeResource;
                            if (resource != null) {
                                CatalogScreen catalogScreen = resource.catalogScreen;
                                if (catalogScreen != null && catalogScreen.isVisibleScreen()) {
                                    PendingAction refreshAction = resource.refreshAction;
                                    if (refreshAction != null) {
                                        refreshAction.invoke();
                                    }
                                }
                            }
                        }
                    }
                    Throwable error = Outcome4.exceptionOrNull(outcome);
                    if (error != null) {
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.showStatus(ErrorMessages.describe(activity, error));
                    }
                }
                return;
            }
            default: {
                // Every type not matched above, including negative values, lands here.
                LayerHost layerHost = (LayerHost) this.first;
                ServerRegistry registry = (ServerRegistry) this.second;
                BackupFile entry = (BackupFile) this.third;
                layerHost.removeLayer("source:phone");
                registry.register(entry);
                return;
            }
        }
        return null;
    }
}
