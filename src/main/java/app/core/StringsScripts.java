/*
 * Builds an HTTP response whose body is one JavaScript line assigning window.ORBIT_STRINGS to a
 * JSON object of the language, the given strings and the fixed limits, encoded as UTF-8.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class StringsScripts {
    public static final Map LIMITS;

    static {
        // 8388608 bytes is 8 MiB, published to the script as playlistFileBytes.
        LIMITS = MapsKt.mapOf(new Pair("playlistFileBytes", 8388608));
    }

    public static HttpResponse buildScript(String language, Map strings) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(strings, "strings");
        Map limits = LIMITS;
        Intrinsics.checkNotNullParameter(limits, "limits");
        String json = new Codec().encode(MapsKt.mapOf(new Pair("lang", language), new Pair("strings", strings), new Pair("limits", limits)));
        Object defaultConfig = HttpResponse.defaultConfig;
        byte[] bytes = StringBuilders.concat("window.ORBIT_STRINGS=", json, ";").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return new HttpResponse(0, bytes, "application/javascript; charset=utf-8", null, null, null, 57);
    }
}
