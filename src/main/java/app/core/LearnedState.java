package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * The source options a provider may learn while it runs and hand back through takeLearned, to be
 * kept in the source's settings: Stalker's fresh stream token.
 */
public final class LearnedState {
    /** Every option key a provider may report as learned. */
    public static final Set keys = SetsKt.setOf("stalker.streamToken");

    private LearnedState() {
    }
}
