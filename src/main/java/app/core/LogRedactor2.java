/*
 * Masks sensitive parts of log text through a fixed chain of regex replacements, each taking the
 * previous step's output. Host-like matches go to HostLabel instances that all receive one map per
 * call, and hostPlaceholder turns a host into a numbered label from that map.
 */
package app.core;

import java.util.LinkedHashMap;

import kotlin.text.Regex;
import java.util.Locale;

/**
 * Masks hosts, addresses, credentials and identifiers in log text.
 */
public abstract class LogRedactor2 {
   public static final Regex urlCredentialPattern = new Regex("(?i)(\\b[a-z][a-z0-9+.\\-]{1,15}://)(?:([^/\\s:@]+)(?::([^/\\s@]+))?@)?([a-z0-9.\\-]+|\\[[0-9a-f:]+\\])(:\\d+)?");
   public static final Regex ipv4Pattern = new Regex("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b");
   public static final Regex macPattern = new Regex("\\b(?:[0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}\\b");
   public static final Regex credentialParamPattern = new Regex("(?i)([?&](?:username|user|password|pass|pwd|token|key|api_key|apikey|x-emby-token|x-plex-token|mac|auth|sig|signature|secret)=)[^&\\s]*");
   public static final Regex authorizationHeaderPattern = new Regex("(?i)((?:proxy-)?authorization\\s*:\\s*)(\\S[^\\n]*)");
   public static final Regex streamPathPattern = new Regex("(?i)(/live|/movie|/series|/timeshift|/streaming)/[^/\\s]+/[^/\\s]+/");
   /**
    * The lookbehind skips matches inside longer keys. In "username=bob", "name=" follows the
    * letter "r", so this pattern does not match it.
    */
   public static final Regex namePattern = new Regex("(?i)(?<![a-z])(name=|playlist \")[^\\n\"]+");
   public static final Regex groupTitlePattern = new Regex("(?i)(group-title=\")[^\\n\"]*");
   public static final Regex hostParamPattern = new Regex("(?i)([?&](?:host|server|redirect|domain)=)([a-z0-9](?:[a-z0-9-]*[a-z0-9])?(?:\\.[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)+)");
   /**
    * Matches only the full eight-group form. Addresses shortened with "::" are left to the
    * compressed pattern below.
    */
   public static final Regex ipv6Pattern = new Regex("(?i)\\b(?:[0-9a-f]{1,4}:){7}[0-9a-f]{1,4}\\b");
   public static final Regex ipv6CompressedPattern = new Regex("(?i)(?<![\\w:.])(?:[0-9a-f]{1,4}:)+:(?:[0-9a-f]{1,4}:)*[0-9a-f]{0,4}(?![\\w:.])");
   /**
    * The lookarounds leave the slashes out of the match, so in "/a/<segment>/b" only the segment
    * becomes "<token>". A final segment with no trailing slash is not matched.
    */
   public static final Regex tokenPathPattern = new Regex("(?<=/)(?:[0-9A-Fa-f]{16,}|[A-Za-z0-9_-]{24,})(?=/)");

   public static String redact(String text) {
      // A new map is made on each call, so host numbering starts again at 1 every time.
      LinkedHashMap hostMap = new LinkedHashMap<>();
      String urlsMasked = urlCredentialPattern.replace(text, new HostLabel(hostMap, 4));
      String ipv4Masked = ipv4Pattern.replace(urlsMasked, new HostLabel(hostMap, 5));
      String ipv6Masked = ipv6Pattern.replace(ipv4Masked, new HostLabel(hostMap, 6));
      String ipv6CompressedMasked = ipv6CompressedPattern.replace(ipv6Masked, new HostLabel(hostMap, 7));
      String macMasked = macPattern.replace(ipv6CompressedMasked, "<mac>");
      String hostParamsMasked = hostParamPattern.replace(macMasked, new HostLabel(hostMap, 8));
      String authMasked = authorizationHeaderPattern.replace(hostParamsMasked, new MaskMapper(9));
      String credentialsMasked = credentialParamPattern.replace(authMasked, new MaskMapper(10));
      String streamPathsMasked = streamPathPattern.replace(credentialsMasked, new MaskMapper(11));
      String tokensMasked = tokenPathPattern.replace(streamPathsMasked, "<token>");
      String namesMasked = namePattern.replace(tokensMasked, new MaskMapper(12));
      return groupTitlePattern.replace(namesMasked, new MaskMapper(13));
   }

   // Gives each distinct host (case-insensitive) a stable numbered placeholder.
   public static final String hostPlaceholder(LinkedHashMap hostMap, String host) {
      // Lower-casing with Locale.ROOT makes "Example.COM" and "example.com" the same key.
      String key = host.toLowerCase(Locale.ROOT);
      Object id = hostMap.get(key);
      if (id == null) {
         // Ids follow first-seen order: the first host gets 1, the next distinct one gets 2, and a
         // repeat reuses its stored id.
         id = hostMap.size() + 1;
         hostMap.put(key, id);
      }

      return "<host-" + id + ">";
   }

}
