/*
 * Fixed set of three command names, shared as a single constant.
 */
package app.core;

import java.util.Set;
import kotlin.collections.ArraysKt;


public abstract class PlaybackCommands {
    public static final Set ALLOWED_COMMANDS = ArraysKt.toSet(new String[]{"playback.play", "playback.pause", "application.control"});
}
