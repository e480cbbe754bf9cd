/*
 * Holds the fixed list of allowed ids as a shared static constant.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class AllowedPids {
    public static final List ALLOWED_IDS = CollectionsKt.listOf(new Integer[]{0, 3, 4});
}
