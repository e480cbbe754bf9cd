package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import kotlin.jvm.internal.Intrinsics;

/**
 * The agent's access key. Only the key's SHA-256 digest is stored (under "digest"); the key itself
 * is known to the process that issued it until it stops. An agent sends the key as a Bearer token.
 * The digest also serves as the key's generation: it changes whenever a key is issued or cleared,
 * so streams and sessions opened under the old key end.
 */
public final class Authorizer {
    public final Context context;
    public final ChangeDispatcher dispatcher;
    public final SharedPreferences prefs;
    /** The stored digest, under the names its readers use. */
    public final Authorizer tokenStore = this;
    public final Authorizer secret = this;
    public final Authorizer credentials = this;
    public final SecureRandom random = new SecureRandom();
    /** The key issued by this process, or null. */
    public volatile String issuedToken;

    public Authorizer(Context context, ChangeDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.dispatcher = dispatcher;
        this.prefs = context.getSharedPreferences("agent_access", Context.MODE_PRIVATE);
    }

    /** The stored digest, or "" when no key exists. */
    public final String getToken() {
        String digest = prefs.getString("digest", "");
        return digest == null ? "" : digest;
    }

    public final String current() {
        return getToken();
    }

    public final String currentSecret() {
        return getToken();
    }

    /** Agent sessions belong to the key they were opened with. */
    public final String ownerId() {
        return getToken();
    }

    /** The key issued by this process while it is still the stored one, else null. */
    public final String currentToken() {
        String token = issuedToken;
        return token != null && MessageDigest.isEqual(digestOf(token).getBytes(StandardCharsets.UTF_8),
                getToken().getBytes(StandardCharsets.UTF_8)) ? token : null;
    }

    /** Makes a new key and stores its digest; returns the key, or null when it could not be saved. */
    public final synchronized String issue() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        if (!PrefsEditor.commit(prefs, new TypedAction(token, 0))) {
            return null;
        }
        issuedToken = token;
        return token;
    }

    /** Forgets the key of this process once its digest was removed. */
    public final synchronized void reset() {
        issuedToken = null;
    }

    /** Whether the Authorization header carries the current key as a Bearer token. */
    public final boolean isValidToken(String authorization) {
        String digest = getToken();
        if (authorization == null || digest.isEmpty() || !authorization.startsWith("Bearer ")) {
            return false;
        }
        String token = authorization.substring("Bearer ".length()).trim();
        return MessageDigest.isEqual(digestOf(token).getBytes(StandardCharsets.UTF_8), digest.getBytes(StandardCharsets.UTF_8));
    }

    public final boolean isAuthorized(String authorization) {
        return isValidToken(authorization);
    }

    /** The SHA-256 of the key as lowercase hex, as TypedAction stores it. */
    public static String digestOf(String token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
