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
 * DispatchHolder's members that no code in the app reaches (no call of createSession or fromString
 * and no "new DispatchHolder(target, key)" anywhere): they name classes the app does not have
 * (StreamSession, TargetHandle, CharCategory), so they cannot compile and nothing could run them.
 * Kept here as written, out of the build.
 */
final class DispatchHolderUnreached {
    static final class DispatchHolder {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * The required runtime type depends on which method is called: MediaCodec, LayoutManagerBase,
     * LoadCompletion, a two-element ProviderRegistry2 array, and so on.
     */
    public Object source;

    public final StreamSession createSession(String str, boolean z) {
        return new StreamSession(str, (SessionStore) this.source, z);
    }

    /**
     * The key is not stored; this form always uses kind 11.
     */
    public DispatchHolder(TargetHandle target, SourceKey key) {
        this.kind = 11;
        this.source = target;
    }

    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    public static DispatchHolder fromString(String str) {
        // Only a one-character string maps to a category. A null, empty or longer string gives
        // UNINITIALIZED.
        CharCategory category = !TextUtils.isEmpty(str) && str.length() <= 1
                ? CharCategories.of(str.charAt(0))
                : CharCategory.UNINITIALIZED;
        return new DispatchHolder(14, category);
    }

    }
}
