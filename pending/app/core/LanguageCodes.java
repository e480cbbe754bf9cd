package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public abstract class LanguageCodes {
   public static final List supportedLanguages = ListUtils2.listOf(new String[]{"en", "bg", "fr", "es", "de", "pt", "sv", "sr", "ru"});

   public static List getSupportedLanguages() {
      return supportedLanguages;
   }

   /**
    * Keeps only the part before the first '-' or '_', lowercased. For example, " pt-BR " gives
    * "pt". Returns null for null input or a code that is not supported.
    */
   public static String normalizeLanguage(String raw) {
      String lower = null;
      String canonical;
      if (raw != null) {
         String trimmed = Strings.trim(raw).toString();
         if (trimmed != null) {
            String base = Strings.substringBefore(trimmed, '-', trimmed);
            lower = Strings.substringBefore(base, '_', base).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
         }
      }

      if (lower == null) {
         canonical = "";
      } else {
         canonical = lower;
      }

      // Null input becomes "", which is not in the list, so it yields null.
      return supportedLanguages.contains(canonical) ? canonical : null;
   }

   /**
    * Reads a comma-separated list of "code;q=weight" entries. Entries with unsupported codes are
    * dropped. Null or blank input returns null.
    */
   public static String pickLanguage(String rawAcceptLanguage) {
      if (rawAcceptLanguage != null && !Strings.isBlank(rawAcceptLanguage)) {
         Iterable entries = Strings.split$default(rawAcceptLanguage, new char[]{','}, 0, 6);
         ArrayList candidates = new ArrayList();
         int index = 0;

         for(Object entry : entries) {
            int nextIndex = index + 1;
            // Guards the entry index against int overflow.
            if (index < 0) {
               ListUtils2.throwIndexOverflow();
            }

            List parts = Strings.split$default(Strings.trim((String)entry).toString(), new char[]{';'}, 0, 6);
            String code = normalizeLanguage((String)ListUtils.first(parts));
            Triple candidate;
            if (code != null) {
               Iterator iterator = ListUtils.drop(1, parts).iterator();

               String qualityPart;
               while(true) {
                  if (iterator.hasNext()) {
                     Object part = iterator.next();
                     // Only the first parameter starting with "q=" is used.
                     if (StringsJvm.startsWith(Strings.trim((String)part).toString(), "q=", false)) {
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
               if (qualityPart != null && (trimmedPart = Strings.trim(qualityPart).toString()) != null
                     && (parsed = StringNumbers.toDoubleOrNull(Strings.substringAfter(trimmedPart, "q="))) != null) {
                  quality = parsed;
               } else {
                  // A missing or unparsable weight counts as 1.0.
                  quality = 1.0D;
               }

               // The entry's position is stored with its code and weight.
               candidate = new Triple(code, quality, index);
            } else {
               candidate = null;
            }

            if (candidate != null) {
               candidates.add(candidate);
            }

            index = nextIndex;
         }

         BaseComparator order = new BaseComparator(1);
         List sorted = ListUtils.sortedWith(candidates, new FieldComparator(10, order));
         Triple best = (Triple)ListUtils.firstOrNull(sorted);
         // Returns the code of the first candidate after sorting, or null when no entry named a
         // supported language.
         return best != null ? (String)best.first : null;
      } else {
         return null;
      }
   }
}
