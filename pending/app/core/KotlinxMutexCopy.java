package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import bg.orbit.tv.R;
import bg.orbit.tv.recording.NativeNfs;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * kotlinx.coroutines' Mutex owner continuation and its cancellation lambda (ScopedRequestWrapper's counterpart in ActionDispatcher4), as the app carried them; the app uses the real kotlinx-coroutines, so this copy stays in pending/ and is not built.
 */
public final class KotlinxMutexCopy {

    /** Kind 3 as it stood in ActionDispatcher4. */
    Object case3(Object obj, Object obj2) {
        switch (0) {
            case 3:
                // The throwable is ignored; the continuation is resumed with null either way.
                Throwable th = (Throwable) obj;
                ((ContinuationState) obj2).resume(null);
                return unit;
        }
        return null;
    }

    /**
     * Builds the kind-3 converter; only the continuation state is kept.
     */
    public /* synthetic */ KotlinxMutexCopy(ContinuationState continuationState, ScopedRequestWrapper scopedRequestWrapper) {
        this.kind = 3;
        this.payload = continuationState;
    }

    /** Kind 3 as it stood in CommandHandler. */
    Object case3(Object obj, Object obj2) {
        switch (0) {
            case 3: {
                ContinuationState state = (ContinuationState) target;
                Throwable th = (Throwable) p1;
                Unit unit = (Unit) p2;
                KTTransportWrapper kTTransportWrapper = (KTTransportWrapper) p3;
                // Clears the field behind UPDATER before calling release(null). The throwable,
                // value and wrapper are not used.
                ContinuationState.UPDATER.set(state, null);
                state.release(null);
                return Unit.INSTANCE;
            }
        }
        return null;
    }

    /**
     * Always builds kind 3, and the request argument is not stored.
     */
    public KotlinxMutexCopy(ContinuationState state, ScopedRequestWrapper request, int unused) {
        this.kind = 3;
        this.target = state;
    }
}
