package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.IntRange;

/**
 * Media3's clipping of a media source by its item's clipping settings, as it stood among
 * ProviderUtils' statics: a copy of the library's code that stays out of the build with the other
 * Media3 copies.
 */
public final class ClippingConfig {
    private ClippingConfig() {
    }

    /**
     * The source is returned unchanged for the default clip: start 0, end Long.MIN_VALUE and not
     * relative to the default position.
     */
    public static final vb applyClipping(vb mediaSource, SW mediaItem) {
        MediaTiming clippingConfiguration = mediaItem.e;
        Intrinsics.checkNotNullExpressionValue(clippingConfiguration, "clippingConfiguration");
        boolean z = clippingConfiguration.relativeToDefaultPosition;
        long j2 = clippingConfiguration.endTimeMs;
        long j = clippingConfiguration.startTimeMs;
        if (j == 0L && j2 == Long.MIN_VALUE && !z) {
            return mediaSource;
        }
        StreamState builder = new StreamState(mediaSource);
        // Each field is set only while the builder is still open. Setting errored to true closes
        // it just before the clipped source is built.
        Preconditions.checkArgument(j >= 0L);
        Preconditions.checkState(!builder.errored);
        builder.offset = j;
        Preconditions.checkState(!builder.errored);
        builder.lastTimestamp = j2;
        Preconditions.checkState(!builder.errored);
        builder.started = !clippingConfiguration.isLive;
        Preconditions.checkState(!builder.errored);
        builder.eof = clippingConfiguration.hasVideo;
        Preconditions.checkState(!builder.errored);
        builder.stopped = z;
        Preconditions.checkState(!builder.errored);
        builder.flushing = clippingConfiguration.isPrimary;
        builder.errored = true;
        return new hk(builder);
    }
}
