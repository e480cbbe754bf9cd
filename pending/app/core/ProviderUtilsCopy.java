package app.core;

/**
 * Library code the app's copy had merged into ProviderUtils, kept unchanged and not built: OkHttp's platform
 * (cipher suites, Conscrypt socket adapter), an ASN.1 DER reader (asn-one, smbj's dependency), Media3's format
 * checks and session steps, DataStore's preference configs, emoji2's signature lookup, and a Compose-style entry
 * builder. The app uses the real libraries.
 */
final class ProviderUtilsCopy {
    /** The members as they stood in the app's ProviderUtils. */
    static class ProviderUtils {

    public static final ProviderUtils TYPE_THREE = new ProviderUtils(3);

    public static final ProviderUtils TYPE_FOUR = new ProviderUtils(4);

    public static final ProviderUtils TYPE_FIVE = new ProviderUtils(5);

    public static final ProviderUtils TYPE_EIGHT = new ProviderUtils(8);

    public static final ProviderUtils TYPE_FOURTEEN = new ProviderUtils(14);

    public static final ProviderUtils TYPE_FIFTEEN = new ProviderUtils(15);

    public static final ProviderUtils TYPE_SIXTEEN = new ProviderUtils(16);

    public static ProviderUtils instance;

    private final void ignoreRelease() {}

    private final void ignoreReleaseSecondary() {}

    private final void ignoreStep(PE step, long id) {}

    private final void ignoreStepSecondary(PE step, long id) {}

    /**
     * Bit 8 of mask sets the flag. Bit 0x10 replaces set with hw.A.
     */
    public static T5 createEntry(ProviderUtils utils, String name, String label, Pair[] pairs, Set set, int mask) {
        boolean flag = (mask & 8) != 0;
        Set values = (mask & 0x10) != 0 ? hw.A : set;
        return new T5(name, flag, label, Lt.D(name, Arrays.copyOf(pairs, pairs.length), values, 8));
    }

    /**
     * Short form: one octet of at most 127 is the length itself. Long form: the low seven bits
     * give how many big-endian octets follow. Example: 0x82 0x01 0xF4 gives a length of 500.
     */
    public static int readAsn1Length(DerStream stream) {
        try {
            int read = stream.read();
            if (read <= 127) {
                return read;
            }
            int byteCount = read & 0x7f;
            int length = 0;
            for (int i = 0; i < byteCount; i++) {
                length = (length << 8) + stream.read();
            }
            // A long-form octet with a count of zero (0x80) leaves the length at 0. That is the
            // indefinite-length form, which is refused here.
            if (length == 0) {
                throw new v("The indefinite length form is not (yet) supported!");
            }
            return length;
        } catch (IOException e) {
            throw new v("Unable to read the length of the ASN.1 object.", e);
        }
    }

    /**
     * Reads one DER identifier octet. The top two bits (mask 0xc0) pick the tag class, bit 0x20
     * marks a constructed encoding, and the low five bits hold the tag number. A value of 31 there
     * means the number continues in the following octets.
     */
    public static E readAsn1Tag(DerStream stream) {
        try {
            int read = stream.read();
            byte first = (byte) read;
            int tagClass = first & 0xc0;
            for (F f : F.values()) {
                if (f.A == tagClass) {
                    m form;
                    if ((first & 0x20) == 0) {
                        form = m.PRIMITIVE;
                    } else {
                        form = m.CONSTRUCTED;
                    }
                    int number = read & 0x1f;
                    if (number <= 30) {
                        return E.b(f, number).a(form);
                    }
                    // In the high-tag-number form, a first continuation octet whose low seven bits
                    // are all zero is rejected. Such an octet would only pad the number with
                    // leading zeros.
                    int next = stream.read();
                    if ((next & 0x7f) == 0) {
                        throw new v("corrupted stream - invalid high tag number found");
                    }
                    int value = 0;
                    // Each octet with bit 0x80 set adds seven more bits, and the octet with that
                    // bit clear ends the number. Example: octets 0x81 0x01 give (1 << 7) | 1 =
                    // 129. A read of -1 ends the loop and is reported as end of stream below.
                    for (; next >= 0 && (next & 0x80) != 0; next = stream.read()) {
                        value = (next & 0x7f | value) << 7;
                    }
                    if (next < 0) {
                        throw new v("EOF found inside tag value.");
                    }
                    return E.b(f, next & 0x7f | value).a(form);
                }
            }
            throw new IllegalStateException("Could not parse ASN.1 Tag Class (should be impossible)");
        } catch (IOException e) {
            throw new v("Unable to parse ASN.1 tag", e);
        }
    }

    /**
     * Fills a buffer of exactly length bytes and loops because a single read may return fewer
     * bytes. Stream errors are rethrown as v.
     */
    public static byte[] readAsn1Value(int length, DerStream stream) {
        try {
            byte[] value = new byte[length];
            int read;
            for (int offset = 0; offset < length; offset += read) {
                read = stream.read(value, offset, length - offset);
                if (read == -1) {
                    throw new v("Unexpected end of stream while reading the value of the ASN.1 object");
                }
            }
            return value;
        } catch (IOException e) {
            throw new v("Unable to read the value of the ASN.1 object", e);
        }
    }

