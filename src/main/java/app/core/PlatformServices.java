/*
 * Static helpers for SHA-1 hashing and a chained accept key, ToolSchema builders that check
 * optional and nullable fields, parsing of Stalker provider error bodies and rejection JSON, task
 * state names, and VM detection. An instance holds only kind, which chooses the set of status
 * codes isExpired accepts.
 */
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

public class PlatformServices implements Timer2 {
    public final int kind;

    public PlatformServices(int kind) {
        this.kind = kind;
    }

    public static String computeAcceptKey(String value, String challenge) throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(challenge, "challenge");
        // Hashes three times: value alone, then that result plus a fixed suffix, then that result
        // plus challenge.
        return sha1Hex(sha1Hex(sha1Hex(value) + "SALT_PLACEHOLDER") + challenge);
    }

    public static final ToolSchema schemaOf(PlatformServices services, String name, Pair... fields) {
        // Mask 12 has bit 4 set, so optional becomes empty and every field is required; together
        // is empty as well.
        return buildObjectSchemaWithDefaults$default(name, Arrays.copyOf(fields, fields.length), null, 12);
    }

    public static final String sha1Hex(String text) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] digest = messageDigest.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        // Joins the digest bytes with no separator, prefix or postfix and no limit (-1), each byte
        // mapped by TransformFunction(12).
        return ArraysKt.joinToString(digest, "", "", "", -1, "...", new TransformFunction(12));
    }

    public boolean accepts(CharSequence sequence) {
        return false;
    }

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
     * Preconditions: every name in optional and together must be a field name, otherwise "Failed
     * requirement." is thrown; every field with a NullableValidator must be optional. A first pass
     * checks this and a second pass builds the properties. For example, fields a (nullable) and b
     * with optional {a} give a not required and b required; with optional empty, the same fields
     * throw.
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
                // Properties keep field order; a repeated name keeps its first position but takes
                // the later validator.
                LinkedHashMap properties = new LinkedHashMap();
                for (Pair field : allFields) {
                    String fieldName = (String) field.getFirst();
                    properties.put(fieldName, new SchemaProperty((ValidatorBase) field.getSecond(), !optional.contains(fieldName)));
                }
                return new ToolSchema(name, properties, together, EmptyList.INSTANCE);
            }
        }
    }

    public static ToolSchema buildObjectSchemaWithDefaults$default(String name, Pair[] fields, Set optional, int mask) {
        Set empty = EmptySet.INSTANCE;
        // Only bit 4 of mask matters: when set, optional is ignored, and together is always empty.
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
        // Strips a BOM, spaces, newlines, carriage returns and tabs from both ends before
        // matching.
        String trimmed = StringsKt.trim(body, '\ufeff', ' ', '\n', '\r', '\t');
        // Prefixes are matched case-sensitively, and either one maps to an AUTH error.
        if (!StringsKt.startsWith(trimmed, "Authorization failed.", false) && !StringsKt.startsWith(trimmed, "Access denied.", false)) {
            // Markup instead of a plain reply counts as no response.
            if (StringsKt.startsWith(trimmed, '<', false)) {
                return new ProviderException(ErrorType.NETWORK, "provider.stalker.no_response");
            }
            // Null means the body holds no recognized error.
            return null;
        }
        return new ProviderException(ErrorType.AUTH, "provider.stalker.access_denied");
    }

    public static final String rejectionReason(JsonObject response) {
        // A non-blank block_msg, or a msg containing "missing metrics" in any case, rejects the
        // device and is checked first.
        if (StringsKt.isBlank(HttpUtils.getStringOrDefault("block_msg", "", response)) && !StringsKt.contains(HttpUtils.getStringOrDefault("msg", "", response), "missing metrics", true)) {
            // Otherwise the profile is rejected when status reads as 1, blocked is set, or status
            // is the string "0" with a blank id; anything else returns null.
            if (HttpUtils.getLongOr(response, "status", 0L) != 1L && !HttpUtils.getBooleanParam("blocked", response)
                    && (!HttpUtils.getStringOrDefault("status", "", response).equals("0") || !StringsKt.isBlank(HttpUtils.getStringOrDefault("id", "", response)))) {
                return null;
            }
            return "provider.stalker.profile_rejected";
        }
        return "provider.stalker.device_rejected";
    }

    public static final String statusName(TaskState state) {
        switch (state) {
            case QUEUED:
                return "queued";
            case RUNNING:
                return "running";
            case DONE:
                // DONE is reported as "complete" rather than "done".
                return "complete";
            case FAILED:
                return "failed";
            case CANCELLED:
                return "cancelled";
            default:
                // Reached only for a state not listed above.
                throw new UnexpectedBranchException(false);
        }
    }

    public static boolean isDalvik() {
        // The constant comes first, so a missing property gives false.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

}
