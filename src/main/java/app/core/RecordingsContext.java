/*
 * Bundles an Android Context, the recording provider and a MainActivityAction store. Only
 * recordings is checked for null; the other two are stored as given.
 */
package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingsContext {
    public final Context context;

    public final RecordingProvider recordings;

    public final MainActivityAction store;


    public RecordingsContext(Context context, RecordingProvider recordings, MainActivityAction store) {
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        this.context = context;
        this.recordings = recordings;
        this.store = store;
    }
}
