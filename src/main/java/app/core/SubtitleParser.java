/*
 * Turns one search-result JSON entry into a ReleaseInfo, or null when the entry is unusable.
 * toSubtitle reads trimmed string fields from the object. It rejects entries without a numeric
 * file id, a language code, a known subtitle file extension, a single CD or a trusted download
 * link. It then builds a SubtitleHit plus the movie, year, kind, season and episode fields.
 * isTrustedUrl decides which download links are kept: the same scheme, host and port as baseUrl,
 * or https on an opensubtitles.org subdomain.
 */
package app.core;

import kotlin.Result;
import kotlin.text.Regex;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubtitleParser {
  public static final Set<String> MOVIE_KINDS = ArraysKt.toSet(new String[]{"movie", ""});
  public static final Set<String> EPISODE_KINDS =
      ArraysKt.toSet(new String[]{"episode", ""});
  public static final Regex NON_ALNUM_PATTERN = new Regex("[^\\p{L}\\p{N}]+");
  public static final Regex LANGUAGE_CODE_PATTERN = new Regex("[a-z]{2}");
  /**
   * Regex.matches needs the whole host to match, so "dl.opensubtitles.org" passes while
   * "opensubtitles.org" and "a.b.opensubtitles.org" do not.
   */
  public static final Regex OPEN_SUBTITLES_HOST_PATTERN =
      new Regex("[a-z0-9-]+\\.opensubtitles\\.org");
  /**
   * Maps ISO 639-2 terminology codes to their bibliographic forms.
   */
  public static final Object ISO_639_ALIASES =
      MapsKt.mapOf(
          new Pair("deu", "ger"),
          new Pair("fra", "fre"),
          new Pair("srp", "scc"),
          new Pair("ron", "rum"),
          new Pair("nld", "dut"),
          new Pair("ces", "cze"),
          new Pair("slk", "slo"),
          new Pair("zho", "chi"),
          new Pair("fas", "per"),
          new Pair("mkd", "mac"),
          new Pair("sqi", "alb"),
          new Pair("hye", "arm"),
          new Pair("eus", "baq"),
          new Pair("mya", "bur"),
          new Pair("kat", "geo"),
          new Pair("isl", "ice"),
          new Pair("msa", "may"));
  public final HttpSourceProvider client;
  public final String baseUrl;

  public SubtitleParser(HttpSourceProvider client, String baseUrl) {
    this.client = client;
    this.baseUrl = baseUrl;
  }

  /** True when the URL points at the base URL's origin or at an https opensubtitles.org host. */
  public final boolean isTrustedUrl(String url) throws URISyntaxException {
    Object parsed;
    // A malformed URL is caught and turned into false rather than thrown; only a malformed baseUrl
    // can throw URISyntaxException.
    try {
      parsed = new URI(url);
    } catch (Throwable th) {
      parsed = ResultKt.createFailure(th);
    }
    URI uri = (URI) (parsed instanceof Result.Failure ? null : parsed);
    if (uri == null) {
      return false;
    }
    String uriHost = uri.getHost();
    // URIs without a host, such as relative paths, are never trusted.
    if (uriHost == null) {
      return false;
    }
    String urlHost = uriHost.toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(urlHost, "toLowerCase(...)");
    URI baseUri = new URI(this.baseUrl);
    if ((Intrinsics.areEqual(uri.getScheme(), baseUri.getScheme())
            && Intrinsics.areEqual(
                urlHost,
                baseUri.getHost() != null ? baseUri.getHost().toLowerCase(Locale.ROOT) : null)
            && uri.getPort() == baseUri.getPort())
        || (Intrinsics.areEqual(uri.getScheme(), "https")
            && OPEN_SUBTITLES_HOST_PATTERN.matches(urlHost))) {
      return true;
    }
    return false;
  }

  public final ReleaseInfo toSubtitle(JsonElement element) throws URISyntaxException {
    JsonObject json = element instanceof JsonObject ? (JsonObject) element : null;
    if (json == null) {
      return null;
    }
    Long id =
        StringsKt.toLongOrNull(StringsKt.trim(HttpUtils.getStringOrDefault("IDSubtitleFile", "", json))
                .toString());
    if (id == null) {
      return null;
    }
    long subtitleId = id.longValue();
    String languageCode =
        StringsKt.trim(HttpUtils.getStringOrDefault("ISO639", "", json))
            .toString()
            .toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(languageCode, "toLowerCase(...)");
    if (languageCode.length() == 0) {
      languageCode = null;
    }
    if (languageCode == null) {
      return null;
    }
    String fileName =
        StringsKt.trim(HttpUtils.getStringOrDefault("SubFileName", "", json))
            .toString();
    Set<String> set = SubtitleMatcher.VIDEO_EXTENSIONS;
    // The file extension after the last dot must map to a subtitle MIME type; a name without a dot
    // gives an empty extension.
    if (SubtitleMatcher.getSubtitleMimeType(StringsKt.substringAfterLast(fileName, '.', "")) == null) {
      return null;
    }
    Integer cdCount = StringsKt.toIntOrNull(StringsKt.trim(HttpUtils.getStringOrDefault("SubSumCD", "", json))
            .toString());
    // A missing or unparseable CD count counts as 1, so only entries split over several CDs are
    // dropped.
    if ((cdCount != null ? cdCount.intValue() : 1) > 1) {
      return null;
    }
    String downloadLink =
        StringsKt.trim(HttpUtils.getStringOrDefault("SubDownloadLink", "", json))
            .toString();
    if (!isTrustedUrl(downloadLink)) {
      downloadLink = null;
    }
    if (downloadLink == null) {
      return null;
    }
    String releaseName =
        StringsKt.trim(HttpUtils.getStringOrDefault("MovieReleaseName", "", json))
            .toString();
    // The release name labels the hit, falling back to the file name when empty.
    String displayName = releaseName.length() == 0 ? fileName : releaseName;
    // A missing or unparseable download count becomes 0.
    Integer downloadCount = StringsKt.toIntOrNull(StringsKt.trim(HttpUtils.getStringOrDefault("SubDownloadsCnt", "", json))
            .toString());
    SubtitleHit subtitleHit =
        new SubtitleHit(
            downloadCount != null ? downloadCount.intValue() : 0, subtitleId, languageCode, displayName, fileName, downloadLink);
    // The movie name is kept untrimmed, unlike the other fields.
    String movieName = HttpUtils.getStringOrDefault("MovieName", "", json);
    String movieYear =
        StringsKt.trim(HttpUtils.getStringOrDefault("MovieYear", "", json))
            .toString();
    String movieKind =
        StringsKt.trim(HttpUtils.getStringOrDefault("MovieKind", "", json))
            .toString()
            .toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(movieKind, "toLowerCase(...)");
    // Season and episode stay null when absent or not integers.
    return new ReleaseInfo(subtitleHit, movieName, movieYear, movieKind,
        StringsKt.toIntOrNull(StringsKt.trim(HttpUtils.getStringOrDefault("SeriesSeason", "", json))
            .toString()),
        StringsKt.toIntOrNull(StringsKt.trim(HttpUtils.getStringOrDefault("SeriesEpisode", "", json))
            .toString()));
  }
}
