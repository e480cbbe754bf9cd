/*
 * Derives agent and subtitle switches from SharedPreferences. Audio needs agent_enabled and
 * agent_audio, which are both off by default. AI captions need subtitle mode "ai" plus
 * agent_enabled and agent_captions, the last being on by default. The fully-enabled check requires
 * both.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class AgentPrefs {
    /**
     * The preference keys that hold agent settings, collected into one set.
     */
    public static final Set agentKeys = ArraysKt.toSet(new String[]{"subtitle_mode", "agent_enabled", "agent_captions", "agent_audio"});

    public static boolean isAudioEnabled(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        if (sharedPreferences.getBoolean("agent_enabled", false) && sharedPreferences.getBoolean("agent_audio", false)) {
            return true;
        }
        return false;
    }

    public static boolean isAiCaptionsEnabled(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        if (getSubtitleMode(sharedPreferences).equals("ai") && sharedPreferences.getBoolean("agent_enabled", false) && sharedPreferences.getBoolean("agent_captions", true)) {
            return true;
        }
        return false;
    }

    public static boolean isAgentFullyEnabled(SharedPreferences sharedPreferences) {
        if (isAiCaptionsEnabled(sharedPreferences) && isAudioEnabled(sharedPreferences)) {
            return true;
        }
        return false;
    }

    public static String getSubtitleLanguage(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString("subtitle_language", "bg");
        // An unset value falls back to "bg"; a stored null becomes empty, and surrounding
        // whitespace is trimmed.
        return StringsKt.trim(string == null ? "" : string).toString();
    }

    public static String getSubtitleMode(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        // With no stored mode, the default follows the agent flags: "ai" when the agent is on and
        // captions are not switched off, otherwise "auto". A stored null also yields "auto".
        String string = sharedPreferences.getString("subtitle_mode", sharedPreferences.getBoolean("agent_enabled", false) && sharedPreferences.getBoolean("agent_captions", true) ? "ai" : "auto");
        if (string == null) {
            return "auto";
        }
        return string;
    }
}
