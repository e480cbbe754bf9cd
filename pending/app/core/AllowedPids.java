package app.core;

import java.util.List;

public abstract class AllowedPids {
    /**
     * Fixed, immutable set of the ids 0, 3 and 4.
     */
    public static final List ALLOWED_IDS = ListFactory.listOf(new Integer[]{0, 3, 4});
}
