/*
 * A value type for a subtitle track: a required MIME type, an optional name and language, and a
 * forced flag. Equality compares all four fields, with null name and language compared by value
 * through Intrinsics.areEqual.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleTrack {
  public final String name;
  public final String mimeType;
  public final String language;
  public final boolean forced;

  public SubtitleTrack(String name, String mime, String language, boolean forced) {
    // Only mime is checked, so a null mime throws here and hashCode can call mime.hashCode
    // directly.
    Intrinsics.checkNotNullParameter(mime, "mime");

    this.name = name;
    this.mimeType = mime;
    this.language = language;
    this.forced = forced;
  }

  @Override public final boolean equals(Object other) {
    boolean result = true;
    if (this != other) {
      if (!(other instanceof SubtitleTrack)) {
        result = false;
      } else if (!Intrinsics.areEqual(this.name, ((SubtitleTrack) other).name)) {
        result = false;
      } else if (!Intrinsics.areEqual(this.mimeType, ((SubtitleTrack) other).mimeType)) {
        result = false;
      } else if (!Intrinsics.areEqual(this.language, ((SubtitleTrack) other).language)) {
        result = false;
      } else if (this.forced != ((SubtitleTrack) other).forced) {
        result = false;
      }
    }

    return result;
  }

  @Override public final int hashCode() {
    // name and language may be null and count as 0.
    int _hcv_ = this.name == null ? 0 : this.name.hashCode();
    int var1 = 31 * (31 * (31 * _hcv_ + this.mimeType.hashCode())
        + (this.language == null ? 0 : this.language.hashCode()));
    // 1231 and 1237 are Boolean.hashCode's values for true and false. For example, null name, mime
    // "a", null language and not forced give 31*31*97 + 1237 = 94454.
    int var2 = this.forced ? 1231 : 1237;
    return var1 + var2;
  }

  @Override public final String toString() {
    return
        "Subtitle("
            + "name=" + this.name
            + ", mime=" + this.mimeType
            + ", language=" + this.language
            + ", forced=" + this.forced
            + ")";
  }
}
