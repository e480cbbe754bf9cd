package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * A refusal a web route answers with a code the client can act on, such as "place_conflict",
 * with the details its text needs. handlers gives each code its HTTP status and the text chooser
 * (a ReduceFunction of the request's context and the details); a code without one answers 409
 * with the generic failure text.
 */
public final class CodedError extends RuntimeException {
    public static final LinkedHashMap handlers = new LinkedHashMap(MapsKt.mapOf(
            new Pair("stale_channel", new Pair(409, new ReduceFunction(16))),
            new Pair("pin_first", new Pair(409, new ReduceFunction(17))),
            new Pair("channel_not_cached", new Pair(404, new ReduceFunction(18))),
            new Pair("place_conflict", new Pair(409, new ReduceFunction(19))),
            new Pair("place_gone", new Pair(404, new ReduceFunction(20))),
            new Pair("share_failure", new Pair(409, new ReduceFunction(21)))));

    public final String code;
    public final Map detail;

    public CodedError(String code, Map detail) {
        super(code);
        this.code = code;
        this.detail = detail;
    }
}
