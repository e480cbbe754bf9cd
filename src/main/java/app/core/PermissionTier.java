/*
 * Three permission tiers, each holding an optional flag name, a needsBase requirement and a
 * converter that tests single items. check throws StateFault in a fixed order: first if the flag
 * is switched off, then if any item is blocked, then if a required base is missing. Only AGENT
 * names a flag and requires a base.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.collections.ArraysKt;

import java.util.Iterator;

public enum PermissionTier {
    VIEWER(null, false, new LambdaMapper(16)),
    PANEL(null, false, new LambdaMapper(17)),
    AGENT("agent_settings", true, new LambdaMapper(18));

    @Deprecated
    public static final String DENIED = "permission_denied";

    @Deprecated
    public static final String BASE_REQUIRED = "base_required";
    private static final List entries = ArraysKt.asList(values());
    private final Converter blocked;
    private final String flag;
    private final boolean needsBase;

    PermissionTier(String flag, boolean needsBase, Converter blocked) {
        this.flag = flag;
        this.needsBase = needsBase;
        this.blocked = blocked;
    }

    public final void check(Collection itemsList, boolean hasBase, Converter getBool) {
        String block = flag;
        // A null flag skips this step; otherwise getBool must return a Boolean for the flag name,
        // and false means the permission is denied.
        if (block != null && !((Boolean) getBool.convert(block)).booleanValue()) {
            throw new StateFault("permission_denied");
        }
        Converter extract = blocked;
        // An empty collection passes this step; otherwise the method throws on the first item for
        // which blocked returns true.
        if (!itemsList.isEmpty()) {
            Iterator iterator = itemsList.iterator();
            while (iterator.hasNext()) {
                Object dataItem = iterator.next();
                if (((Boolean) extract.convert(dataItem)).booleanValue()) {
                    throw new StateFault("permission_denied");
                }
            }
        }
        // This check runs last, so AGENT with its flag off fails with permission_denied even when
        // hasBase is also false.
        if (needsBase && !hasBase) {
            throw new StateFault("base_required");
        }
    }
}
