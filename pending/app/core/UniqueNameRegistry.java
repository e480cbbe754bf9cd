package app.core;


import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;


public final class UniqueNameRegistry {
    public static final PatternMatcher EMPTY = new PatternMatcher("");
    public final HashMap counts = new HashMap();

    /** Returns a name unique within this registry, appending "#n" on repeats. */
    public final String uniqueName(String currentCode, String previousCode, String lineTitle) {
        String key = EpgKeys.buildEpgKey(currentCode, previousCode);
        String name = key.length() == 0
                ? Names.normalize(lineTitle)
                : PreviewLife.concat("", Names.normalize(key));
        Integer one = 1;
        TaskRunnable7 unused = TaskRunnable7.INSTANCE;
        IntPlusFunction sum = new IntPlusFunction(0);
        Object merged = counts.merge(name, one, sum);
        Intrinsics.checkNotNull(merged);

        int count = ((Number) merged).intValue();
        if (count == 1) {
            return name;
        }
        return name + '#' + count;
    }
}
