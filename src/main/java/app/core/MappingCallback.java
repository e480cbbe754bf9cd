/*
 * A single Converter whose convert behaviour is chosen by $kind, so one class serves many small
 * callbacks: it unwraps causes, formats stack traces, bytes and map entries, edits Config copies,
 * decodes markup entities and checks header names. Each case casts item to the type it expects,
 * and most reject null through Intrinsics checks. Kinds without a case, such as 15 or anything
 * above 28, fall to the default branch.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import bg.orbit.tv.download.MediaDownloadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MappingCallback implements Converter {
    public final int $kind;

    public MappingCallback(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object convert(Object item) {
        switch (this.$kind) {
            // Kinds 0, 18, 19 and 22 return the throwable's cause, which is null when it has none.
            case 0:
                Throwable it = (Throwable) item;
                DownloadLogger currentState = MediaDownloadService.currentState;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getCause();
            // Builds the simple class name, a newline, then up to eight stack frames, one per
            // line; for example, a trace of 20 frames yields the name plus the first 8, and a
            // trace of 3 yields all 3.
            case 1: {
                Throwable e = (Throwable) item;
                DownloadLogger downloadLogger = MediaDownloadService.currentState;
                Intrinsics.checkNotNullParameter(e, "it");
                String className = e.getClass().getSimpleName();
                StackTraceElement[] stackTrace = e.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
                List elements;
                if (8 < stackTrace.length) {
                    // Keep only the first eight frames.
                    ArrayList firstFrames = new ArrayList(8);
                    int taken = 0;
                    for (StackTraceElement frame : stackTrace) {
                        firstFrames.add(frame);
                        if (++taken == 8) {
                            break;
                        }
                    }
                    elements = firstFrames;
                } else {
                    elements = ArraysKt.asList(stackTrace);
                }
                // A limit of -1 means joinToString never truncates, so the ... marker is not
                // added.
                return ChannelKeys.concat(className, "\n", CollectionsKt.joinToString(elements, "\n", "", "", -1, "...", null));
            }
            // Kinds 2, 5, 6, 20 and 27 only cast or check their input and return Unit.
            case 2:
                Intrinsics.checkNotNullParameter((CatalogItem) item, "it");
                return Unit.INSTANCE;
            case 3:
                Config it2 = (Config) item;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Returns a copy whose only supplied value is the options without
                // "startFolder".
                return Config.copy(it2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.minus(it2.getOptions(), "startFolder"), false, 196607);
            case 4:
                Config it3 = (Config) item;
                Intrinsics.checkNotNullParameter(it3, "it");
                // Returns a copy whose only supplied value is the inverse of isEnabled.
                return Config.copy(it3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, !it3.isEnabled(), 131071);
            case 5:
                Intrinsics.checkNotNullParameter((Config) item, "it");
                return Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter((LookupResult) item, "<unused var>");
                return Unit.INSTANCE;
            // Kinds 7 to 9 ignore the string and always return ?.
            case 7:
                Intrinsics.checkNotNullParameter((String) item, "it");
                return "?";
            case 8:
                Intrinsics.checkNotNullParameter((String) item, "it");
                return "?";
            case 9:
                Intrinsics.checkNotNullParameter((String) item, "it");
                return "?";
            // Kinds 10 and 12 format a byte as two lowercase hex digits; Formatter treats a
            // negative Byte as unsigned, so -1 gives ff and 10 gives 0a.
            case 10: {
                byte byteValue = ((Byte) item).byteValue();
                return String.format("%02x", byteValue);
            }
            // Runs MediaUtils.validateFilename first, then percent-encodes the name for a URI; for
            // example, a b becomes a%20b.
            case 11: {
                String it4 = (String) item;
                Intrinsics.checkNotNullParameter(it4, "it");
                MediaUtils.validateFilename(it4);
                String encode = Uri.encode(it4);
                Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
                return encode;
            }
            case 12: {
                byte byteValue2 = ((Byte) item).byteValue();
                return String.format("%02x", byteValue2);
            }
            // Uses toString on each side, so an entry of a and 1 gives a=1.
            case 13: {
                Map.Entry entry = (Map.Entry) item;
                Intrinsics.checkNotNullParameter(entry, "it");
                return entry.getKey() + "=" + entry.getValue();
            }
            // Accepts any hash and returns TRUE.
            case 14:
                StoredHash it5 = (StoredHash) item;
                return Boolean.TRUE;
            // Kinds 16 and 17 render an entry as key = value, or as key: followed by the property
            // holder's description.
            case 16:
                Map.Entry entry2 = (Map.Entry) item;
                Intrinsics.checkNotNullParameter(entry2, "<destruct>");
                return ChannelKeys.concat((String) entry2.getKey(), " = ", (String) entry2.getValue());
            case 17:
                Map.Entry entry3 = (Map.Entry) item;
                Intrinsics.checkNotNullParameter(entry3, "<destruct>");
                return ChannelKeys.concat((String) entry3.getKey(), ": ", ((SchemaProperty) entry3.getValue()).holder.describe());
            case 18:
                Throwable it6 = (Throwable) item;
                Intrinsics.checkNotNullParameter(it6, "it");
                return it6.getCause();
            case 19:
                Throwable it7 = (Throwable) item;
                Intrinsics.checkNotNullParameter(it7, "it");
                return it7.getCause();
            case 20:
                Intrinsics.checkNotNullParameter((Config) item, "it");
                return Unit.INSTANCE;
            // True only when the outcome skipped no items.
            case 21:
                WholeItems outcome = (WholeItems) item;
                Intrinsics.checkNotNullParameter(outcome, "it");
                return Boolean.valueOf(outcome.skipped == 0);
            case 22:
                Throwable it8 = (Throwable) item;
                Intrinsics.checkNotNullParameter(it8, "it");
                return it8.getCause();
            case 23:
                ChannelHolder holder = (ChannelHolder) item;
                Intrinsics.checkNotNullParameter(holder, "it");
                return holder.channel.getName();
            // Decodes the entity name in group 1: six names map to fixed characters, and anything
            // else is read as a numeric reference.
            case 24: {
                RegexMatchResult match = (RegexMatchResult) item;
                Intrinsics.checkNotNullParameter(match, "match");
                String input = (String) ((MatchGroups) match.getGroups()).get(1);
                switch (input) {
                    case "gt":
                        return ">";
                    case "lt":
                        return "<";
                    case "amp":
                        return "&";
                    case "apos":
                        return "'";
                    case "nbsp":
                        return " ";
                    case "quot":
                        return "\"";
                    default:
                        break;
                }
                // Numeric character reference: hexadecimal after "#x", decimal otherwise.
                Integer num;
                // Example: #x41 parses hex 41 as 65, and #65 parses decimal 65, both giving A;
                // #X41 in uppercase takes the decimal branch and fails to parse.
                if (StringsKt.startsWith(input, "#x", false)) {
                    String substring = input.substring(2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    num = StringsKt.toIntOrNull(substring, 16);
                } else {
                    // An unknown name such as copy loses its first character here, fails to parse,
                    // and so the match is returned unchanged.
                    String substring2 = input.substring(1);
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    num = StringsKt.toIntOrNull(substring2);
                }
                // Invalid code points and the surrogate range 55296 to 57343, such as #xD800, give
                // back the original match text.
                if (num != null && Character.isValidCodePoint(num.intValue()) && !new IntRange(55296, 57343).contains(num.intValue())) {
                    char[] charArray = Character.toChars(num.intValue());
                    Intrinsics.checkNotNullExpressionValue(charArray, "toChars(...)");
                    return new String(charArray);
                }
                return match.getValue();
            }
            // Kinds 25 and 26 take the second and the first element of a pair.
            case 25:
                kotlin.Pair it9 = (kotlin.Pair) item;
                Intrinsics.checkNotNullParameter(it9, "it");
                return it9.getSecond();
            case 26:
                kotlin.Pair it10 = (kotlin.Pair) item;
                Intrinsics.checkNotNullParameter(it10, "it");
                return it10.getFirst();
            case 27:
                Outcome4 it11 = (Outcome4) item;
                ApiError apiError = EntitlementManager.REVOKED_RESULT;
                return Unit.INSTANCE;
            case 28:
                Context ctx = (Context) item;
                Intrinsics.checkNotNullParameter(ctx, "it");
                return new ProgrammeView(ctx);
            default:
                // Default: true when the name, lowercased with Locale.ROOT to avoid
                // locale-specific case rules, is one of three header names; for example, Cookie
                // gives true and Accept gives false.
                String it12 = (String) item;
                Intrinsics.checkNotNullParameter(it12, "it");
                Set of = ArraysKt.toSet(new String[]{"authorization", "cookie", "proxy-authorization"});
                String lowerCase = it12.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return Boolean.valueOf(of.contains(lowerCase));
        }
    }
}
