package app.core;

import android.content.Context;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Library helpers that stood in CommonUtils, moved out unchanged: Media3's renderer timeout and subtitle parsing into cues. A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class CommonUtilsCopy {
    public static long getPlaybackTimeout(MediaRenderer mediaRenderer) {
        // 1000000 only when the state is 1 and the renderer is ready or ended; otherwise 10000.
        if (mediaRenderer.getState() != 1 || (!mediaRenderer.isReady() && !mediaRenderer.isEnded())) {
            return 10000L;
        }
        return 1000000L;
    }

    public static Bytes readAllBytes(Parser parser, byte[] bArr, int length) {
        BandwidthListener builder = ImmutableList.builder();
        parser.parse(bArr, 0, length, TimeOffset.UNSET, new CallbackAdapter(10, builder));
        return new Bytes(builder.build());
    }
}
