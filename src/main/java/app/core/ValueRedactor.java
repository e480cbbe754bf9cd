/*
 * Reduces strings to fixed labels or a length summary unless they match an expected shape; a
 * matching string is returned unchanged.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ValueRedactor {
    public static final AtomicLong nextId = new AtomicLong();

     public static String redactDigits(String id) {
     // Null, or anything CoreUtils.matchesRegex rejects for one to twenty digits, becomes absent.
     return (id != null && CoreUtils.matchesRegex("[0-9]{1,20}", "compile(...)", id)) ? id : "absent";
 }

     public static String redactFileLength(String id) {
         // Null and empty give empty, and a matching media file path passes through; any other
         // value is replaced by text built by concatIntStrings around its length.
         if (id != null && !(id.length() == 0)) {
             return !CoreUtils.matchesRegex("/media/file_[0-9]+\\.mpg", "compile(...)", id) ? CoreUtils.concatIntStrings(id.length(), "present(length=", ")") : id;
         }

         return "empty";
     }

     public static String redactBoolean(String id) {
         // Null fails the empty test and falls through to other; only the four listed spellings
         // come back unchanged.
         if (Intrinsics.areEqual(id, "")) {
             return "empty";
         } else if (id != null && ArraysKt.asList(new String[]{"true", "false", "0", "1"}).contains(id)) {
             return id;
         }
         return "other";
     }
}
