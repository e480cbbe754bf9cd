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

import app.core.CD0;
import app.core.LD;
import app.core.WL;

/**
 * One function object per kind. Each case of b expects its own argument type, and a wrong type
 * fails the cast.
 */
public final class DispatchFunction3 implements LD {
    public final int kind;

    public DispatchFunction3(int i) {
        this.kind = i;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                WL.p((TimedValue) obj, "it");
                // Always rejects.
                return Boolean.FALSE;
            case 1:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                WL.p(editor, "$this$tryCommit");
                // Removes the stored digest from the preferences being edited.
                editor.remove("digest");
                return CD0.a;
            case 2:
                // Formats one byte as two lowercase hex digits; for example, (byte) -1 becomes
                // "ff" and 10 becomes "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 3:
                WL.p((List) obj, "it");
                // Uses only the first result, so an empty list throws.
                return ((ProgrammeSearchResult) ((List) obj).get(0)).programme.getStartTime();
            case 4:
                WL.p((List) obj, "it");
                return ((ProgrammeSearchResult) ((List) obj).get(0)).programme.getEndTime();
            case 5:
                WL.p((GeneratedText) obj, "it");
                return ((GeneratedText) obj).text;
            case 6:
                // Same byte-to-hex formatting as case 2.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 7:
                WL.p((File) obj, "it");
                return FileUtils.readText((File) obj);
            case 8:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 9:
                WL.p((String) obj, "it");
                Log.i("OrbitArchiveResponse", (String) obj);
                return CD0.a;
            case 10:
                WL.p((ValueHolder) obj, "it");
                return ((ValueHolder) obj).value;
            case 11:
                WL.p((ApplyResult) obj, "it");
                return (ApplyResult) obj;
            case 12:
                WL.p((Cursor) obj, "it");
                return CursorUtils.readColumn((Cursor) obj, 1);
            case 13:
                WL.p((Cursor) obj, "it");
                String string = ((Cursor) obj).getString(1);
                WL.o(string, "getString(...)");
                // Reads columns 1 to 5; any nonzero value in column 4 maps to true.
                return new MediaWatchState(string, ((Cursor) obj).getLong(2), ((Cursor) obj).getLong(3), ((Cursor) obj).getInt(4) != 0, ((Cursor) obj).getLong(5));
            case 14:
                WL.p((Cursor) obj, "it");
                String string2 = ((Cursor) obj).getString(1);
                WL.o(string2, "getString(...)");
                String string3 = ((Cursor) obj).getString(2);
                WL.o(string3, "getString(...)");
                return new SeriesMember(string2, string3);
            case 15:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 16:
                WL.p((ToolSchema) obj, "it");
                LinkedHashMap map = ((ToolSchema) obj).properties;
                if (map.isEmpty()) {
                    return "no parameters";
                }
                String joined = CollectionUtils.joinToString(map.keySet(), ", ", null, null, null, 62);
                // Turns the last ", " into " and ".
                Pattern compile = Pattern.compile(", (?=[^,]*$)");
                WL.o(compile, "compile(...)");
                WL.p(joined, "input");
                // For example, "a, b, c" becomes "a, b and c", while a single key stays unchanged.
                String replaceAll = compile.matcher(joined).replaceAll(" and ");
                WL.o(replaceAll, "replaceAll(...)");
                return replaceAll;
            case 17:
                WL.p((CatalogScreen) obj, "it");
                return CD0.a;
            case 18:
                WL.p((Throwable) obj, "it");
                // Unwraps one level and returns null when there is no cause.
                return ((Throwable) obj).getCause();
            case 19:
                WL.p((CatalogBrowseSnapshot) obj, "it");
                return CD0.a;
            case 20:
                WL.p((MediaEntry2) obj, "it");
                return CD0.a;
            case 21:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 22:
                WL.p((String) obj, "it");
                // Ignores the string and always returns "?".
                return "?";
            case 23:
                WL.p((Context) obj, "it");
                return new ProgrammeView((Context) obj);
            case 24:
                WL.p((String) obj, "it");
                String encode = Uri.encode((String) obj);
                WL.o(encode, "encode(...)");
                return encode;
            case 25:
                String className = ((StackTraceElement) obj).getClassName();
                WL.o(className, "getClassName(...)");
                // Keeps only frames whose class name starts with "bg.orbit".
                return Boolean.valueOf(StringChecks.startsWith(className, "bg.orbit", false));
            case 26:
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                String className2 = stackTraceElement.getClassName();
                WL.o(className2, "getClassName(...)");
                return Strings.substringAfterLast(className2, '.', className2) + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            case 27:
                KeyedItem keyedItem = (KeyedItem) obj;
                if (keyedItem instanceof BaseDispatcher) {
                    // Items that are not a BaseDispatcher map to null.
                    return (BaseDispatcher) keyedItem;
                }
                return null;
            case 28:
                WL.p((String) obj, "it");
                Object lock = FileLogger.lock;
                FileLogger.warn("Crash", (String) obj, null);
                return CD0.a;
            default:
                WL.p((Pair2) obj, "it");
                // Returns the pair's first element as the comparison key.
                return (Comparable) ((Pair2) obj).first;
        }
    }
}
