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
import androidx.media3.common.TrackSelectionParameters;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Media3 session's step that sets or inserts a controller's media items, as it stood in
 * TaskDispatcher3 (kind 3): library code that stays out of the build with the other copies.
 */
public final class SessionItemsTask implements Runnable {
    public final Object source;
    public final int index;
    public final Object target;
    public final Object payload;

    public SessionItemsTask(Object source, int index, Object target, Object payload) {
        this.source = source;
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (3) {
            case 3: {
                PlayerHolder owner = (PlayerHolder) this.source;
                int index = this.index;
                List items = (List) this.target;
                ControllerInfo controller = (ControllerInfo) this.payload;
                ControllerSession session = ((SessionHost) owner.value).session;
                // -1 replaces the whole playlist; any other index inserts the items at that
                // position.
                if (index == -1) {
                    session.player.setMediaItems(items);
                } else {
                    session.player.addMediaItems(index, items);
                }
                SparseBooleanArray flags = new SparseBooleanArray();
                flags.append(20, true);
                session.applyPolicy(controller, new Policy(new FlagSet(flags)));
                return;
            }
        }
    }
}
