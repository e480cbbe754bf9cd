/*
 * One Converter type serves many small mapping lambdas, and the variant fixed at construction
 * picks which one runs. Each branch casts the input to the type it expects, null-checks it and
 * returns a derived value. The results include file names, constant or tested booleans, log calls,
 * throwable causes, one-line error summaries, cursor-row objects, channel keys, hex bytes and
 * header lines. Input of the wrong type fails with ClassCastException. Any Throwable, checked ones
 * included, leaves through rethrowUnchecked unchanged.
 */
package app.core;

import android.database.Cursor;

import com.hierynomus.mssmb2.SMBApiException;

import bg.orbit.tv.recording.NfsError;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class MappingFunction implements Converter {
    /**
     * Values 0 to 27 select a branch; any other value, negatives included, falls to the default
     * Map.Entry formatter.
     */
    public final int variant;

    public MappingFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object convert(Object obj) {
        try {
            switch (this.variant) {
                case 0: {
                    Pair pair = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair, "it");
                    // Returns the name of the File held second in the pair; the first element is
                    // ignored.
                    return ((File) pair.getSecond()).getName();
                }
                case 1: {
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "it");
                    Object lock = FileLogger.lock;
                    // Logs the string under the "Crash" tag at info level; variant 7 does the same
                    // at warn level with no throwable.
                    FileLogger.info("Crash", str);
                    return Unit.INSTANCE;
                }
                case 2:
                    ((Integer) obj).getClass();
                    int i = AdjacentPageGridView.SCROLL_NONE;
                    // getClass on the cast value serves only to throw NullPointerException for
                    // null; otherwise the result is always FALSE.
                    return Boolean.FALSE;
                case 3:
                    BrowseResult browseResult = (BrowseResult) obj;
                    Intrinsics.checkNotNullParameter(browseResult, "it");
                    // Always FALSE once the input passes the null check.
                    return Boolean.FALSE;
                case 4: {
                    ContentDirectoryClient contentDirectoryClient = (ContentDirectoryClient) obj;
                    Intrinsics.checkNotNullParameter(contentDirectoryClient, "it");
                    kotlin.ranges.IntRange retryPolicy = ContentDirectoryClient.GATEWAY_ERRORS;
                    try {
                        // lets the checked exception be caught below
                        if (false) {
                            throw (ProviderException) null;
                        }
                        return DummyDrmSupport.parseSortCaps(contentDirectoryClient.buildBrowseRequest("GetSortCapabilities", ""));
                    } catch (ProviderException e) {
                        // A ProviderException with an HTTP status outside GATEWAY_ERRORS yields an
                        // empty list, and a status inside that range is rethrown. Without a
                        // status, INVALID_RESPONSE also yields an empty list and any other type is
                        // rethrown.
                        if (HttpUtils.getHttpStatusCode(e) != null) {
                            kotlin.ranges.IntRange policy = ContentDirectoryClient.GATEWAY_ERRORS;
                            Integer num = HttpUtils.getHttpStatusCode(e);
                            if (num == null || !policy.contains(num)) {
                                return EmptyList.INSTANCE;
                            }
                        } else if (e.type == ErrorType.INVALID_RESPONSE) {
                            return EmptyList.INSTANCE;
                        }
                        throw e;
                    }
                }
                case 5:
                    DidlObject didlObject = (DidlObject) obj;
                    Intrinsics.checkNotNullParameter(didlObject, "it");
                    // TRUE only for DIDL items that are not containers.
                    return Boolean.valueOf(!didlObject.isContainer);
                case 6:
                    File file = (File) obj;
                    Intrinsics.checkNotNullParameter(file, "it");
                    // TRUE only when the path exists and is a regular file.
                    return Boolean.valueOf(file.isFile());
                case 7: {
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "it");
                    Object lock = FileLogger.lock;
                    FileLogger.warn("Crash", str, null);
                    return Unit.INSTANCE;
                }
                case 8: {
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(throwable, "it");
                    // Variants 8, 9 and 10 all return the direct cause, which is null at the end
                    // of a cause chain.
                    return throwable.getCause();
                }
                case 9: {
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(throwable, "it");
                    return throwable.getCause();
                }
                case 10: {
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(throwable, "it");
                    return throwable.getCause();
                }
                case 11: {
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(throwable, "it");
                    boolean captured = throwable instanceof CaptureException;
                    String str2 = "";
                    // Picks a display name by type. SMB errors show their status as eight
                    // zero-padded upper-case hex digits, so status 0x1F gives "SMBApiException
                    // [0x0000001F]"; other types fall back to the full class name.
                    String name = captured ? "CaptureException" : throwable instanceof ProviderException ? "ProviderException(" + ((ProviderException) throwable).type + ")" : throwable instanceof SMBApiException ? String.format("SMBApiException [0x%08X]", Arrays.copyOf(new Object[]{Long.valueOf(((SMBApiException) throwable).getStatusCode())}, 1)) : throwable instanceof SmbLoginRefusedException ? "SmbLoginRefusedException" : throwable instanceof NfsError ? "NfsError [errno " + ((NfsError) throwable).errorCode + "]" : throwable.getClass().getName();
                    // Fully qualified platform names are shortened, so
                    // java.net.SocketTimeoutException becomes SocketTimeoutException; the composed
                    // names above never start with these prefixes and are kept.
                    if (StringsKt.startsWith(name, "java.", false) || StringsKt.startsWith(name, "javax.", false) || StringsKt.startsWith(name, "kotlin.", false) || StringsKt.startsWith(name, "android.", false)) {
                        name = throwable.getClass().getSimpleName();
                    }
                    Regex pattern = LogRedactor2.urlCredentialPattern;
                    String message = throwable.getMessage();
                    if (message != null) {
                        str2 = message;
                    }
                    // A null message becomes empty, and the message is redacted before being cut
                    // to 200 characters. An IOException with no message gives "IOException: ".
                    return ChannelKeys.join(name, ": ", StringsKt.take(LogRedactor2.redact(str2), 200));
                }
                case 12:
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    // Variants 12 and 13 accept every non-null string.
                    return Boolean.TRUE;
                case 13:
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    return Boolean.TRUE;
                case 14:
                    ((Boolean) obj).getClass();
                    // Null-checks the Boolean and returns Unit whatever its value.
                    return Unit.INSTANCE;
                case 15: {
                    Pair pair = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair, "it");
                    return ((ApplyResult) pair.getSecond()).toString();
                }
                case 16: {
                    Cursor cursor = (Cursor) obj;
                    Intrinsics.checkNotNullParameter(cursor, "it");
                    // Reads column 1 of the row the cursor is currently on.
                    return cursor.getString(1);
                }
                case 17: {
                    Cursor cursor = (Cursor) obj;
                    Intrinsics.checkNotNullParameter(cursor, "it");
                    String string = cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // Maps columns 1 to 5 of the current row, ignoring column 0; column 4 counts
                    // as true when non-zero, and column 1 must not be null.
                    return new MediaWatchState(string, cursor.getLong(2), cursor.getLong(3), cursor.getInt(4) != 0, cursor.getLong(5));
                }
                case 18: {
                    Cursor cursor = (Cursor) obj;
                    Intrinsics.checkNotNullParameter(cursor, "it");
                    String first = cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(first, "getString(...)");
                    String second = cursor.getString(2);
                    Intrinsics.checkNotNullExpressionValue(second, "getString(...)");
                    // Builds a pair from columns 1 and 2, and both must be non-null.
                    return new SeriesMember(first, second);
                }
                case 19:
                    // Adds one; Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                    return Integer.valueOf(((Integer) obj).intValue() + 1);
                case 20:
                    ChannelHolder channelHolder = (ChannelHolder) obj;
                    Intrinsics.checkNotNullParameter(channelHolder, "it");
                    // Locale.ROOT keeps the lower-casing the same on every device locale, for
                    // example avoiding the Turkish dotless i.
                    String lowerCase = channelHolder.channel.getName().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    return lowerCase;
                case 21: {
                    Channel channel = (Channel) obj;
                    Intrinsics.checkNotNullParameter(channel, "it");
                    return channel.getId();
                }
                case 22: {
                    Channel channel = (Channel) obj;
                    Intrinsics.checkNotNullParameter(channel, "it");
                    // Prefixing the provider id keeps equal channel ids from different providers
                    // apart, as "providerId:id".
                    return ChannelKeys.join(channel.getProviderId(), ":", channel.getId());
                }
                case 23:
                    GuideLayout guideLayout = (GuideLayout) obj;
                    Intrinsics.checkNotNullParameter(guideLayout, "it");
                    return guideLayout.getKey();
                case 24: {
                    Channel channel = (Channel) obj;
                    Intrinsics.checkNotNullParameter(channel, "it");
                    return channel.getId();
                }
                case 25:
                    ((Byte) obj).byteValue();
                    // Variants 25 to 27 give two lower-case hex digits, with negative bytes shown
                    // unsigned: 10 gives "0a" and -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
                case 26:
                    ((Byte) obj).byteValue();
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
                case 27:
                    ((Byte) obj).byteValue();
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
                default: {
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    // Formats a header line ending in CRLF, so the entry Content-Type=text/xml
                    // gives "Content-Type: text/xml\r\n".
                    return entry.getKey() + ": " + entry.getValue() + "\r\n";
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same as the one-argument constructor; obj is not stored.
     */
    public MappingFunction(int i, Object obj) {
        this.variant = i;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // declared return type lets callers write throw, and the method never returns.
        throw (T) thrown;
    }
}
