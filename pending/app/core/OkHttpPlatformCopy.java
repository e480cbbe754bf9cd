package app.core;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import java.util.Collections;
import java.util.Objects;
import java.io.EOFException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;
import okio.Buffer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * OkHttp's public-suffix lookup, system DNS and ALPN protocol helpers, as the app carried them; the app uses the real OkHttp 4.12, so this copy stays in pending/ and is not built.
 */
public final class OkHttpPlatformCopy {
    // Binary search of the newline-separated, sorted rule list for a rule equal to the joined labels.
    public static final String binarySearch(byte[] rules, byte[][] labels, int labelIndex) {
        byte[] wildcardLabel = PublicSuffixDatabase.WILDCARD_LABEL;
        int high = rules.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Steps back from the midpoint to the newline before it, or to -1 at the start, so
            // lineStart lands on the first byte of a rule.
            for (mid = (low + high) / 2; mid > -1 && rules[mid] != 10; mid--) {}
            int lineStart = mid + 1;
            int offset = 1;
            int lineEnd;
            // Scans forward to the newline that ends the rule. The list must end with a newline,
            // or this runs past the array.
            while (true) {
                lineEnd = lineStart + offset;
                if (rules[lineEnd] == 10) {
                    break;
                }
                offset++;
            }
            int lineLength = lineEnd - lineStart;
            int currentLabel = labelIndex;
            int expectDot = 0;
            int labelByteIndex = 0;
            int ruleByteIndex = 0;
            int compareResult;
            while (true) {
                int labelByte;
                // Between labels a '.' (46) is compared in place of a label byte. For labels
                // ["co","uk"], the bytes compared are c,o,'.',u,k.
                if (expectDot != 0) {
                    labelByte = 46;
                    expectDot = 0;
                } else {
                    byte raw = labels[currentLabel][labelByteIndex];
                    byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
                    labelByte = raw & 0xff;
                }
                byte ruleByte = rules[lineStart + ruleByteIndex];
                byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
                // Bytes are compared as unsigned values, so bytes of 0x80 and above sort after
                // ASCII.
                compareResult = labelByte - (ruleByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                ruleByteIndex++;
                labelByteIndex++;
                // Stops when the rule is used up, or when the last label is used up. What remains
                // is then compared by length.
                if (ruleByteIndex == lineLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // Set to -1 because the increment after the dot is compared brings it to 0, the
                // first byte of the next label.
                labelByteIndex = -1;
                expectDot = 1;
            }
            // If the key sorts after this rule, search the lines after it. If it sorts before,
            // search the lines before `mid`.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                // Here one side is a prefix of the other. The remaining byte counts decide: fewer
                // label bytes sort before, more sort after, and equal counts mean an exact match.
                int ruleBytesLeft = lineLength - ruleByteIndex;
                int labelBytesLeft = labels[currentLabel].length - labelByteIndex;
                currentLabel++;
                int labelCount = labels.length;
                for (; currentLabel < labelCount; currentLabel++) {
                    labelBytesLeft += labels[currentLabel].length;
                }
                if (labelBytesLeft >= ruleBytesLeft) {
                    if (labelBytesLeft <= ruleBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                        // Returns the matching rule line, without its newline, decoded as UTF-8.
                        return new String(rules, lineStart, lineLength, charset);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }

    /**
     * Type erasure turns the cast into a no-op, so a checked exception leaves undeclared. The
     * RuntimeException return type lets callers write `throw`.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns every address for the host. The checked UnknownHostException leaves through
     * rethrowUnchecked even though the method does not declare it.
     */
    public List lookup(String hostname) {
        try {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                return ArraysKt.toList(allByName);
            } catch (NullPointerException e) {
                Throwable unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHost.initCause(e);
                throw unknownHost;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Drops HTTP_1_0 and returns the protocol identifiers of the rest in input order.
     */
    public static ArrayList filterProtocolNames(List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        ArrayList filtered = new ArrayList();
        Iterator iterator = protocols.iterator();
        while (iterator.hasNext()) {
            Object protocol = iterator.next();
            if (((Protocol) protocol) != Protocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        Iterator namesIterator = filtered.iterator();
        while (namesIterator.hasNext()) {
            names.add(((Protocol) namesIterator.next()).protocol);
        }
        return names;
    }

    /**
     * Each name is written as one length byte followed by its UTF-8 bytes. For example, ["h2",
     * "http/1.1"] gives 0x02 h2 0x08 http/1.1, 12 bytes in all. The length is the char count,
     * which equals the byte count only for ASCII names.
     */
    public static byte[] encodeProtocols(List protocols) throws EOFException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Buffer buffer = new Buffer();
        List names = filterProtocolNames(protocols);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            String name = (String) names.get(i);
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        long byteCount = buffer.size();
        return buffer.readByteArray(byteCount);
    }
}
