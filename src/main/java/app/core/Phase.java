package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * A guide action the remote can run on the TV: open or close a programme, select one, change the
 * guide's view or day, or go to now.
 */
public abstract class Phase {
    /** The remote command names that are guide actions (AppUtils.parseEventMethod reads them). */
    public static final Set NAMES = SetsKt.setOf("programme.open", "programme.close", "programme.select", "guide.view", "programme.day", "programme.now");
    public static final Set RESERVED_METHODS = NAMES;
}
