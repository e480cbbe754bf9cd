package app.core;

/**
 * Library code the app's copy had merged into MultiWrapper's roles, kept unchanged and not built: androidx media's
 * MediaSessionManager (the shared instance, media control permission, session implementations), Media3's audio
 * sink error, merging period, work state, cue and subtitle parsers, track index, sample and packet readers and
 * muxer sink, ExoPlayer's MIME list, a DES block cipher engine (Bouncy Castle) with its tables, a content
 * provider query and close, Firebase measurement's expiry check and heartbeat set. The app uses the real libraries.
 */
final class MultiWrapperCopy {
    /** The members as they stood in the app's MultiWrapper. */
    static final class MultiWrapper implements TrackIndex, Timer2 {

    public static volatile MultiWrapper lastInstance;

    public static volatile MultiWrapper cachedInstance;

    public static final Object LOCK = new Object();

    public final int type;
    public Object target;

    private void noOpFirst() {
    }

    private void noOpSecond() {
    }

    // Instance holder for the Singleton
    public static MultiWrapper getInstance(Context context) {
        // Only the first call's context is used. It keeps the application context, so a passed
        // Activity is not held. cachedInstance is assigned only after target is filled in.
        synchronized (LOCK) {
            if (cachedInstance == null) {
                Context appContext = context.getApplicationContext();
                MultiWrapper wrapper = new MultiWrapper(2, false);
                DataHolder holder = new DataHolder(27, false);
                holder.first = appContext;
                holder.second = appContext.getContentResolver();
                wrapper.target = holder;
                cachedInstance = wrapper;
            }
            return cachedInstance;
        }
    }

    /**
     * Logs first, then reports through the dispatcher's handler so the listener runs on that
     * handler's thread. Without a handler the error is only logged.
     */
    public void onAudioSinkError(Exception decoderError) {
        Logging.w(
                "MediaCodecAudioRenderer",
                "Audio sink error",
                decoderError
        );
        HandlerDispatcher eventDispatcher = ((AudioSinkRenderer) target).eventDispatcher;
        Handler handler = eventDispatcher.handler;
        if (handler != null) {
            handler.post(new DelayedErrorTask(eventDispatcher, decoderError, 1));
        }
    }

    /**
     * Runs once per child. Only the call that brings pendingPrepareCount down to 0 goes past the
     * early return, so the list is built once, after every child is ready.
     */
    public void finishBuild() {
        MergedPeriod period = (MergedPeriod) this.target;
        // Only build once every child has finished preparing
        if (--period.pendingPrepareCount > 0) {
            return;
        }
        ChildPeriod[] children = period.children;
        // The first pass only counts so that the array has the exact size. For example, children
        // with 2 and 3 groups give 5 entries, kept in child order.
        int trackGroupCount = 0;
        for (ChildPeriod child : children) {
            child.assertPrepared();
            trackGroupCount += child.trackGroups.length;
        }
        TrackGroupHolder[] trackGroups = new TrackGroupHolder[trackGroupCount];
        ChildPeriod[] allChildren = period.children;
        int groupIndex = 0;
        for (ChildPeriod child : allChildren) {
            child.assertPrepared();
            int childGroupCount = child.trackGroups.length;
            int j = 0;
            while (j < childGroupCount) {
                child.assertPrepared();
                trackGroups[groupIndex] = child.trackGroups.get(j);
                j++;
                groupIndex++;
            }
        }
        // trackGroups is set before onPrepared so that the callback can read it.
        period.trackGroups = new TrackGroupList(trackGroups);
        period.callback.onPrepared(period);
    }

    /**
     * Lock-free update that retries until no other thread has changed the holder between the read
     * and the compare-and-set. An idle or unset state is always replaced. An IndexedValue is
     * replaced only by a higher rank. A TerminalState is kept. Any other state throws.
     */
    public void updateState(WorkState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        StateHolder holder = (StateHolder) target;
        Object update;
        Object current;
        do {
            holder.getClass();
            // The holder stores null as MediaUtils.nullMarker. The marker is turned into null for
            // the checks and back into the marker for compareAndSet, which compares against the
            // raw stored value.
            update = MediaUtils.nullMarker;
            current = StateHolder.STATE.get(holder);
            if (current == update) {
                current = null;
            }
            WorkState state = (WorkState) current;
            if (state instanceof IdleState ? false : !Intrinsics.areEqual(state, UnsetIndex.UNSET)) {
                if (!(state instanceof IndexedValue)) {
                    if (!(state instanceof TerminalState)) {
                        throw new FormattedException(false);
                    }
                } else if (newState.rank > state.rank) {
                    state = newState;
                }
            } else {
                state = newState;
            }
            if (current == null) {
                current = update;
            }
            if (state != null) {
                update = state;
            }
        } while (!holder.compareAndSet(current, update));
    }

