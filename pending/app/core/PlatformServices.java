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
import java.nio.Buffer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * One class serves many interfaces, and `kind` picks which behaviour the switching methods use.
 * Methods that ignore `kind` act the same for every instance.
 */
public class PlatformServices implements Timer2, DnsResolver, MacProvider, ChunkCursor, ExtractorSink, PacketParser, StatusChecker {
    public final int kind;

    /**
     * This constructor always sets `kind` 6 and does not keep the config.
     */
    public PlatformServices(ServiceConfig config) {
        this.kind = 6;
        new CopyOnWriteArrayList();
    }

    public PlatformServices(int kind) {
        this.kind = kind;
    }

    /**
     * Hashes three times in a row. The result is sha1Hex(sha1Hex(sha1Hex(value) + fixed suffix) +
     * challenge). Changing the suffix or the order of the parts changes every key.
     */
    public static String computeAcceptKey(String value, String challenge) throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(challenge, "challenge");
        return sha1Hex(sha1Hex(sha1Hex(value) + "SALT_PLACEHOLDER") + challenge);
    }

    /**
     * The mask 12 has bit 4 set, so `optional` becomes the empty set and every field is required.
     * Because of that, a field with a NullableValidator makes this throw.
     */
    public static final ToolSchema schemaOf(PlatformServices services, String name, Pair... fields) {
        return buildObjectSchemaWithDefaults$default(name, Arrays.copyOf(fields, fields.length), null, 12);
    }

    /**
     * The input is hashed as UTF-8. The 20 SHA-1 digest bytes are joined with no separator, and
     * FormatFunction(3) decides how each byte is written.
     */
    public static final String sha1Hex(String text) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] digest = messageDigest.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        return ArraysKt.joinToString(digest, "", "", "", -1, "...", new FormatFunction(3));
    }

    public boolean accepts(CharSequence sequence) {
        return false;
    }

    @Override
    public void config() {
    }

    /**
     * Returns true only for the status values listed for the current kind. Kind 1 and kind 22 have
     * their own sets, and every other kind shares the default set.
     */
    @Override
    public boolean isExpired(long status) {
        switch (this.kind) {
            case 1:
                if (status != 3221225524L && status != 3221225530L && status != 3221225731L && status != 3221225558L) {
                    return false;
                }
                return true;
            case 22:
                if (status != 0 && status != 3221225489L) {
                    return false;
                }
                return true;
            default:
                if (status != 2147483693L && status != 0) {
                    return false;
                }
                return true;
        }
    }

    /**
     * Every name in `optional` and `together` must be a field name. A field with a
     * NullableValidator must also be listed in `optional`. If either rule is broken, this throws
     * IllegalArgumentException.
     */
    public static ToolSchema buildObjectSchema(String name, Pair[] fields, Set optional, Set together) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fields, "fields");
        Intrinsics.checkNotNullParameter(optional, "optional");
        Intrinsics.checkNotNullParameter(together, "together");
        ArrayList names = new ArrayList(fields.length);
        for (Pair pair : fields) {
            names.add((String) pair.getFirst());
        }
        if (!names.containsAll(SetsKt.plus(optional, together))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Pair[] allFields = fields;
        int length = allFields.length;
        int index = 0;
        while (true) {
            // A nullable field that is not in `optional` would be required yet allow null, so it
            // is rejected.
            boolean required = true;
            if (index < length) {
                Pair field = allFields[index];
                String fieldName = (String) field.getFirst();
                ValidatorBase validator = (ValidatorBase) field.getSecond();
                if (validator instanceof NullableValidator) {
                    if (optional.contains(fieldName)) {
                        required = false;
                    }
                    if (required) {
                        throw new IllegalArgumentException("a nullable field is an optional one");
                    }
                }
                index++;
            } else {
                // The LinkedHashMap keeps properties in field order. If a name appears twice, the
                // later validator replaces the earlier one but the entry keeps its first position.
                LinkedHashMap properties = new LinkedHashMap();
                for (Pair field : allFields) {
                    String fieldName = (String) field.getFirst();
                    properties.put(fieldName, new ValueHolder3((ValidatorBase) field.getSecond(), !optional.contains(fieldName)));
                }
                return new ToolSchema(name, properties, together, EmptyList.INSTANCE);
            }
        }
    }

    /**
     * Bit 4 of `mask` replaces `optional` with the empty set. Other bits are ignored, and
     * `together` is always empty.
     */
    public static ToolSchema buildObjectSchemaWithDefaults$default(String name, Pair[] fields, Set optional, int mask) {
        Set empty = EmptySet.INSTANCE;
        return buildObjectSchema(name, fields, (mask & 4) != 0 ? empty : optional, empty);
    }

    /** The same schema under the names the routes and tools call it by. */
    public static ToolSchema buildObjectSchemaWithDefaults(String name, Pair[] fields, Set optional, int mask) {
        return buildObjectSchemaWithDefaults$default(name, fields, optional, mask);
    }

    public static ToolSchema buildSchema(String name, Pair[] fields, Set optional, int mask) {
        return buildObjectSchemaWithDefaults$default(name, fields, optional, mask);
    }

    public static ProviderException parseStalkerError(String body) {
        // A leading byte-order mark and whitespace are removed first, so the prefix checks see the
        // first real character.
        String trimmed = StringsKt.trim(body, '\ufeff', ' ', '\n', '\r', '\t');
        // Returns AUTH for the two denial prefixes and NETWORK for markup. Any other body gives
        // null, meaning no known error.
        if (!StringsKt.startsWith(trimmed, "Authorization failed.", false) && !StringsKt.startsWith(trimmed, "Access denied.", false)) {
            // Markup instead of a plain reply counts as no response.
            if (StringsKt.startsWith(trimmed, '<', false)) {
                return new ProviderException(ErrorType.NETWORK, "provider.stalker.no_response");
            }
            return null;
        }
        return new ProviderException(ErrorType.AUTH, "provider.stalker.access_denied");
    }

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

    public static final String rejectionReason(JsonObject response) {
        Set keys = StalkerProfile.KEYS;
        // Device rejection is checked first. A non-blank block_msg, or a msg containing "missing
        // metrics", wins over any status fields.
        if (StringsKt.isBlank(JsonFields.getString("block_msg", "", response)) && !StringsKt.contains(JsonFields.getString("msg", "", response), "missing metrics", true)) {
            // "status" is read twice: as the number 1, and as the text "0" when "id" is blank.
            // Either one, or "blocked", means the profile was rejected.
            if (JsonFields.getLong(response, "status", 0L) != 1L && !JsonFields.getBoolean("blocked", response)
                    && (!JsonFields.getString("status", "", response).equals("0") || !StringsKt.isBlank(JsonFields.getString("id", "", response)))) {
                return null;
            }
            return "provider.stalker.profile_rejected";
        }
        return "provider.stalker.device_rejected";
    }

    /**
     * Maps each state to its wire name. DONE is written as "complete". A state with no case throws
     * NoBranchException.
     */
    public static final String statusName(JobState state) {
        Set names = JobStateSets.ALL;
        switch (state) {
            case QUEUED:
                return "queued";
            case RUNNING:
                return "running";
            case DONE:
                return "complete";
            case FAILED:
                return "failed";
            case CANCELLED:
                return "cancelled";
            default:
                throw new NoBranchException(false);
        }
    }

    /**
     * This cursor never has a chunk: next() is always false, and both position getters throw
     * NoSuchElementException.
     */
    @Override
    public long getDuration() {
        throw new NoSuchElementException();
    }

    @Override
    public long getPosition() {
        throw new NoSuchElementException();
    }

    /**
     * If the property is missing, the result is false, because equals is called on the literal.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * Checks the first four bytes against a fixed signature. Kind 17 differs from the default only
     * in the first byte. Headers shorter than 4 bytes give false.
     */
    @Override
    public boolean isSmbHeader(byte[] header) {
        switch (this.kind) {
            case 17:
                return header.length >= 4 && header[0] == -2 && header[1] == 83 && header[2] == 77 && header[3] == 66;
            default:
                return header.length >= 4 && header[0] == -3 && header[1] == 83 && header[2] == 77 && header[3] == 66;
        }
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(BufferEvent event, long position) {
    }

    @Override
    public void register(Registrant registrant) {
    }

    /**
     * Type erasure turns the cast into a no-op, so a checked exception leaves undeclared. The
     * RuntimeException return type lets callers write `throw`.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public CipherHolder getRc4Cipher() throws CryptoException {
        CipherHolder holder = new CipherHolder(2);
        try {
            holder.cipher = Cipher.getInstance("RC4");
            return holder;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public MacAlgorithm getMac(String name) throws CryptoException {
        // "HMACT64" is built over an MD5 digest. Any other name is passed to JcaMac.
        if (Objects.equals(name, "HMACT64")) {
            return new HmacT64Mac(getDigest("MD5"));
        }
        return new JcaMac(name);
    }

    @Override
    public CipherAlgorithm getCipher(String name) throws CryptoException {
        JcaCipher jcaCipher = new JcaCipher();
        try {
            jcaCipher.cipher = Cipher.getInstance(name);
            return jcaCipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public Digest getDigest(String name) throws CryptoException {
        JcaDigest jcaDigest = new JcaDigest();
        try {
            jcaDigest.digest = MessageDigest.getInstance(name);
            return jcaDigest;
        } catch (NoSuchAlgorithmException e) {
            // MD4 falls back to a local implementation when no JCA provider supplies it. Any other
            // missing algorithm becomes CryptoException.
            if ("MD4".equals(name)) {
                jcaDigest.digest = new Md4Digest();
                return jcaDigest;
            }
            throw new CryptoException(e);
        }
    }

    /**
     * Returns every address for the host. The checked UnknownHostException leaves through
     * rethrowUnchecked even though the method does not declare it.
     */
    @Override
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

    @Override
    public TrackWriter track(int id, int type) {
        return new NoOpTrackWriter();
    }

    /**
     * Kind 17 parses SMB2 packets. Every other kind reads a transform header first.
     */
    @Override
    public PacketData read(byte[] data) throws PacketReadException {
        switch (this.kind) {
            case 17:
                return new Smb2PacketData(data);
            default:
                return new TransformPacketData(new TransformHeader(), data);
        }
    }

    @Override
    public KeyDerivation getDerivationFunction() {
        // The two exceptions differ: the first means no factory is registered under the name, the
        // second means the factory returned null.
        KeyDerivationFactory factory = (KeyDerivationFactory) KeyDerivations.FACTORIES.get("KDF/Counter/HMACSHA256");
        if (factory != null) {
            KeyDerivation derivation = (KeyDerivation) factory.create();
            if (derivation != null) {
                return derivation;
            }
            throw new IllegalArgumentException("DerivationFunction KDF/Counter/HMACSHA256 not supported!");
        }
        throw new IllegalArgumentException("Unknown DerivationFunction KDF/Counter/HMACSHA256");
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
        long byteCount = buffer.size;
        return buffer.readByteArray(byteCount);
    }

}
