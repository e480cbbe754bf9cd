package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance does one of several unrelated jobs. The constructor sets `kind`. Every method
 * casts `source` to the type that method needs, so calling a method whose cast does not match
 * `source` throws ClassCastException. (Play services' remote calls and protobuf's composite message
 * info factory that shared this class are kept in GmsRemoteCall and CompositeMessageInfoFactory.)
 */
public final class DispatchHolder {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * The required runtime type depends on which method is called: MediaCodec, LayoutManagerBase,
     * LoadCompletion, a two-element ProviderRegistry2 array, and so on.
     */
    public Object source;

    /**
     * A null kind deletes every viewing. Only "channels" and "movies" are accepted, and they are
     * matched by the enum's name.
     */
    public final void clearHistory(String str) {
        SQLiteDatabase database = ((LibraryDatabase) this.source).getWritableDatabase();
        String[] str2 = null;
        // The selection and its argument array are both null or both set, so the placeholder never
        // lacks a value.
        String str3 = str != null ? "kind=?" : null;
        if (str != null) {
            ViewingKind kind;
            if (str.equals("channels")) {
                kind = ViewingKind.CHANNEL;
            } else if (str.equals("movies")) {
                kind = ViewingKind.MOVIE;
            } else {
                throw new IllegalArgumentException("no history kind " + str);
            }
            String[] strArr = new String[1];
            strArr[0] = kind.name();
            str2 = strArr;
        }
        database.delete("viewings", str3, str2);
    }

    public final void deleteViewingsForSubject(String str) {
        Intrinsics.checkNotNullParameter(str, "subject");
        ((LibraryDatabase) this.source)
                .getWritableDatabase()
                .delete("viewings", "subject=?", new String[] {str});
    }

    /** The viewings store (kind 30, over a LibraryDatabase): forgets the viewings of a channel. */
    public final void remove(String channelId) {
        ((LibraryDatabase) this.source).getWritableDatabase().delete("viewings", "channel_id=?", new String[]{channelId});
    }

    /** Forgets the viewings of a history entry that was removed. */
    public final void invalidate(String subject) {
        ((LibraryDatabase) this.source).getWritableDatabase().delete("viewings", "subject=?", new String[]{subject});
    }

    public DispatchHolder(int i) {
        this.kind = i;
    }

    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    public DispatchHolder() {
        // The no-argument form always uses kind 6 with a fresh ProviderUtils(28).
        this.kind = 6;
        this.source = new ProviderUtils(28);
    }
}