    @Override
    public FrozenList getSupportedMimeTypes(int builder) {
        // 1 selects audio sample types, 2 selects video, and any other value gives an empty list.
        if (builder == 1) {
            FrozenList immutableList0 = ChannelOutput.SUPPORTED_AUDIO_SAMPLE_MIME_TYPES;
            Intrinsics.checkNotNullExpressionValue(immutableList0, "SUPPORTED_AUDIO_SAMPLE_MIME_TYPES");
            return immutableList0;
        }
        if (builder != 2) {
            ListCursor emptyCursor = FrozenLists.EMPTY_ITERATOR;
            FrozenList immutableList2 = FrozenList.EMPTY;
            Intrinsics.checkNotNullExpressionValue(immutableList2, "of(...)");
            return immutableList2;
        }

        FrozenList immutableList1 = ChannelOutput.SUPPORTED_VIDEO_SAMPLE_MIME_TYPES;
        Intrinsics.checkNotNullExpressionValue(immutableList1, "SUPPORTED_VIDEO_SAMPLE_MIME_TYPES");
        return immutableList1;
    }

    // Builds the DES key schedule for encryption or decryption
    @Override
    public void initCipher(boolean forEncryption, KeyParams params) {
        // Builds the DES key schedule: 16 subkeys of 48 bits, each stored as two ints of four
        // 6-bit groups, in target. For decryption the same subkeys are stored in reverse order, so
        // processBlock runs one code path for both directions.
        if (!(params instanceof KeyBytesParams)) {
            throw new IllegalArgumentException("invalid parameter passed to DES init - ".concat(params.getClass().getName()));
        }
        byte[] key = ((KeyBytesParams) params).key;
        if (key.length > 8) {
            throw new IllegalArgumentException("DES key too long - should be 8 bytes");
        }
        int[] rotateBuffer = new int[32];
        boolean[] permutedKey = new boolean[56];
        boolean[] shiftedKey = new boolean[56];
        int pairIndex = 0;
        int bit = 0;
        // Permute the key to 56 bits
        while (true) {
            // PC1_TABLE holds zero-based bit positions and skips every eighth bit, so 64 key bits
            // become 56. position >>> 3 picks the byte and position & 7 picks the bit, highest bit
            // first. For example, position 57 reads byte 7 with mask 64.
            boolean isSet = true;
            if (bit >= 56) {
                break;
            }
            byte position = PC1_TABLE[bit];
            byte keyByte = key[position >>> 3];
            if ((BIT_MASKS[position & 7] & keyByte) == 0) {
                isSet = false;
            }
            permutedKey[bit] = isSet;
            bit++;
        }
        // For decryption, round 0 writes slots 30 and 31 and round 15 writes slots 0 and 1. This
        // reversal is the only difference between the two directions.
        for (int round = 0; round < 16; round++) {
            int low;
            if (forEncryption) {
                low = round << 1;
            } else {
                low = 15 - round << 1;
            }
            int high = low + 1;
            rotateBuffer[high] = 0;
            rotateBuffer[low] = 0;
            int position = 0;
            byte[] shifts;
            int upper;
            // Left shift both 28 bit halves
            while (true) {
                shifts = KEY_SHIFTS;
                upper = 28;
                if (position >= 28) {
                    break;
                }
                // KEY_SHIFTS holds cumulative shift counts, so every round rotates the original
                // permuted key rather than the previous round's result. Each 28-bit half wraps
                // within itself: in the upper half, index 55 shifted by 1 gives 56 and wraps to
                // 28.
                int source = shifts[round] + position;
                if (source < 28) {
                    shiftedKey[position] = permutedKey[source];
                } else {
                    source -= 28;
                    shiftedKey[position] = permutedKey[source];
                }
                position++;
            }
            for (; upper < 56; upper++) {
                int source = shifts[round] + upper;
                if (source < 56) {
                    shiftedKey[upper] = permutedKey[source];
                } else {
                    source -= 28;
                    shiftedKey[upper] = permutedKey[source];
                }
            }
            // Generate the subkeys
            for (int k = 0; k < 24; k++) {
                // PC2 selects 48 of the 56 bits, 24 into each word of the pair. BIT_VALUES[k] is 1
                // << (23 - k), so the first selected bit lands in bit 23.
                byte[] pc2 = PC2_TABLE;
                boolean lowBit = shiftedKey[pc2[k]];
                int[] values = BIT_VALUES;
                if (lowBit) {
                    rotateBuffer[low] |= values[k];
                }
                if (shiftedKey[pc2[k + 24]]) {
                    rotateBuffer[high] |= values[k];
                }
            }
        }
        // Store the processed key as 6 bit groups
        for (; pairIndex != 32; pairIndex += 2) {
            // Regroups each pair of 24-bit words so that every byte of an int holds one 6-bit
            // group, ready for the (x >>> n) & 0x3f lookups in processBlock. For example, bits
            // 23..18 of the first word move to bits 29..24.
            int first = rotateBuffer[pairIndex];
            int nextIndex = pairIndex + 1;
            int second = rotateBuffer[nextIndex];
            rotateBuffer[pairIndex] = (0xfc0000 & second) >>> 10 | ((first & 0xfc0000) << 6 | (first & 0xfc0) << 10) | (second & 0xfc0) >>> 6;
            rotateBuffer[nextIndex] = (first & 0x3f) << 16 | (first & 0x3f000) << 12 | (0x3f000 & second) >>> 4 | second & 0x3f;
        }
        // target changes only after the whole schedule is built, so an exception thrown earlier
        // leaves any previous schedule in place.
        target = rotateBuffer;
        if ((Object) params instanceof ServicePurpose) {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
        ((CryptoChecker) CryptoRegistry.CURRENT.get()).getClass();
    }

    @Override
    public int indexForTimeUs(long timeUs) {
        // Single cue at time 0: a negative time gives index 0, and any other time has no later
        // cue.
        if (timeUs < 0L) {
            return 0;
        }
        return -1;
    }

    @Override
    public void close() {
        // Prefers AutoCloseable. ContentProviderClient implements it from API 24, and release()
        // covers older releases. A null client, which means no provider was found, does nothing.
        try {
            ContentProviderClient client = (ContentProviderClient) this.target;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                    return;
                }
                if (client instanceof ExecutorService) {
                    ExecutorUtils.shutdownAndAwait((ExecutorService) client);
                    return;
                }
                client.release();
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged instead of wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isExpired(long statusCode) {
        // This one status code counts as expired without asking the checker.
        return statusCode == 3221226071L || ((StatusSource) this.target).getChecker().isExpired(statusCode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // Null comes back both when no provider was found at construction and when the remote call
        // fails. The selection has one placeholder, so selectionArgs should hold one value.
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void parseCues(byte[] data, int offset, int limit, TimeOffset timeOffset, ActionConsumer consumer) {
        // Walks the top-level boxes. Each starts with an 8-byte size and type, and the size
        // includes that header, which is why 8 is subtracted. Boxes other than 'vttc' are skipped
        // whole.
        ByteBuffer2 mp4VTTSample = (ByteBuffer2) this.target;
        mp4VTTSample.reset(offset + limit, data);
        mp4VTTSample.setPosition(offset);
        ArrayList cueBuilders = new ArrayList<>();
        while (mp4VTTSample.bytesLeft() > 0) {
            Conditions.checkInput("Incomplete Mp4Webvtt Top Level box header found.", mp4VTTSample.bytesLeft() >= 8);
            int boxSize = mp4VTTSample.readInt();
            // 'vttc' box
            if (mp4VTTSample.readInt() == 1987343459) {
                boxSize -= 8;
                CharSequence cueText = null;
                CueSpec cueSpec = null;
                while (boxSize > 0) {
                    // The size checks make a truncated box throw a parse error instead of reading
                    // past the box. Child types other than 'sttg' and 'payl' are decoded and then
                    // discarded.
                    Conditions.checkInput("Incomplete vtt cue box header found.", boxSize >= 8);
                    int payloadSize = mp4VTTSample.readInt();
                    int payloadType = mp4VTTSample.readInt();
                    boxSize -= 8;
                    int payloadLength = payloadSize - 8;
                    byte[] m4Array = mp4VTTSample.data;
                    int m4Offset = mp4VTTSample.position;
                    String platformInfo = Platform.INFO;
                    String payload = new String(m4Array, m4Offset, payloadLength, StandardCharsets.UTF_8);
                    mp4VTTSample.skipBytes(payloadLength);
                    boxSize -= payloadLength;
                    // 'sttg' settings payload
                    if (payloadType == 1937011815) {
                        CueBuilder settingsBuilder = new CueBuilder();
                        CueTextParser.parseSettings(payload, settingsBuilder);
                        cueSpec = settingsBuilder.build();
                        continue;
                    }
                    // 'payl' text payload
                    if (payloadType == 1885436268) {
                        cueText = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A 'vttc' box without a 'payl' box still gives a cue, with empty text. Without
                // 'sttg' the cue uses default settings.
                if (cueText == null) {
                    cueText = "";
                }
                SubtitleCue cue;
                if (cueSpec != null) {
                    cueSpec.text = cueText;
                    cueSpec.bitmap = null;
                    cue = cueSpec.build();
                } else {
                    Pattern headerPattern = CueTextParser.HEADER_PATTERN;
                    CueBuilder textBuilder = new CueBuilder();
                    textBuilder.text = cueText;
                    cue = textBuilder.build().build();
                }
                cueBuilders.add(cue);
                continue;
            }
            boxSize -= 8;
            mp4VTTSample.skipBytes(boxSize);
        }
        consumer.accept(new TimeSpan2(-9223372036854775807L, -9223372036854775807L, cueBuilders));
    }

    @Override
    public boolean matches(byte[] bytes) {
        // Readers are tried in array order, so an earlier reader wins when several match.
        for (PacketReader reader : (PacketReader[]) this.target) {
            if (reader.matches(bytes)) return true;
        }
        return false;
    }

    @Override
    public Object get() {
        // Every role returns target unchanged. (Role 11, datatransport's creation context, is kept
        // in TransportContextFactory.)
        switch (type) {
            default:
                return target;
        }
    }

    @Override
    public Object extractValue(Object key) {
        return ((Channel) key).getGroup();
    }

    @Override
    public long timeUsForIndex(int index) {
        // Only index 0 exists.
        Preconditions.checkArgument(index == 0);
        return 0L;
    }

    // Encrypts or decrypts a single 8 byte block with the current key schedule
    @Override
    public int processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        // Needs initCipher first. Both buffers need 8 bytes free from their offsets, and the check
        // runs before any byte is read or written.
        int[] workingKey = (int[]) this.target;
        if (workingKey == null) {
            throw new IllegalStateException("DES engine not initialised");
        }
        if (inOff + 8 > in.length) {
            throw new FormattedException("input buffer too short", 1);
        }
        if (outOff + 8 > out.length) {
            throw new RequestException("output buffer too short", 1);
        }
        int leftIn = BytePacking.readInt(inOff, in);
        int rightIn = BytePacking.readInt(inOff + 4, in);
        // Initial permutation
        int swap4 = (leftIn >>> 4 ^ rightIn) & 0xf0f0f0f;
        int right4 = rightIn ^ swap4;
        int left4 = swap4 << 4 ^ leftIn;
        int swap16 = (left4 >>> 16 ^ right4) & 0xffff;
        int right16 = right4 ^ swap16;
        int left16 = left4 ^ swap16 << 16;
        int swap2 = (right16 >>> 2 ^ left16) & 0x33333333;
        int left2 = left16 ^ swap2;
        int right2 = right16 ^ swap2 << 2;
        int swap8 = (right2 >>> 8 ^ left2) & 0xff00ff;
        int left8 = left2 ^ swap8;
        int right8 = right2 ^ swap8 << 8;
        int rotatedRight = right8 >>> 31 | right8 << 1;
        int swap1 = (left8 ^ rotatedRight) & 0xaaaaaaaa;
        int mixedLeft = left8 ^ swap1;
        int right = rotatedRight ^ swap1;
        int left = mixedLeft >>> 31 | mixedLeft << 1;
        // Rounds, two per iteration
        for (int round = 0; round < 8; round++) {
            // Each pass runs two Feistel rounds and uses four schedule words, two per subkey.
            // Eight passes give the 16 DES rounds. The SP tables merge the S-box lookup and the P
            // permutation for each 6-bit group.
            int keyIndex = round * 4;
            int work = (right << 28 | right >>> 4) ^ workingKey[keyIndex];
            int[] table7 = SP_TABLE_6;
            int partA = table7[work & 0x3f];
            int[] table5 = SP_TABLE_4;
            int partB = partA | table5[work >>> 8 & 0x3f];
            int[] table3 = SP_TABLE_2;
            int partC = partB | table3[work >>> 16 & 0x3f];
            int[] table1 = SP_TABLE_0;
            int partD = table1[work >>> 24 & 0x3f] | partC;
            int work1 = workingKey[keyIndex + 1] ^ right;
            int[] table8 = SP_TABLE_7;
            int partE = partD | table8[work1 & 0x3f];
            int[] table6 = SP_TABLE_5;
            int partF = partE | table6[work1 >>> 8 & 0x3f];
            int[] table4 = SP_TABLE_3;
            int partG = partF | table4[work1 >>> 16 & 0x3f];
            int[] table2 = SP_TABLE_1;
            left ^= partG | table2[work1 >>> 24 & 0x3f];
            int work2 = (left << 28 | left >>> 4) ^ workingKey[keyIndex + 2];
            int partH = table7[work2 & 0x3f] | table5[work2 >>> 8 & 0x3f] | table3[work2 >>> 16 & 0x3f];
            int partI = table1[work2 >>> 24 & 0x3f] | partH;
            int work3 = workingKey[keyIndex + 3] ^ left;
            right ^= partI | table8[work3 & 0x3f] | table6[work3 >>> 8 & 0x3f] | table4[work3 >>> 16 & 0x3f] | table2[work3 >>> 24 & 0x3f];
        }
        // Final permutation
        int rotatedOut = right >>> 1 | right << 31;
        // Undoes the initial permutation by applying its steps in reverse order. Writing the right
        // half first performs the final half swap of DES.
        int swapOut1 = (left ^ rotatedOut) & 0xaaaaaaaa;
        int mixedOut = left ^ swapOut1;
        int rightOut1 = rotatedOut ^ swapOut1;
        int leftOut1 = mixedOut >>> 1 | mixedOut << 31;
        int swapOut8 = (leftOut1 >>> 8 ^ rightOut1) & 0xff00ff;
        int rightOut8 = rightOut1 ^ swapOut8;
        int leftOut8 = leftOut1 ^ swapOut8 << 8;
        int swapOut2 = (leftOut8 >>> 2 ^ rightOut8) & 0x33333333;
        int rightOut2 = rightOut8 ^ swapOut2;
        int leftOut2 = leftOut8 ^ swapOut2 << 2;
        int swapOut16 = (rightOut2 >>> 16 ^ leftOut2) & 0xffff;
        int leftOut16 = leftOut2 ^ swapOut16;
        int rightOut16 = rightOut2 ^ swapOut16 << 16;
        int swapOut4 = (rightOut16 >>> 4 ^ leftOut16) & 0xf0f0f0f;
        BytePacking.writeInt(out, rightOut16 ^ swapOut4 << 4, outOff);
        BytePacking.writeInt(out, leftOut16 ^ swapOut4, outOff + 4);
        return 8;
    }

    @Override
    public int getBlockSize() {
        return 8;
    }

    @Override
    public TrackIndex parseToSubtitle(byte[] data, int offset, int length) {
        return SubtitleParsers.toSubtitle(this, java.util.Arrays.copyOfRange(data, offset, offset + length), length);
    }

    @Override
    public void onTrackSelected(SeekableTimeline media) {
        ChildPeriod sampleStream = (ChildPeriod) media;
        MergedPeriod period = (MergedPeriod) target;
        period.callback.onContinueLoadingRequested(period);
    }

    @Override
    public Object applySecond(Object first, Object second) {
        // The first argument is ignored.
        return ((ValueMapper) target).apply(second);
    }

    @Override
    public List samplesAt(long timeUs) {
        // The same cue list applies from time 0 onward. Earlier times get an empty list.
        if (timeUs >= 0L) {
            return (List) target;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public Packet read(byte[] bytes) throws IOException, PacketException {
        for (PacketReader reader : (PacketReader[]) target) {
            if (reader.matches(bytes)) {
                return reader.read(bytes);
            }
        }
        // Reached only when no reader matches.
        throw new IOException("Unknown packet format received.");
    }

    @Override
    public void reset() {
        int mode = type;
    }

    @Override
    public DataSink openSink(String path) {
        // path is only null-checked. Every sink writes to the same stream held in target.
        Intrinsics.checkNotNullParameter(path, "path");
        WritableByteChannel channel = Channels.newChannel((BufferOutputStream) target);
        ChannelOutput output = new ChannelOutput(channel);
        return new DataSinkAdapter(output);
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) target).iterator();
    }

    @Override
    public int getSampleCount() {
        return 1;
    }

    public WorkState getState() {
        StateHolder holder = (StateHolder) target;
        holder.getClass();
        Marker nullMarker = MediaUtils.nullMarker;
        // Stored marker values come back as null.
        Object newValue = StateHolder.STATE.get(holder);
        return (WorkState) (newValue == nullMarker ? null : newValue);
    }

    public Set getUnmodifiableSet() {
        // The view reads the live set, so later changes show through. The lock covers only
        // creating the view.
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    /**
     * Checks run in order: a direct MEDIA_CONTENT_CONTROL grant for the caller's pid and uid; then
     * the package must exist; then the holder's permission checks, the system uid 1000 or this
     * process's own uid; finally an enabled notification listener from the same package.
     */
    public boolean hasMediaControlPermission(RemoteUser user) {
        DataHolder holder = (DataHolder) this.target;
        RemoteUserImpl userInfo = user.impl;
        Context context = (Context) holder.first;
        int pid = userInfo.pid;
        String packageName = userInfo.packageName;
        int uid = userInfo.uid;
        if (context.checkPermission("android.permission.MEDIA_CONTENT_CONTROL", pid, uid) != 0) {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logging.d("MediaSessionManager", "Package " + packageName + " doesn't exist");
                return false;
            }
            if (applicationInfo != null) {
                if (holder.hasPermission(userInfo, "android.permission.STATUS_BAR_SERVICE")
                        || holder.hasPermission(userInfo, "android.permission.MEDIA_CONTENT_CONTROL") || uid == 1000
                        || uid == android.os.Process.myUid()) {
                    return true;
                }
                // The setting is a colon-separated list of flattened component names. Entries that
                // cannot be parsed are skipped. A missing setting means no listener is enabled.
                String listeners = Settings.Secure.getString((ContentResolver) holder.second, "enabled_notification_listeners");
                if (listeners != null) {
                    String[] components = listeners.split(":");
                    for (int i = 0; i < components.length; i++) {
                        ComponentName name = ComponentName.unflattenFromString(components[i]);
                        if (name != null && name.getPackageName().equals(packageName) && applicationInfo.uid == uid) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The boolean is not used, and target stays null until the caller sets it.
     */
    public MultiWrapper(int typeFlag, boolean immutable) {
        type = typeFlag;
    }

    public MultiWrapper(int typeFlag) {
        type = typeFlag;
        // Roles 13, 20 and 24 get specific targets. Every other role gets an empty HashSet.
        switch (typeFlag) {
            case 13:
                {
                    Object updater = StateHolder.STATE;
                    UnsetIndex unset = UnsetIndex.UNSET;
                    target = new StateHolder(unset);
                    return;
                }
            case 20:
                target = ByteBuffer.allocateDirect(0);
                return;
            case 24:
                target = new ByteBuffer2();
                return;
            default:
                target = new HashSet<>();
                return;
        }
    }

    public MultiWrapper(boolean initial) {
        type = 6;
        target = new AtomicBoolean(initial);
    }

    public MultiWrapper(Context context, Uri uri) {
        type = 16;
        // An unstable client, so a crash in the provider's process does not take this process
        // down. The result may be null.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiWrapper(Context context, SessionParams params) {
        type = 23;
        SessionCallback callback = ((SessionConfig) params.inner).callback;
        Collections.synchronizedSet(new HashSet<>());
        // API 29 and later get a separate session implementation.
        if (Build.VERSION.SDK_INT >= 29) {
            target = new SessionImplApi29(context, callback);
        } else {
            target = new SessionImplBase(context, callback);
        }
    }

    /**
     * The generic cast is erased, so any Throwable is rethrown as is. The return type lets callers
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // DES key schedule tables
    public static final byte[] KEY_SHIFTS = {1, 2, 4, 6, 8, 10, 12, 14, 15, 17, 19, 21, 23, 25, 27, 28};

    /**
     * Entry i is 1 << (23 - i), one bit of a 24-bit subkey word.
     */
    public static final int[] BIT_VALUES = {8388608, 4194304, 2097152, 1048576, 524288, 262144, 131072, 65536, 32768, 16384,
            8192, 4096, 2048, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1};

    /**
     * Bit masks from the highest bit of a byte down to the lowest.
     */
    public static final short[] BIT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};

    /**
     * Zero-based indices that never name bits 7, 15, ..., 63, the parity bits.
     */
    public static final byte[] PC1_TABLE = {56, 48, 40, 32, 24, 16, 8, 0, 57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
            10, 2, 59, 51, 43, 35, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 60, 52, 44, 36, 28, 20,
            12, 4, 27, 19, 11, 3};

    /**
     * Zero-based indices into the 56-bit shifted key. The first 24 fill one word and the last 24
     * fill the other.
     */
    public static final byte[] PC2_TABLE = {13, 16, 10, 23, 0, 4, 2, 27, 14, 5, 20, 9, 22, 18, 11, 3, 25, 7, 15, 6, 26, 19, 12,
            1, 40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47, 43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31};

    // The structures that hold SP (SP = Substitute and Permute)
    public static final int[] SP_TABLE_0 = {android.R.attr.transitionName, 0, 65536, android.R.attr.fillColor,
            android.R.attr.manageSpaceActivity, 66564, 4, 65536, 1024, android.R.attr.transitionName,
            android.R.attr.fillColor, 1024, 16778244, android.R.attr.manageSpaceActivity, 16777216, 4, 1028, 16778240,
            16778240, 66560, 66560, android.R.attr.theme, android.R.attr.theme, 16778244, 65540, 16777220, 16777220,
            65540, 0, 1028, 66564, 16777216, 65536, android.R.attr.fillColor, 4, android.R.attr.theme,
            android.R.attr.transitionName, 16777216, 16777216, 1024, android.R.attr.manageSpaceActivity, 65536, 66560,
            16777220, 1024, 4, 16778244, 66564, android.R.attr.fillColor, 65540, android.R.attr.theme, 16778244,
            16777220, 1028, 66564, android.R.attr.transitionName, 1028, 16778240, 16778240, 0, 65540, 66560, 0,
            android.R.attr.manageSpaceActivity};

    public static final int[] SP_TABLE_1 = {-2146402272, -2147450880, 32768, 1081376, 1048576, 32, -2146435040, -2147450848,
            -2147483616, -2146402272, -2146402304, Integer.MIN_VALUE, -2147450880, 1048576, 32, -2146435040, 1081344,
            1048608, -2147450848, 0, Integer.MIN_VALUE, 32768, 1081376, -2146435072, 1048608, -2147483616, 0, 1081344,
            32800, -2146402304, -2146435072, 32800, 0, 1081376, -2146435040, 1048576, -2147450848, -2146435072,
            -2146402304, 32768, -2146435072, -2147450880, 32, -2146402272, 1081376, 32, 32768, Integer.MIN_VALUE, 32800,
            -2146402304, 1048576, -2147483616, 1048608, -2147450848, -2147483616, 1048608, 1081344, 0, -2147450880,
            32800, Integer.MIN_VALUE, -2146435040, -2146402272, 1081344};

    public static final int[] SP_TABLE_2 = {520, 134349312, 0, 134348808, 134218240, 0, 131592, 134218240, 131080, 134217736,
            134217736, 131072, 134349320, 131080, 134348800, 520, 134217728, 8, 134349312, 512, 131584, 134348800,
            134348808, 131592, 134218248, 131584, 131072, 134218248, 8, 134349320, 512, 134217728, 134349312, 134217728,
            131080, 520, 131072, 134349312, 134218240, 0, 512, 131080, 134349320, 134218240, 134217736, 512, 0,
            134348808, 134218248, 131072, 134217728, 134349320, 8, 131592, 131584, 134217736, 134348800, 134218248, 520,
            134348800, 131592, 8, 134348808, 131584};

    public static final int[] SP_TABLE_3 = {8396801, 8321, 8321, 128, 8396928, 8388737, 8388609, 8193, 0, 8396800, 8396800,
            8396929, 129, 0, 8388736, 8388609, 1, 8192, 8388608, 8396801, 128, 8388608, 8193, 8320, 8388737, 1, 8320,
            8388736, 8192, 8396928, 8396929, 129, 8388736, 8388609, 8396800, 8396929, 129, 0, 0, 8396800, 8320, 8388736,
            8388737, 1, 8396801, 8321, 8321, 128, 8396929, 129, 1, 8192, 8388609, 8193, 8396928, 8388737, 8193, 8320,
            8388608, 8396801, 128, 8388608, 8192, 8396928};

    public static final int[] SP_TABLE_4 = {256, 34078976, 34078720, 1107296512, 524288, 256, 1073741824, 34078720, 1074266368,
            524288, 33554688, 1074266368, 1107296512, 1107820544, 524544, 1073741824, 33554432, 1074266112, 1074266112,
            0, 1073742080, 1107820800, 1107820800, 33554688, 1107820544, 1073742080, 0, 1107296256, 34078976, 33554432,
            1107296256, 524544, 524288, 1107296512, 256, 33554432, 1073741824, 34078720, 1107296512, 1074266368,
            33554688, 1073741824, 1107820544, 34078976, 1074266368, 256, 33554432, 1107820544, 1107820800, 524544,
            1107296256, 1107820800, 34078720, 0, 1074266112, 1107296256, 524544, 33554688, 1073742080, 524288, 0,
            1074266112, 34078976, 1073742080};

    public static final int[] SP_TABLE_5 = {536870928, 541065216, 16384, 541081616, 541065216, 16, 541081616, 4194304, 536887296,
            4210704, 4194304, 536870928, 4194320, 536887296, 536870912, 16400, 0, 4194320, 536887312, 16384, 4210688,
            536887312, 16, 541065232, 541065232, 0, 4210704, 541081600, 16400, 4210688, 541081600, 536870912, 536887296,
            16, 541065232, 4210688, 541081616, 4194304, 16400, 536870928, 4194304, 536887296, 536870912, 16400,
            536870928, 541081616, 4210688, 541065216, 4210704, 541081600, 0, 541065232, 16, 16384, 541065216, 4210704,
            16384, 4194320, 536887312, 0, 541081600, 536870912, 4194320, 536887312};

    public static final int[] SP_TABLE_6 = {2097152, 69206018, 67110914, 0, 2048, 67110914, 2099202, 69208064, 69208066, 2097152,
            0, 67108866, 2, 67108864, 69206018, 2050, 67110912, 2099202, 2097154, 67110912, 67108866, 69206016,
            69208064, 2097154, 69206016, 2048, 2050, 69208066, 2099200, 2, 67108864, 2099200, 67108864, 2099200,
            2097152, 67110914, 67110914, 69206018, 69206018, 2, 2097154, 67108864, 67110912, 2097152, 69208064, 2050,
            2099202, 69208064, 2050, 67108866, 69208066, 69206016, 2099200, 0, 2, 69208066, 0, 2099202, 69206016, 2048,
            67108866, 67110912, 2048, 2097154};

    public static final int[] SP_TABLE_7 = {268439616, 4096, 262144, 268701760, 268435456, 268439616, 64, 268435456, 262208,
            268697600, 268701760, 266240, 268701696, 266304, 4096, 64, 268697600, 268435520, 268439552, 4160, 266240,
            262208, 268697664, 268701696, 4160, 0, 0, 268697664, 268435520, 268439552, 266304, 262144, 266304, 262144,
            268701696, 4096, 64, 268697664, 4096, 266304, 268439552, 64, 268435520, 268697600, 268697664, 268435456,
            262144, 268439616, 0, 268701760, 262208, 268435520, 268697600, 268439552, 268439616, 0, 268701760, 266240,
            266240, 4160, 4160, 262208, 268435456, 268701696};
    }
}
