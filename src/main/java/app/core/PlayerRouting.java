/*
 * Picks which AudioMode plays a URL from its scheme, a VLC HEVC flag and whether agent audio is
 * available; getScheme and isExternal do the URL parsing.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Locale;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class PlayerRouting {
  /**
   * Schemes not treated as external: the seven listed ones plus every entry of
   * MediaTypes.mediaTypes.
   */
  @NotNull
  public static final LinkedHashSet knownSchemes =
      (LinkedHashSet) SetsKt.plus(
          ArraysKt.toSet(
              new String[] {"http", "https", "file", "content", "asset", "rawresource", "data"}),
          MediaTypes.mediaTypes);

  @NotNull
  public static AudioMode choose(
      @NotNull String url,
      @NotNull AudioMode preferred,
      boolean hevcUnplayableInVlc,
      boolean agentAudioAvailable) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(preferred, "chosen");
    // When agent audio is available, an agent-based mode that lacks AGENT_AUDIO is replaced by EXO
    // first.
    AudioMode chosen = resolveAgentAudio(preferred, agentAudioAvailable);
    // A true HEVC flag or a scheme in MediaTypes.mediaTypes forces EXO, whatever was preferred.
    if (!hevcUnplayableInVlc && !MediaTypes.mediaTypes.contains(getScheme(url))) {
      // If EXO was reached for an external scheme, a preferred EXO becomes VLC, while a mode that
      // resolveAgentAudio replaced is handed back as preferred.
      if (chosen == AudioMode.EXO && isExternal(url))
        return preferred == AudioMode.EXO ? AudioMode.VLC : preferred;
      return chosen;
    }
    return AudioMode.EXO;
  }

  @NotNull
  public static AudioMode resolveAgentAudio(@NotNull AudioMode audioMode, boolean agentAudioAvailable) {
    Intrinsics.checkNotNullParameter(audioMode, "chosen");
    if (agentAudioAvailable && audioMode.isAgentBased() && !audioMode.supports(AudioFlag.AGENT_AUDIO))
      return AudioMode.EXO;
    return audioMode;
  }

  @NotNull
  public static String getScheme(@NotNull String str) {
    String scheme;
    Intrinsics.checkNotNullParameter(str, "url");
    String letTrimStart = StringsKt.substringBefore(str, "://", "");
    if (letTrimStart.length() <= 0 || StringsKt.contains(letTrimStart, "/", false)) {
      letTrimStart = null;
    } else {
      // A scheme may not contain whitespace.
      for (int i = 0; i < letTrimStart.length(); i++) {
        if (CharsKt.isWhitespace(letTrimStart.charAt(i))) {
          letTrimStart = null;
          break;
        }
      }
    }
    String $this$letHasSpace = letTrimStart;
    if ($this$letHasSpace != null) {
      scheme = $this$letHasSpace.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
      $this$letHasSpace = scheme;
    }
    return $this$letHasSpace == null ? "" : $this$letHasSpace;
  }

  public static boolean isExternal(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "url");
    String scheme = getScheme(str);
    // A URL without a scheme is not external.
    return scheme.length() > 0 && !knownSchemes.contains(scheme);
  }
}
