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
 * Media3's empty chunk iterator, placeholder extractor output and no-op extractor calls (PlatformServices kinds), as the app carried them; the app plays through the real Media3, so this copy stays in pending/ and is not built.
 */
public final class Media3PlaceholderCopy implements Chunk {
    @Override
    public void config() {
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

    @Override
    public TrackWriter track(int id, int type) {
        return new NoOpTrackWriter();
    }
}
