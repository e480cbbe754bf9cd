package app.core;

import androidx.media3.common.MediaItem;
import okhttp3.Headers;
import okhttp3.Handshake;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.EdgeEffect;
import androidx.media3.common.Player;
import bg.orbit.tv.R;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;

/**
 * Flogger's metadata key handlers (the repeating/single key maps of its metadata processor), as the app carried them in HttpUtils; a library copy that stays in pending/ and is not built.
 */
public final class FloggerCopy {
    public static final FallbackHandler pendingFlags = new FallbackHandler(1);
    public static final InterceptorGate pendingEvents = new InterceptorGate(1);

    /**
     * Each key ends up in exactly one map: repeating keys get the iterator handler, the rest the
     * single handler.
     */
    public static HandlerRegistry createKeyState(Set keys) {
        HandlerRegistry handlerRegistry = new HandlerRegistry();
        handlerRegistry.fallback = pendingFlags;
        for (FieldEntry key : (Set<FieldEntry>) keys) {
            Intrinsics.checkNotNullParameter(key, "key");
            boolean repeating = key.repeating;
            HashMap singleValueAccessMap = handlerRegistry.getterhandlerMap;
            HashMap singleValueInteractMap = handlerRegistry.setterhandlerMap;
            if (repeating) {
                if (!repeating) {
                    throw new IllegalArgumentException("key must be repeating");
                }
                singleValueInteractMap.remove(key);
                singleValueAccessMap.put(key, HandlerRegistry.DEFAULT_ITERATOR_HANDLER);
                continue;
            }
            singleValueAccessMap.remove(key);
            singleValueInteractMap.put(key, HandlerRegistry.DEFAULT_SINGLE_HANDLER);
        }
        return handlerRegistry;
    }
}
