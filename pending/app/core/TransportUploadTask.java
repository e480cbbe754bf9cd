package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;
import android.widget.TextView;
import androidx.media3.exoplayer.ExoPlayer;
import bg.orbit.tv.R;
import java.util.Objects;
import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import app.core.fs;
import app.core.fy0;
import app.core.gs;
import app.core.my;
import app.core.tE0;
import app.core.yl0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Firebase transport's upload step, as it stood in TaskDispatcher3's fall-through branch: a copy of
 * the library's code that stays out of the build with the other transport copies.
 */
public final class TransportUploadTask implements Runnable {
    public final Object source;
    public final Object target;
    public final int index;
    public final Object payload;

    public TransportUploadTask(Object source, Object target, int index, Object payload) {
        this.source = source;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Upload task for the transport storage; index holds the attempt priority.
        tE0 storage = (tE0) this.source;
        TransportContext transportContext = (TransportContext) this.target;
        int priority = this.index;
        Runnable callback = (Runnable) this.payload;
        fy0 guard = storage.f;
        try {
            Source source = storage.c;
            Objects.requireNonNull(source);
            LibraryCallbackAdapter adapter = new LibraryCallbackAdapter(14, source);
            ((yl0) guard).f(adapter);
            // With an active connection the upload runs now. Otherwise a RetryTask is scheduled
            // through the guard.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) storage.a.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                storage.a(transportContext, priority);
            } else {
                RetryTask retryTask = new RetryTask(priority, storage, transportContext);
                ((yl0) guard).f(retryTask);
            }
        }
        catch (WrappedException3 e) {
            // On failure the context is persisted with priority + 1.
            storage.d.persist(transportContext, priority + 1, false);
        }
        finally {
            // The callback always runs, whether the upload succeeded, failed or was deferred.
            callback.run();
        }
    }
}
