/*
 * Shared parsing constants: an inclusive 0 to 100 range for percentages and the two signs -1 and
 * 1.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ParsingConstants {
    public static final ParsingConstants INSTANCE = new ParsingConstants();

    public static final kotlin.ranges.IntRange PERCENT_RANGE = new kotlin.ranges.IntRange(0, 100);
    public static final List SIGNS = CollectionsKt.listOf(new Integer[]{-1, 1});
}
