package app.core;

import androidx.media3.datasource.HttpDataSource;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.data.EpgRefreshJob;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * TaskRunner7's kinds 3, 5 and 20, kept here as written, out of the build: no code creates them (no
 * "new TaskRunner7(KIND, ...)" with these kinds in Java or Kotlin), and they name classes the app does not have.
 */
final class TaskRunner7Unreached {
    final Object call() {
        switch (this.kind) {
            case 3:
                Callback8 pendingCallback = ((BrowseResource) this.payload).pendingCallback;
                if (pendingCallback != null) {
                    pendingCallback.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                Request request = (Request) this.payload;
                // Groups channels by source id, then by group, keeping first-seen order at both
                // levels; each channel lands in exactly one list, in input order.
                LinkedHashMap bySource = new LinkedHashMap();
                for (Object next : (List) request.items) {
                    Channel channel = (Channel) next;
                    String sourceId = channel.getSourceId();
                    Object byGroup = bySource.get(sourceId);
                    if (byGroup == null) {
                        byGroup = new LinkedHashMap();
                        bySource.put(sourceId, byGroup);
                    }
                    Map groups = (Map) byGroup;
                    String group = channel.getGroup();
                    Object channels = groups.get(group);
                    if (channels == null) {
                        channels = new ArrayList();
                        groups.put(group, channels);
                    }
                    ((List) channels).add(channel);
                }
                return bySource;
            case 20:
                Closeable2 closeable2 = (Closeable2) this.payload;
                if (closeable2 != null) {
                    closeable2.close();
                }
                return Unit.INSTANCE;
        }
        return null;
    }
}