    /**
     * Registers the new suite under str unconditionally and replaces any existing entry.
     */
    public static final Rj createCipherSuite(ProviderUtils cj, String str) {
        Rj rj = new Rj(str);
        Rj.d.put(str, rj);
        return rj;
    }

    /**
     * Created lazily on first use. The method is synchronized so that concurrent first calls share
     * one instance.
     */
    public static synchronized ProviderUtils getInstance() {
        if (instance == null) {
            instance = new ProviderUtils(0);
        }
        return instance;
    }

    /**
     * Recognises Conscrypt sockets that come from Play services by their class-name prefix.
     */
    @Override
    public boolean isConscryptSocket(SSLSocket socket) {
        return StringsKt.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * Copies i2 bytes of from, starting at offset i, into a new array.
     */
    @Override
    public byte[] copyBytes(byte[] from, int i, int i2) {
        byte[] copyBytes = new byte[i2];
        System.arraycopy(from, i, copyBytes, 0, i2);
        return copyBytes;
    }

    /**
     * Walks up the class chain to OpenSSLSocketImpl. If no superclass carries that simple name, an
     * AssertionError is thrown.
     */
    @Override
    public es0 buildSocketAdapter(SSLSocket socket) throws NoSuchMethodException {
        Class superclass = socket.getClass();
        while (!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
            superclass = superclass.getSuperclass();
            if (superclass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socket.getClass());
            }
        }
        return new R4(superclass);
    }

    @Override
    public Object createExecutorHelper(cy0 inputDataBuffer) {
        Object obj = inputDataBuffer.d(new ClassPairKey(YP.class, Executor.class));
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        Executor executor = (Executor) obj;
        return new wx(executor);
    }

    @Override
    public long map(long value) {
        return value;
    }

    /**
     * Must list the same MIME types as getPriority and getInfo. Both of those throw on any type
     * not listed here.
     */
    @Override
    public boolean isSupported(ZC format) {
        String mimeType = format.n;
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") || Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public void release() {
        switch (tag) {
            default:
                return;
        }
    }

    /**
     * Bitmap formats rank 2 and text formats rank 1. A null MIME type is turned into "null" so the
     * switch can run, and it then fails as unsupported.
     */
    @Override
    public int getPriority(ZC format) {
        String mimeType = format.n;
        if (mimeType == null) {
            mimeType = "null";
        }
        switch (mimeType) {
            case "application/dvbsubs":
            case "application/pgs":
            case "application/x-mp4-vtt":
            case "application/x-quicktime-tx3g":
            case "application/vobsub":
                return 2;
            case "text/vtt":
            case "text/x-ssa":
            case "application/x-subrip":
            case "application/ttml+xml":
                return 1;
        }
        throw new IllegalArgumentException(StringBuilders.concat("Unsupported MIME type: ", mimeType));
    }

    @Override
    public void onStepDone(PE step, long id) {
        switch (tag) {
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (tag) {
            case 8:
                return "NoDeclaredBrand";
            default:
                return super.toString();
        }
    }

    /**
     * A name missing from the cache is also looked up with its TLS_/SSL_ prefix swapped. For
     * example, "TLS_X" reuses the entry for "SSL_X". The result is cached under the requested
     * name, so both names share one instance.
     */
    public synchronized Rj getCipherSuite(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        LinkedHashMap suites = Rj.d;
        Rj rj = (Rj) suites.get(javaName);
        if (rj == null) {
            String str;
            if (StringsKt.startsWith(javaName, "TLS_", false)) {
                String substring = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                str = "SSL_".concat(substring);
            } else if (StringsKt.startsWith(javaName, "SSL_", false)) {
                String substring2 = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                str = "TLS_".concat(substring2);
            } else {
                str = javaName;
            }
            rj = (Rj) suites.get(str);
            if (rj == null) {
                rj = new Rj(javaName);
            }
            suites.put(javaName, rj);
        }
        return rj;
    }

    @Override
    public wx0 getInfo(ZC zc) {
        String str = zc.n;
        List list = zc.q;
        if (str != null) {
            switch (str) {
                case "application/x-mp4-vtt":
                    return new TE(24);
                case "text/vtt":
                    return new xs0(12);
                case "text/x-ssa":
                    return new tt0(list);
                case "application/x-subrip":
                    return new Uw0();
                case "application/ttml+xml":
                    return new bC0();
                case "application/x-quicktime-tx3g":
                    return new tC0(list);
                case "application/pgs":
                    return new cy0(17);
                case "application/vobsub":
                    return new cy0(list);
                case "application/dvbsubs":
                    return new Jl(list);
            }
        }
        throw new IllegalArgumentException(StringBuilders.concat("Unsupported MIME type: ", str));
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, without which the signatures field is not filled.
     */
    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
    }
}
