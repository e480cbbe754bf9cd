/*
 * Helpers for programme guide data: a streaming XML parse of a feed, title normalization and
 * timestamp parsing to epoch milliseconds. parseProgrammes gives an EpgXmlHandler the listener,
 * the time window and two counters. Whatever the counters hold when the parse ends becomes the
 * returned FeedCounts. The regexes and the formatter are built once at class load and shared.
 */
package app.core;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class EpgParsingUtils {
    public static final Regex qualityPattern;
    public static final Regex nonAlnumPattern;
    public static final Regex timestampPattern;
    public static final DateTimeFormatter timestampFormatter;

    public static FeedCounts parseProgrammes(InputStream feed, long windowStart, long windowEnd, EpgListener sink) {
        try {
            Intrinsics.checkNotNullParameter(feed, "input");
            Intrinsics.checkNotNullParameter(sink, "sink");
            IntBox parsed = new IntBox();
            IntBox total = new IntBox();
            EpgXmlHandler handler = new EpgXmlHandler(parsed, sink, windowStart, windowEnd, total);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            // External general and parameter entities are switched off on the factory before any
            // reader is made.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            try {
                // Not every parser supports this feature. If setting it fails, the error is caught
                // and dropped, and parsing goes on with DOCTYPE declarations allowed.
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Throwable throwable) {
                ResultKt.createFailure(throwable);
            }

            reader.setContentHandler(handler);
            // The handler also acts as the entity resolver, so every entity lookup goes through
            // it.
            reader.setEntityResolver(handler);
            reader.parse(new InputSource(feed));
            return new FeedCounts(parsed.value, total.value);
        } catch (Throwable undeclared$) {
            throw rethrowUnchecked(undeclared$);
        }
    }

    /**
     * Lowercases with the root locale, replaces standalone quality tags with a space, then removes
     * every run of non-letters and non-digits. For example, "News 24 HD" becomes "news 24 hd",
     * then "news 24  ", then "news24". A tag inside a word, such as "hdtv", stays because a letter
     * borders it.
     */
    public static String normalizeTitle(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Regex quality = qualityPattern;
        Locale locale = Locale.ROOT;
        String lower = name.toLowerCase(locale);
        String spaced = quality.replace(lower, " ");
        return nonAlnumPattern.replace(spaced, "");
    }

   // Parses "yyyyMMddHHmmss [+-]HHmm"; a missing offset means UTC. Returns null when the value can't be parsed.
   public static Long parseTimestamp(String value) {
      Object failure = null;
      Object result;
      try {
         Regex pattern = timestampPattern;
         if (value == null) {
            return null;
         }
         // Trimming lets surrounding whitespace through. The pattern then requires exactly 14
         // digits, optional whitespace and an optional signed four-digit offset.
         String trimmed = StringsKt.trim(value).toString();
         if (trimmed == null) {
            return null;
         }
         MatchResult match = pattern.matchEntire(trimmed);
         if (match == null) {
            return null;
         }
         // An unmatched optional group comes back as an empty string, so length 0 is the no-offset
         // case.
         CharSequence offsetText = (CharSequence) match.getGroupValues().get(2);
         // ZoneOffset.of throws for an offset beyond 18 hours, such as +1900, and the catch turns
         // that into a null result.
         ZoneOffset offset = ZoneOffset.of((String) (offsetText.length() == 0 ? "+0000" : offsetText));
         // The STRICT resolver with uuuu rejects impossible values such as month 13 or hour 24. An
         // offset of +0100 gives an instant one hour earlier than the same digits read as UTC.
         result = LocalDateTime.parse((CharSequence) match.getGroupValues().get(1), timestampFormatter)
                 .toInstant(offset).toEpochMilli();
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }
      // A captured failure becomes null, so every bad input returns null, whether it threw or
      // failed to match.
      return (Long) (!(result instanceof Result.Failure) ? result : failure);
   }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

    static {
      qualityPattern = new Regex("(?<![\\p{L}\\p{N}])(hd|fhd|uhd|4k|sd|lq|hq)(?![\\p{L}\\p{N}])");
      nonAlnumPattern = new Regex("[^\\p{L}\\p{N}]+");
      timestampPattern = new Regex("^(\\d{14})\\s*([+-]\\d{4})?$");
      timestampFormatter = DateTimeFormatter.ofPattern("uuuuMMddHHmmss", Locale.ROOT).withResolverStyle(ResolverStyle.STRICT);
   }
}
