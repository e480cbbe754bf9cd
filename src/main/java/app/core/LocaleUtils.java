/*
 * Keeps the app's UI language in step between the "viewer" SharedPreferences and the platform.
 * "app_language" is the chosen value, and "app_language_applied" is the last value pushed to the
 * platform. applyAppLanguage pushes the choice, through LocaleManager on API 33 and up or by
 * recreating the activity below that. syncAppLanguage reads the platform's per-app locale and
 * decides whether to keep it, adopt it into preferences or push the preference again through
 * applyAppLanguage. getCurrentLanguage picks the first system language that
 * LanguageCodes.normalizeLanguage accepts, else "en". The other methods forward to newer platform
 * APIs or map a language tag to its display-name string.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class LocaleUtils {
   /**
    * Turns the stored preference into a normalized tag and then a Locale. A null target means the
    * app should follow the system.
    */
   public static void applyAppLanguage(final Activity activity) {
      SharedPreferences preferences = activity.getSharedPreferences("viewer", Context.MODE_PRIVATE);
      String language = "system";
      // A stored null still falls back to "system".
      String stored = preferences.getString("app_language", "system");
      if (stored != null) {
         language = stored;
      }

      // When normalizeLanguage returns null, target stays null, and both branches below treat that
      // as following the system locale.
      String normalized = LanguageCodes.normalizeLanguage(language);
      Locale target;
      if (normalized != null) {
         target = Locale.forLanguageTag(normalized);
      } else {
         target = null;
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         LocaleManager localeManager = activity.getSystemService(LocaleManager.class);
         LocaleList locales;
         if (target != null) {
            locales = new LocaleList(new Locale[]{target});
         } else {
            // An empty list tells LocaleManager to drop any per-app locale and follow the system.
            locales = LocaleList.getEmptyLocaleList();
            Intrinsics.checkNotNullExpressionValue(locales, "getEmptyLocaleList(...)");
         }

         // Records the raw preference value, not the normalized tag, as applied before the locales
         // change, so syncAppLanguage can later match it against what the platform reports.
         activity.getSharedPreferences("viewer", Context.MODE_PRIVATE).edit().putString("app_language_applied", language).apply();
         // Calls setApplicationLocales only when the locales differ, so matching locales cause no
         // call.
         if (!Intrinsics.areEqual(localeManager.getApplicationLocales(), locales)) {
            localeManager.setApplicationLocales(locales);
         }
      } else {
         // Below API 33 there is no per-app locale. The activity's current resource locale is
         // compared with the target, and a null target falls back to the device's first system
         // locale.
         Locale current = ConfigurationCompat.getLocales(activity.getResources().getConfiguration()).get(0);
         if (target == null) {
            target = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
         }

         String currentLanguage;
         if (current != null) {
            currentLanguage = current.getLanguage();
         } else {
            currentLanguage = null;
         }

         String targetLanguage;
         if (target != null) {
            targetLanguage = target.getLanguage();
         } else {
            targetLanguage = null;
         }

         // Only language codes are compared, so "pt-BR" against "pt-PT" gives "pt" both times and
         // does not recreate.
         if (!Intrinsics.areEqual(currentLanguage, targetLanguage)) {
            activity.recreate();
         }
      }
   }

   /**
    * Collects the language code of each system locale in list order, from LocaleManager on API 33
    * and up and from system Resources below. It returns the first code that normalizeLanguage maps
    * to non-null. For example, if the first code normalizes to null and the second to "de", the
    * result is "de"; an empty list or no accepted code gives "en".
    */
   public static String getCurrentLanguage(final Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      ArrayList languages;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         LocaleManager localeManager = context.getSystemService(LocaleManager.class);
         LocaleList systemLocales;
         if (localeManager != null) {
            systemLocales = localeManager.getSystemLocales();
         } else {
            systemLocales = null;
         }

         // A missing LocaleManager gives an empty range, so nothing is collected and the method
         // returns "en".
         IntRange range = RangesKt.until(0, systemLocales != null ? systemLocales.size() : 0);
         languages = new ArrayList();
         Iterator iterator = range.iterator();

         while (true) {
            IntIterator rangeIterator = (IntIterator)iterator;
            String language;
            if (!rangeIterator.hasNext()) {
               break;
            }

            int index = rangeIterator.nextInt();
            Locale locale;
            if (systemLocales != null) {
               locale = systemLocales.get(index);
            } else {
               locale = null;
            }

            if (locale != null) {
               language = locale.getLanguage();
            } else {
               language = null;
            }

            if (language != null) {
               languages.add(language);
            }
         }
      } else {
         LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
         IntRange range = RangesKt.until(0, localeList.size());
         languages = new ArrayList();
         Iterator iterator = range.iterator();

         while (true) {
            IntIterator rangeIterator = (IntIterator)iterator;
            if (!rangeIterator.hasNext()) {
               break;
            }

            int index = rangeIterator.nextInt();
            Locale locale = localeList.get(index);
            String language;
            if (locale != null) {
               language = locale.getLanguage();
            } else {
               language = null;
            }

            if (language != null) {
               languages.add(language);
            }
         }
      }

      Iterator languageIterator = languages.iterator();

      while (languageIterator.hasNext()) {
         String normalized = LanguageCodes.normalizeLanguage((String)languageIterator.next());
         if (normalized != null) {
            return normalized;
         }
      }

      return "en";
   }

   public static OnBackInvokedDispatcher getBackDispatcher(final Activity activity) {
      OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
      Intrinsics.checkNotNullExpressionValue(dispatcher, "activity.getOnBackInvokedDispatcher()");
      return dispatcher;
   }

   public static PackageInfo getPackageInfo(final PackageManager manager, final Context context) throws PackageManager.NameNotFoundException {
      // Flags of 0 request no optional package details; a missing package throws
      // NameNotFoundException to the caller.
      return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
   }

   public static String getUniqueId(final AccessibilityNodeInfo info) {
      return info.getUniqueId();
   }

   public static boolean isTextSelectable(final AccessibilityNodeInfo info) {
      return info.isTextSelectable();
   }

   /**
    * Switches on String.hashCode and confirms with equals, mapping eight two-letter tags to their
    * name strings. For example, "bg" hashes to 98*31+103 = 3141 and gives language_name_bg. Any
    * other tag, including one that only shares a hash, gives the English name.
    */
   public static int getLanguageNameRes(final String tag) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      int result;
      switch (tag.hashCode()) {
         case 3141:
            result = tag.equals("bg") ? R.string.language_name_bg : R.string.language_name_en;
            break;
         case 3201:
            result = tag.equals("de") ? R.string.language_name_de : R.string.language_name_en;
            break;
         case 3246:
            result = tag.equals("es") ? R.string.language_name_es : R.string.language_name_en;
            break;
         case 3276:
            result = tag.equals("fr") ? R.string.language_name_fr : R.string.language_name_en;
            break;
         case 3588:
            result = tag.equals("pt") ? R.string.language_name_pt : R.string.language_name_en;
            break;
         case 3651:
            result = tag.equals("ru") ? R.string.language_name_ru : R.string.language_name_en;
            break;
         case 3679:
            result = tag.equals("sr") ? R.string.language_name_sr : R.string.language_name_en;
            break;
         case 3683:
            result = tag.equals("sv") ? R.string.language_name_sv : R.string.language_name_en;
            break;
         default:
            result = R.string.language_name_en;
      }

      return result;
   }

   /**
    * Both arguments are typed Object and cast here, so passing other types throws
    * ClassCastException; priority 0 is the dispatcher's default priority.
    */
   public static void registerBackCallback(final Object dispatcher, final Object callback) {
      Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
      Intrinsics.checkNotNullParameter(callback, "callback");
      ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(0, (OnBackInvokedCallback)callback);
   }

   public static void setBackgroundLaunchAllowed(final ActivityOptions options, final boolean allowed) {
      // Sets whether a PendingIntent sent with these options may start an activity from the
      // background.
      options.setPendingIntentBackgroundActivityLaunchAllowed(allowed);
   }

   /**
    * Runs only on API 33 and up with a LocaleManager present and otherwise does nothing. It
    * reconciles preferences with a per-app language that may have been changed outside the app.
    */
   public static void syncAppLanguage(final MainActivity activity) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         LocaleManager localeManager = activity.getSystemService(LocaleManager.class);
         if (localeManager != null) {
            LocaleList applicationLocales = localeManager.getApplicationLocales();
            PlatformAction action;
            Intrinsics.checkNotNullExpressionValue(applicationLocales, "getApplicationLocales(...)");
            String platformLanguage;
            // An empty per-app list counts as "system". A first locale that normalizeLanguage
            // rejects ends the method without touching preferences.
            if (!applicationLocales.isEmpty()) {
               List languages = LanguageCodes.supportedLanguages;
               Locale locale = applicationLocales.get(0);
               String language;
               if (locale != null) {
                  language = locale.getLanguage();
               } else {
                  language = null;
               }

               String normalized = LanguageCodes.normalizeLanguage(language);
               platformLanguage = normalized;
               if (normalized == null) {
                  return;
               }
            } else {
               platformLanguage = "system";
            }

            SharedPreferences preferences = activity.getSharedPreferences("viewer", Context.MODE_PRIVATE);
            String appliedLanguage = "system";
            String stored = preferences.getString("app_language", "system");
            String preferredLanguage = "system";
            if (stored != null) {
               preferredLanguage = stored;
            }

            stored = preferences.getString("app_language_applied", "system");
            if (stored != null) {
               appliedLanguage = stored;
            }

            // If the platform equals the preference, nothing changes. If the platform equals the
            // last applied value, the preference changed in the app and is pushed again. Otherwise
            // the platform changed from outside and is adopted. For example, preference "de",
            // applied "bg" and platform "bg" push "de"; preference "de", applied "de" and platform
            // "fr" set both keys to "fr".
            if (preferredLanguage.equals(platformLanguage)) {
               action = PlatformAction.NOTHING;
            } else if (appliedLanguage.equals(platformLanguage)) {
               action = PlatformAction.PUSH_PREFERENCE;
            } else {
               action = PlatformAction.TAKE_PLATFORM;
            }

            switch (action) {
               case NOTHING:
                  // The null default makes a missing key count as different, so the applied marker
                  // is written even when the platform value is "system".
                  String previous = preferences.getString("app_language_applied", null);
                  if (!Intrinsics.areEqual(previous, platformLanguage)) {
                     preferences.edit().putString("app_language_applied", platformLanguage).apply();
                  }
                  break;
               case TAKE_PLATFORM:
                  // Both keys are written in one edit, so the preference and the applied marker
                  // stay equal.
                  preferences.edit().putString("app_language", platformLanguage).putString("app_language_applied", platformLanguage).apply();
                  break;
               case PUSH_PREFERENCE:
                  applyAppLanguage(activity);
                  break;
               default:
                  throw new FormattedException(false);
            }
         }
      }

   }

   /**
    * Removes a callback from the dispatcher; it must be the same callback instance that was
    * registered.
    */
   public static void unregisterBackCallback(final Object dispatcher, final Object callback) {
      Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
      Intrinsics.checkNotNullParameter(callback, "callback");
      ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
   }
}
