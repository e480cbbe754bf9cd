/*
 * Packs many small one-argument functions into one Converter, picked by kind when it is built.
 * Each convert call casts its argument to the type that kind expects, so passing another type
 * throws ClassCastException. The cases read fields from catalog items, exceptions and tasks,
 * format a byte as two hex digits, or rewrite regex matches so that only the first group survives,
 * followed by a placeholder. The remaining cases return Unit, and one of them logs a warning
 * first.
 */
package app.core;

import kotlin.text.MatchResult;
import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LogRedactor implements Converter {
   public final int kind;

   /**
    * kind selects the branch in convert; any value not matched by a case falls to the default hex
    * branch.
    */
   public LogRedactor(int i) {
      this.kind = i;
   }

   @Override
   public final Object convert(Object obj) {
      int i = this.kind;
      Unit unit = Unit.INSTANCE;
      switch (i) {
         case 0: {
            CatalogItem item = (CatalogItem)obj;
            Intrinsics.checkNotNullParameter(item, "it");
            return item.getSeason();
         }
         case 1: {
            CatalogItem item = (CatalogItem)obj;
            Intrinsics.checkNotNullParameter(item, "it");
            return item.getEpisode();
         }
         case 2: {
            ChannelKind item = (ChannelKind)obj;
            Intrinsics.checkNotNullParameter(item, "it");
            return item.name();
         }
         case 3: {
            String streamUrl = (String)obj;
            Intrinsics.checkNotNullParameter(streamUrl, "it");
            // Appends "/mcp" to the given string, e.g. "abc" becomes "abc/mcp".
            return streamUrl.concat("/mcp");
         }
         case 4:
            Intrinsics.checkNotNullParameter((String)obj, "it");
            // Any string gives back "?"; the input is only checked for null.
            return "?";
         case 5:
            Intrinsics.checkNotNullParameter((String)obj, "it");
            return "?";
         case 6: {
            Throwable cause = (Throwable)obj;
            Intrinsics.checkNotNullParameter(cause, "it");
            // Returns the cause, which is null when the throwable has none.
            return cause.getCause();
         }
         case 7: {
            Throwable throwable = (Throwable)obj;
            Intrinsics.checkNotNullParameter(throwable, "it");
            return throwable.getCause();
         }
         case 8: {
            byte value = ((Byte)obj).byteValue();
            // A Byte is formatted unsigned, so (byte) 10 gives "0a" and (byte) -1 gives "ff".
            return String.format("%02x", value);
         }
         case 9: {
            MatchResult m = (MatchResult)obj;
            Intrinsics.checkNotNullParameter(m, "m");
            // Keeps the text of the first capture group and puts "<credential>" in place of the
            // rest of the match.
            return m.getGroupValues().get(1) + "<credential>";
         }
         case 10: {
            MatchResult m = (MatchResult)obj;
            Intrinsics.checkNotNullParameter(m, "m");
            // The tag is picked from the lowercased first group, and "pass" is checked before
            // "user": "Password=" becomes "Password=<pass>", "username=" becomes
            // "username=<user>", and anything else gets "<secret>".
            String group = m.getGroupValues().get(1);
            String lowerCase = group.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // The original casing of the group is kept in the output; only the test uses the
            // lowercased copy.
            Object prefix = m.getGroupValues().get(1);
            String tag;
            if (StringsKt.contains(lowerCase, "pass", false)) {
               tag = "<pass>";
            } else if (StringsKt.contains(lowerCase, "user", false)) {
               tag = "<user>";
            } else {
               tag = "<secret>";
            }

            return prefix + tag;
         }
         case 11: {
            MatchResult m = (MatchResult)obj;
            Intrinsics.checkNotNullParameter(m, "m");
            // Everything after group 1 is replaced by the fixed "/<user>/<pass>/" path.
            return m.getGroupValues().get(1) + "/<user>/<pass>/";
         }
         case 12: {
            MatchResult m = (MatchResult)obj;
            Intrinsics.checkNotNullParameter(m, "m");
            // Group 1 is kept and the rest of the match becomes "<playlist>".
            return m.getGroupValues().get(1) + "<playlist>";
         }
         case 13: {
            MatchResult m = (MatchResult)obj;
            Intrinsics.checkNotNullParameter(m, "m");
            // Group 1 is kept and the rest of the match becomes "<group>".
            return m.getGroupValues().get(1) + "<group>";
         }
         case 14: {
            byte value = ((Byte)obj).byteValue();
            return String.format("%02x", value);
         }
         case 15: {
            int dx = (Integer)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Returns the integer plus one, e.g. 4 gives 5.
            return dx + 1;
         }
         case 16: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 17: {
            Throwable faults = (Throwable)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(faults, "it");
            return unit;
         }
         case 18: {
            Throwable throwable = (Throwable)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(throwable, "it");
            // Logs only the exception's simple class name, not its message, and then returns Unit.
            FileLogger.warn("Subtitles", "downloaded subtitles not told apart: " + throwable.getClass().getSimpleName(), null);
            return unit;
         }
         case 19: {
            // This case never casts or checks its argument, so it accepts any value, null
            // included.
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            return unit;
         }
         case 20: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 21: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 22: {
            HeldTask task = (HeldTask)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(task, "it");
            // Returns the task's name field.
            return task.name;
         }
         case 23: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 24: {
            ChannelSettings current = (ChannelSettings)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(current, "it");
            // Returns the ChannelSettings that the copy helper builds from current.
            return ChannelSettings.copy$default(current, null, false, 0, null, 0, true, null, null, 447);
         }
         case 25: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 26: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 27: {
            Unit ignored = (Unit)obj;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Intrinsics.checkNotNullParameter(ignored, "it");
            return unit;
         }
         case 28: {
            byte value = ((Byte)obj).byteValue();
            return String.format("%02x", value);
         }
         default: {
            byte value = ((Byte)obj).byteValue();
            return String.format("%02x", value);
         }
      }
   }
}
