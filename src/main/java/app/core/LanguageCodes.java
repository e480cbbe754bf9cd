/*
 * Maps language tags to one of nine supported two-letter codes. normalizeLanguage cuts a tag to
 * its base code and accepts it only if that code is listed. pickLanguage splits an Accept-Language
 * header into entries, normalizes each, reads its q weight and returns the supported code with the
 * highest weight.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class LanguageCodes {
   public static final List supportedLanguages = CollectionsKt.listOf(new String[]{"en", "bg", "fr", "es", "de", "pt", "sv", "sr", "ru"});

   /** The supported language a tag names, as normalizeLanguage gives it, or null. */
   public static String resolveTag(String language) {
      return normalizeLanguage(language);
   }

   public static List getSupportedLanguages() {
      return supportedLanguages;
   }

   public static String normalizeLanguage(String raw) {
      String lower = null;
      String canonical;
      if (raw != null) {
         String trimmed = StringsKt.trim(raw).toString();
         if (trimmed != null) {
            // Cuts at the first '-' and then at the first '_', so " pt-BR " and "EN_us" give "pt"
            // and "en" after lowercasing.
            String base = StringsKt.substringBefore(trimmed, '-', trimmed);
            // Locale.ROOT keeps the lowercasing independent of the device locale.
            lower = StringsKt.substringBefore(base, '_', base).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
         }
      }

      // A null tag becomes "", which is not listed, so null input returns null.
      if (lower == null) {
         canonical = "";
      } else {
         canonical = lower;
      }

      return supportedLanguages.contains(canonical) ? canonical : null;
   }

   public static String pickLanguage(String rawAcceptLanguage) {
      if (rawAcceptLanguage != null && !StringsKt.isBlank(rawAcceptLanguage)) {
         Iterable entries = StringsKt.split(rawAcceptLanguage, new char[]{','}, false, 0);
         ArrayList candidates = new ArrayList();
         int index = 0;

         for(Object entry : entries) {
            int nextIndex = index + 1;
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            List parts = StringsKt.split(StringsKt.trim((String)entry).toString(), new char[]{';'}, false, 0);
            // Entries whose base code is not supported are dropped and take no part in the
            // ranking.
            String code = normalizeLanguage((String)CollectionsKt.first(parts));
            Triple candidate;
            if (code != null) {
               Iterator iterator = CollectionsKt.drop(parts, 1).iterator();

               String qualityPart;
               while(true) {
                  if (iterator.hasNext()) {
                     Object part = iterator.next();
                     // Only the first parameter that starts with q= counts; other parameters are
                     // skipped.
                     if (StringsKt.startsWith(StringsKt.trim((String)part).toString(), "q=", false)) {
                        qualityPart = (String)part;
                        break;
                     }
                     continue;
                  }

                  qualityPart = null;
                  break;
               }

               double quality;
               String trimmedPart;
               Double parsed;
               if (qualityPart != null && (trimmedPart = StringsKt.trim(qualityPart).toString()) != null
                     && (parsed = StringsKt.toDoubleOrNull(StringsKt.substringAfter(trimmedPart, "q=", trimmedPart))) != null) {
                  quality = parsed;
               } else {
                  // A missing or unparseable weight counts as 1.0, so "de;q=abc" ranks like plain
                  // "de".
                  quality = 1.0D;
               }

               // The entry's position is kept with each candidate, but the sort below compares
               // only the weight.
               candidate = new Triple(code, quality, index);
            } else {
               candidate = null;
            }

            if (candidate != null) {
               candidates.add(candidate);
            }

            index = nextIndex;
         }

         // The highest weight wins; sortedWith is stable, so equal weights keep the header order.
         List sorted = CollectionsKt.sortedWith(candidates, (a, b) -> Double.compare((Double) ((Triple) b).getSecond(), (Double) ((Triple) a).getSecond()));
         // For "fr;q=0.8, de, xx;q=0.9" the candidates are (fr, 0.8, 0) and (de, 1.0, 1), so "de"
         // is returned; no supported entry gives null.
         Triple best = (Triple)CollectionsKt.firstOrNull(sorted);
         return best != null ? (String)best.getFirst() : null;
      } else {
         // A null or blank header gives null.
         return null;
      }
   }
}
