package app.core;

import android.content.SharedPreferences;

import java.util.Set;

import kotlin.collections.SetsKt;

/** The viewer's subtitle source: "auto" from the stream, "ai" from the agent. */
public final class SubtitleSettings {
    public static final Set modes = SetsKt.setOf("auto", "ai");

    private SubtitleSettings() {
    }

    public static String getMode(SharedPreferences prefs) {
        return AgentPrefs.getSubtitleMode(prefs);
    }
}
