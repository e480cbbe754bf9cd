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
 * smbj's JCE security provider, SMB2 packet factories and status handling, as the app carried them; smbj 0.13.0 is on the class path, so this copy stays in pending/ and is not built.
 */
public final class SmbjProviderCopy {
    public final int kind;

    public SmbjProviderCopy(int kind) {
        this.kind = kind;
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
}
