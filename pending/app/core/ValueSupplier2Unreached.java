package app.core;

import android.os.Handler;
import android.os.Looper;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.diagnostics.DailyRefreshJob;
import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.nio.channels.Channels;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * ValueSupplier2's kinds that the app never evaluates, kept here as written, out of the build: kinds 0-28 below
 * are created nowhere (10 only by a library copy), except 3 and 5, whose lazies (AppComponent.fallbackCache,
 * AppComponent.epgColors) nothing ever reads (28, LoopbackServer.cache, is in ValueSupplier2). They name classes the app does not have.
 */
final class ValueSupplier2Unreached {
   final Object call(int selected, Unit unit) {
         switch (selected) {
            case 3:
               return new PlaybackRegistry();
            case 5: {
               ChannelPair pair = new ChannelPair(Channels.MAIN, Channels.BACKUP);
               return new ChannelPairHolder(1, pair);
            }
            case 6:
               return new EventQueue();
            case 7:
               return new WatchTracker();
            case 8: {
               ConfigSource config = Bootstrap.CONFIG;
               return unit;
            }
            case 9:
               return new MenuState();
            case 10:
               return new ViewCache();
            case 11: {
               Set supported = FormatTables.SUPPORTED;
               return unit;
            }
            case 12: {
               int jobId = DailyRefreshJob.JOB_ID;
               return Boolean.FALSE;
            }
            case 20: {
               ExecutorService executor = BackgroundWork.EXECUTOR;
               return unit;
            }
            case 23: {
               LogSink sink = Logging.SINK;
               return Boolean.FALSE;
            }
         }
         return null;
   }
}
