package app.core;


import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;


public final class UniqueNameRegistry {
    public static final kotlin.text.Regex EMPTY = new kotlin.text.Regex("");
    public final HashMap counts = new HashMap();

    /**
     * Returns a name unique within this registry, appending "#n" on repeats. The name is the
     * SHA-256 hex of the channel key (tvg-id and name), or of the stream URL when the key is empty.
     */
    public final String uniqueName(String currentCode, String previousCode, String lineTitle) {
        String key = AppUtils2.buildEpgKey(currentCode, previousCode);
        String name = key.length() == 0
                ? CommonUtils3.sha256Hex(lineTitle)
                : CommonUtils3.sha256Hex(key);
        Integer one = 1;
        java.util.function.BiFunction<Object, Object, Object> sum = IntPlusFunction.PLUS::invoke;
        Object merged = counts.merge(name, one, sum);
        Intrinsics.checkNotNull(merged);

        int count = ((Number) merged).intValue();
        if (count == 1) {
            return name;
        }
        return name + '#' + count;
    }
}
