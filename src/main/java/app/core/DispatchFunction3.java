/*
 * Converter whose constructor kind picks one of many small, unrelated functions that convert then
 * runs: byte formatting, cursor row reading, list and pair selection, stack-frame filtering and
 * formatting, logging, and callbacks that do nothing. Each branch casts its input to the type it
 * expects, so a value of the wrong type ends in ClassCastException, and most branches null-check
 * it first. The kind is fixed once built, so an instance always performs the same conversion.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class DispatchFunction3 implements Converter {
    public final int kind;

    public DispatchFunction3(int i) {
        this.kind = i;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((TimedValue) obj, "it");
                // Always answers false, whatever TimedValue is passed.
                return Boolean.FALSE;
            case 1:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                Intrinsics.checkNotNullParameter(editor, "$this$tryCommit");
                // Only stages removal of the "digest" entry; nothing is written to storage until
                // the editor is committed or applied.
                editor.remove("digest");
                return Unit.INSTANCE;
            case 2:
                // Formats one byte as two lowercase hex digits; %x on a Byte uses its unsigned
                // value, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 3:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                // Reads only the first search result, so an empty list throws
                // IndexOutOfBoundsException.
                return ((ProgrammeSearchResult) ((List) obj).get(0)).programme.getStartTime();
            case 4:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                return ((ProgrammeSearchResult) ((List) obj).get(0)).programme.getEndTime();
            case 5:
                Intrinsics.checkNotNullParameter((GeneratedText) obj, "it");
                return ((GeneratedText) obj).text;
            case 6:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 7:
                Intrinsics.checkNotNullParameter((File) obj, "it");
                // Reads the whole file as UTF-8 text; read errors reach the caller.
                return FilesKt.readText((File) obj, Charsets.UTF_8);
            case 8:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 9:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // Logs the string at info level and returns Unit.
                Log.i("OrbitArchiveResponse", (String) obj);
                return Unit.INSTANCE;
            case 10:
                Intrinsics.checkNotNullParameter((Pair) obj, "it");
                // Selects the second value of the pair; the default branch selects the first.
                return ((Pair) obj).getSecond();
            case 11:
                Intrinsics.checkNotNullParameter((ApplyResult) obj, "it");
                return (ApplyResult) obj;
            case 12:
                Intrinsics.checkNotNullParameter((Cursor) obj, "it");
                return ChannelSettings.fromCursor((Cursor) obj, 1);
            case 13:
                Intrinsics.checkNotNullParameter((Cursor) obj, "it");
                String string = ((Cursor) obj).getString(1);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Column 0 is skipped; columns 1 to 5 fill the state, with any nonzero value in
                // column 4 read as true.
                return new MediaWatchState(string, ((Cursor) obj).getLong(2), ((Cursor) obj).getLong(3), ((Cursor) obj).getInt(4) != 0, ((Cursor) obj).getLong(5));
            case 14:
                Intrinsics.checkNotNullParameter((Cursor) obj, "it");
                String string2 = ((Cursor) obj).getString(1);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = ((Cursor) obj).getString(2);
                // A SQL NULL in column 1 or 2 fails its null check, so the row is not turned into
                // a SeriesMember.
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return new SeriesMember(string2, string3);
            case 15:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 16:
                Intrinsics.checkNotNullParameter((ToolSchema) obj, "it");
                LinkedHashMap map = ((ToolSchema) obj).properties;
                // An empty property map yields a fixed phrase instead of an empty string.
                if (map.isEmpty()) {
                    return "no parameters";
                }
                // With keys a, b and c this joins to "a, b, c", and the replacement below gives
                // "a, b and c"; a single key "a" stays "a". The -1 limit means no truncation.
                String joined = CollectionsKt.joinToString(map.keySet(), ", ", "", "", -1, "...", null);
                // Turns the last ", " into " and ".
                Pattern compile = Pattern.compile(", (?=[^,]*$)");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                Intrinsics.checkNotNullParameter(joined, "input");
                String replaceAll = compile.matcher(joined).replaceAll(" and ");
                Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                return replaceAll;
            case 17:
                Intrinsics.checkNotNullParameter((CatalogScreen) obj, "it");
                // Checks the argument and does nothing else; kinds 19 and 20 behave the same for
                // their types.
                return Unit.INSTANCE;
            case 18:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                // May return null when the throwable has no cause.
                return ((Throwable) obj).getCause();
            case 19:
                Intrinsics.checkNotNullParameter((CatalogBrowseSnapshot) obj, "it");
                return Unit.INSTANCE;
            case 20:
                Intrinsics.checkNotNullParameter((CatalogItem) obj, "it");
                return Unit.INSTANCE;
            case 21:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 22:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // Returns "?" for any string.
                return "?";
            case 23:
                Intrinsics.checkNotNullParameter((Context) obj, "it");
                return new ProgrammeView((Context) obj);
            case 24:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // Percent-encodes everything except letters, digits and a few unreserved marks, so
                // "a b" becomes "a%20b".
                String encode = Uri.encode((String) obj);
                Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
                return encode;
            case 25:
                String className = ((StackTraceElement) obj).getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
                // True only for frames whose class name starts with "bg.orbit", compared with
                // case.
                return Boolean.valueOf(StringsKt.startsWith(className, "bg.orbit", false));
            case 26:
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                String className2 = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className2, "getClassName(...)");
                return StringsKt.substringAfterLast(className2, '.', className2) + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            case 28:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                Object lock = FileLogger.lock;
                // Writes the crash text through FileLogger as a warning under the "Crash" tag.
                FileLogger.warn("Crash", (String) obj, null);
                return Unit.INSTANCE;
            // Kind 27 has no case of its own and lands here with every other unlisted kind.
            default:
                Intrinsics.checkNotNullParameter((Pair) obj, "it");
                return (Comparable) ((Pair) obj).getFirst();
        }
    }
}
