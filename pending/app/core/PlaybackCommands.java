package app.core;

import java.util.Set;

import app.core.t6;

public abstract class PlaybackCommands {
    /**
     * Fixed set of command names permitted for playback and application control.
     */
    public static final Set ALLOWED_COMMANDS = t6.m0(new String[]{"playback.play", "playback.pause", "application.control"});
}
