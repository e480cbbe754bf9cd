/*
 * Converter whose behavior is fixed at construction by opcode; each opcode is an independent
 * one-argument function. Among them are resolving a host name to address strings, shortening text,
 * reading a stream to bytes, and formatting a byte as hex. Others pick regex groups, filter
 * subtitle and country tags, and take programme start and end times. The rest start a daemon sweep
 * thread, describe a track, URL-encode a query pair, log a message, test whether a stored future
 * has expired, or unwrap a throwable's cause. Several opcodes only check their argument and return
 * Unit. Any throwable, checked ones included, leaves convert unchanged through rethrow.
 */
package app.core;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.io.ByteStreamsKt;

public final class DispatchFunction implements Converter {
    public final int opcode;

    public DispatchFunction(int i) {
        this.opcode = i;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        try {
            // Opcodes 0 to 26 each have a case; any other value reaches default, which expects a
            // Throwable.
            switch (this.opcode) {
                case 0:
                    String host = (String) obj;
                    Intrinsics.checkNotNullParameter(host, "host");
                    // An unresolvable host throws UnknownHostException, which propagates as is;
                    // addresses whose textual form is null are skipped.
                    InetAddress[] allByName = InetAddress.getAllByName(host);
                    Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
                    ArrayList addresses = new ArrayList<>();
                    int length = allByName.length;
                    for (int i = 0; i < length; i++) {
                        String hostAddress = allByName[i].getHostAddress();
                        if (hostAddress != null) {
                            addresses.add(hostAddress);
                        }
                    }
                    return addresses;
                case 1:
                    String text = (String) obj;
                    Intrinsics.checkNotNullParameter(text, "it");
                    // Keeps at most the first 40 characters; shorter text is returned whole.
                    return StringsKt.take(text, 40);
                case 2:
                    InputStream inputStream = (InputStream) obj;
                    Intrinsics.checkNotNullParameter(inputStream, "it");
                    // Reads the remaining bytes into an array; the stream is not closed here.
                    return ByteStreamsKt.readBytes(inputStream);
                case 3:
                    byte byteValue = ((Byte) obj).byteValue();
                    String format = "%02x";
                    Object[] formatArgs = {Byte.valueOf(byteValue)};
                    // %02x yields two lowercase hex digits, e.g. byte 10 gives "0a"; a negative
                    // byte such as -1 gives "ff" because Formatter adds 256 to negative Byte
                    // values.
                    return String.format(format, Arrays.copyOf(formatArgs, 1));
                case 4:
                    // Cases 4 to 8 only cast and null-check the argument; a wrong type throws
                    // ClassCastException.
                    Intrinsics.checkNotNullParameter((ProbeReadyState) obj, "it");
                    return Unit.INSTANCE;
                case 5:
                    Intrinsics.checkNotNullParameter((StoragePlace) obj, "it");
                    return Unit.INSTANCE;
                case 6:
                    Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                    return Unit.INSTANCE;
                case 7:
                    Intrinsics.checkNotNullParameter((StoragePlace) obj, "it");
                    return Unit.INSTANCE;
                case 8:
                    Intrinsics.checkNotNullParameter((StoragePlace) obj, "it");
                    return Unit.INSTANCE;
                case 9:
                    MigrationEntry holder = (MigrationEntry) obj;
                    Intrinsics.checkNotNullParameter(holder, "it");
                    return holder.source;
                case 10:
                    byte hexByte = ((Byte) obj).byteValue();
                    String hexFormat = "%02x";
                    Object[] hexArgs = {Byte.valueOf(hexByte)};
                    return String.format(hexFormat, Arrays.copyOf(hexArgs, 1));
                case 11:
                    RegexMatchResult groupMatch = (RegexMatchResult) obj;
                    Intrinsics.checkNotNullParameter(groupMatch, "it");
                    return (CharSequence) ((MatchGroups) groupMatch.getGroups()).get(1);
                case 12:
                    ((Long) obj).getClass();
                    return Unit.INSTANCE;
                case 13:
                    Intrinsics.checkNotNullParameter((StreamType2) obj, "it");
                    return Unit.INSTANCE;
                case 14:
                    ((Integer) obj).getClass();
                    return Unit.INSTANCE;
                case 15:
                    String subtitleName = (String) obj;
                    Intrinsics.checkNotNullParameter(subtitleName, "it");
                    // True when the normalized name maps to a known subtitle mime type.
                    return SubtitleMatcher.getSubtitleMimeType(SubtitleMatcher.normalizeKey(subtitleName)) != null;
                case 16:
                    RegexMatchResult countryMatch = (RegexMatchResult) obj;
                    Intrinsics.checkNotNullParameter(countryMatch, "it");
                    String country = (String) ((MatchGroups) countryMatch.getGroups()).get(1);
                    // Returns "" when group 1 is empty, is a known language code, or in upper case
                    // is in ISO_COUNTRIES. Otherwise it returns the whole matched text, so only
                    // unrecognized tags survive.
                    if (country.length() != 0) {
                        Regex titlePattern = SubtitleQuery.TITLE_PATTERN;
                        if (IsoLanguageCodes.lookup(country) == null) {
                            Set isoCountries = SubtitleQuery.ISO_COUNTRIES;
                            Locale root = Locale.ROOT;
                            Intrinsics.checkNotNullExpressionValue(root, "ROOT");
                            // Locale.ROOT keeps the upper-casing independent of the device locale,
                            // e.g. the Turkish dotted i.
                            String upperCountry = country.toUpperCase(root);
                            Intrinsics.checkNotNullExpressionValue(upperCountry, "toUpperCase(...)");
                            if (!isoCountries.contains(upperCountry)) {
                                return countryMatch.getValue();
                            }
                        }
                    }
                    return "";
                case 17:
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    return Boolean.FALSE;
                case 18:
                    String unusedName = (String) obj;
                    Intrinsics.checkNotNullParameter(unusedName, "<unused var>");
                    return Boolean.TRUE;
                case 19:
                    Programme startProgramme = (Programme) obj;
                    Intrinsics.checkNotNullParameter(startProgramme, "it");
                    return startProgramme.getStartTime();
                case 20:
                    Programme endProgramme = (Programme) obj;
                    Intrinsics.checkNotNullParameter(endProgramme, "it");
                    // Subtracting 1 makes the end inclusive: a programme ending at 1000 gives 999,
                    // so it does not overlap one starting at 1000.
                    return endProgramme.getEndTime() - 1L;
                case 21:
                    ResultTask work = (ResultTask) obj;
                    Intrinsics.checkNotNullParameter(work, "work");
                    // Each call starts a new daemon thread, which does not keep the JVM alive on
                    // exit.
                    Thread sweepThread = new Thread(new ActionRunner(4, work), "orbit-timeshift-sweep");
                    sweepThread.setDaemon(true);
                    sweepThread.start();
                    return Unit.INSTANCE;
                case 22:
                    ListedTrack track = (ListedTrack) obj;
                    Intrinsics.checkNotNullParameter(track, "track");
                    String[] fields = new String[6];
                    // Null slots are dropped before joining. For example, a selected track with no
                    // language, kind "audio", label Main, not describing video and supported
                    // gives: * und audio "Main".
                    fields[0] = track.selected ? "*" : null;
                    fields[1] = track.language != null ? track.language : "und";
                    fields[2] = track.kind;
                    fields[3] = track.label != null ? StringBuilders.surround("\"", track.label, "\"") : null;
                    fields[4] = track.describesVideo ? "described" : null;
                    fields[5] = track.supported ? null : "unsupported";
                    return CollectionsKt.joinToString(ArraysKt.filterNotNull(fields), " ", "", "", -1, "...", null);
                case 23:
                    Map.Entry queryEntry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(queryEntry, "it");
                    // Key and value are each URL-encoded separately, then joined as key=value.
                    return StringBuilders.concat(HttpUtils.urlEncode((String) queryEntry.getKey()), "=", HttpUtils.urlEncode((String) queryEntry.getValue()));
                case 24:
                    Intrinsics.checkNotNullParameter((SessionCloser) obj, "it");
                    return Unit.INSTANCE;
                case 25:
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(message, "it");
                    // A failure while logging is wrapped into a result that is discarded, so
                    // logging errors never escape this case.
                    try {
                        CommonUtils2.defaultExecutor.log("I", "OrbitZap", LogRedactor2.redact(message));
                    } catch (Throwable logError) {
                        ResultKt.createFailure(logError);
                    }
                    return Unit.INSTANCE;
                case 26:
                    Map.Entry futureEntry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(futureEntry, "it");
                    // True only when the future has completed and more than 600000 ms (ten
                    // minutes) have passed since createdAt, which is compared against
                    // System.currentTimeMillis.
                    return ((FutureHolder) futureEntry.getValue()).getFuture().isDone() && System.currentTimeMillis() - ((FutureHolder) futureEntry.getValue()).createdAt > 600000;
                default:
                    Throwable error = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(error, "it");
                    // Returns null when the throwable has no cause.
                    return error.getCause();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions leave convert without being wrapped or declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
