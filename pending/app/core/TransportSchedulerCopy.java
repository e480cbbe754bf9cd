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
 * Firebase datatransport's scheduler configuration and its logging executor (PlatformServices kind 4), as the app carried them; a library copy that stays in pending/ and is not built.
 */
public final class TransportSchedulerCopy {
    /**
     * Kind 4 gives a wrapped single-thread executor. Every other kind builds new scheduler
     * settings on each call.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 4:
                return new WrappedExecutor(1, Executors.newSingleThreadExecutor());
            default:
                MeasurementFlag clock = new MeasurementFlag(1);
                HashMap hashMap = new HashMap();
                Set set = Collections.EMPTY_SET;
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 defaultValue = new ConfigValue2(30000L, 86400000L, set);
                hashMap.put(EventPriority.DEFAULT, defaultValue);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 highestValue = new ConfigValue2(1000L, 86400000L, set);
                hashMap.put(EventPriority.HIGHEST, highestValue);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(JobConstraint.DEVICE_IDLE)));
                if (unmodifiableSet == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 veryLowValue = new ConfigValue2(86400000L, 86400000L, unmodifiableSet);
                hashMap.put(EventPriority.VERY_LOW, veryLowValue);
                // Only three priorities get an entry. Adding an EventPriority constant without
                // adding a config here makes this throw IllegalStateException.
                if (hashMap.keySet().size() < EventPriority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap();
                return new SchedulerSettings(clock, hashMap);
        }
    }

    /**
     * This constructor always sets `kind` 6 and does not keep the config.
     */
    public TransportSchedulerCopy(ServiceConfig config) {
        this.kind = 6;
        new CopyOnWriteArrayList();
    }
}
