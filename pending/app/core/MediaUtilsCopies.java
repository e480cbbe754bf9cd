package app.core;

/**
 * Library code the app's copy had merged into MediaUtils' statics, kept here unchanged and not built: Media3's
 * cue-span emitter (emitSegment, emitRange), its Annex B NAL unit scan and split (findNalStart, splitNalUnits),
 * its Dolby Vision base check, MP4 metadata check and auxiliary track offset entry, kotlinx.coroutines' segment
 * list walk (findSegment) and atomic compare-and-set loop, Kotlin's sliding window iterator and its size check,
 * OkHttp's TlsVersion.forJavaName and a Parcel helper. The app uses the real libraries.
 */
final class MediaUtilsCopies {

    /**
     * Emits one span from this boundary to the next. Zero or negative durations are dropped. The
     * last index has no next boundary, so it must have no cues, or this throws.
     */
    public static void emitSegment(TrackIndex index, int i, ActionConsumer consumer) {
        long timeUs = index.timeUsForIndex(i);
        List snapshot = index.samplesAt(timeUs);
        if (!snapshot.isEmpty()) {
            if (i != index.getSampleCount() - 1) {
                long durationUs = index.timeUsForIndex(i + 1) - index.timeUsForIndex(i);
                if (durationUs > 0) consumer.accept(new TimeSpan2(timeUs, durationUs, snapshot));
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Scans for the next Annex B start code (00 00 01), reading four bytes at a time in big-endian
     * order (the ByteBuffer default). Returns the index of the code's first byte, or limit() when
     * none is found. Only zero bytes may come before the code; any other byte fails checkArgument.
     */
    public static int findNalStart(int i, ByteBuffer data) {
        while (true) {
            int limit = data.limit() - 4;
            // With fewer than four bytes left, exactly three may still hold 00 00 01. Two or fewer
            // can only be trailing zeros, and the scan then ends at limit().
            if (i > limit) {
                if (i <= data.limit() - 3) {
                    Preconditions.checkArgument(data.getShort(i) == 0, "Invalid NAL units");
                    byte thirdByte = data.get(i + 2);
                    if (thirdByte == 1) return i;
                    Preconditions.checkArgument(thirdByte == 0, "Invalid NAL units");
                } else {
                    while (i < data.limit()) {
                        Preconditions.checkArgument(data.get(i) == 0, "Invalid NAL units");
                        i++;
                    }
                }
                return data.limit();
            }
            int value = data.getInt(i);
            // The mask keeps the top three bytes, so 256 means bytes i..i+2 are 00 00 01. A prefix
            // of 0 with a last byte of 1 is 00 00 00 01, whose three-byte code starts at i + 1.
            int prefix = value & -256;
            if (prefix == 256) {
                return i;
            }
            Preconditions.checkArgument(prefix == 0, "Invalid Nal units");
            int lastByte = value & 0xff;
            if (lastByte == 1) return i + 1;
            Preconditions.checkArgument(lastByte == 0, "Invalid Nal units");
            i++;
        }
    }

    /**
     * Walks a lock-free chain of segments until it reaches one whose id is at least index and that
     * is not removed. Missing successors are created with id current.id + 1. Returns closedMarker
     * as soon as the chain is found closed.
     */
    public static final Object findSegment(SegmentNode node, long index, Function2 factory) {
        SegmentNode current = node;
        while (current.id < index || current.isRemoved()) {
            AtomicReferenceFieldUpdater updater = SegmentLink.NEXT;
            Object next = updater.get(current);
            PlaceholderTask markerNext = MediaUtils.closedMarker;
            if (next == markerNext) {
                return markerNext;
            }
            SegmentNode link = (SegmentNode) (SegmentLink) next;
            if (link == null) {
                // The factory runs before the CAS. If another thread links first, this candidate
                // is discarded, so creating one must have no lasting side effects.
                SegmentNode candidate = (SegmentNode) factory.invoke(current.id + 1L, current);
                boolean linked = false;
                do {
                    if (updater.compareAndSet(current, null, candidate)) {
                        // The node may have been removed while the link was being added. Its
                        // cleanup runs here so the removed node does not stay reachable.
                        if (current.isRemoved()) {
                            current.cleanup();
                        }
                        linked = true;
                        break;
                    }
                } while (updater.get(current) == null);
                // Another thread linked a node first: re-read it on the next pass
                if (!linked) continue;
                link = candidate;
            }
            current = link;
        }
        return current;
    }

    /**
     * Empty input returns the shared empty iterator without building a window sequence.
     */
    public static final Iterator windowed(Iterator iterator, int i, int i2) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        if (!iterator.hasNext()) {
            return EmptyIterator.INSTANCE;
        }
        WindowedSequence windowedSequence = new WindowedSequence(i, i2, iterator, null);
        BuilderIterator builder = new BuilderIterator();
        builder.callback = HttpUtils.wrapContinuation(builder, builder, windowedSequence);
        return builder;
    }

    /**
     * Emits cue spans starting at the requested position. When isLive is set, it wraps around and
     * also emits the part before that position. A position of Long.MIN_VALUE + 1 counts as unset
     * and starts from index 0 with no split.
     */
    public static void emitRange(TrackIndex index, TimeOffset timeOffset, ActionConsumer consumer) {
        long requestedUs = timeOffset.positionUs;
        int i = 0;
        int endSegmentIndex;
        if (requestedUs == -9223372036854775807L) {
            endSegmentIndex = 0;
        } else {
            endSegmentIndex = index.indexForTimeUs(requestedUs);
            if (endSegmentIndex == -1) {
                endSegmentIndex = index.getSampleCount();
            }
            // A boundary exactly at the requested time is stepped back onto, so the segment that
            // starts there is emitted whole, not split.
            if (endSegmentIndex > 0 && index.timeUsForIndex(endSegmentIndex - 1) == requestedUs) {
                endSegmentIndex--;
            }
        }
        boolean splitFirst = false;
        // If the position falls inside a segment with cues, its tail is emitted first. For
        // example, with boundaries 0, 10, 20 and a request at 15 that indexes to 2, this emits
        // [15, 20).
        if (requestedUs != -9223372036854775807L && endSegmentIndex < index.getSampleCount()) {
            List snapshot = index.samplesAt(requestedUs);
            long epochTimeUs = index.timeUsForIndex(endSegmentIndex);
            if (!snapshot.isEmpty()) {
                long positionUs = timeOffset.positionUs;
                if (positionUs < epochTimeUs) {
                    consumer.accept(new TimeSpan2(positionUs, epochTimeUs - positionUs, snapshot));
                    splitFirst = true;
                }
            }
        }
        for (int segmentIndex = endSegmentIndex; segmentIndex < index.getSampleCount(); segmentIndex++) {
            emitSegment(index, segmentIndex, consumer);
        }
        if (timeOffset.isLive) {
            // The segment that was split is not emitted whole again. Its head runs from its start
            // up to the requested time: in the example, segment 0 [0, 10) and then [10, 15).
            if (splitFirst) {
                endSegmentIndex--;
            }
            for (; i < endSegmentIndex; i++) {
                emitSegment(index, i, consumer);
            }
            if (splitFirst) {
                List snapshot = index.samplesAt(requestedUs);
                long timeUsForSegment = index.timeUsForIndex(endSegmentIndex);
                long windowUs = requestedUs - index.timeUsForIndex(endSegmentIndex);
                consumer.accept(new TimeSpan2(timeUsForSegment, windowUs, snapshot));
            }
        }
    }

    /**
     * Throws when size or step is not positive. When the two are equal, the message names only
     * size.
     */
    public static final void requirePositiveSizeAndStep(int size, int step) {
        if (size <= 0 || step <= 0) {
            String message = size != step
                    ? TextConcat.join(size, step, "Both size ", " and step ", " must be greater than zero.")
                    : TextJoin.wrap(size, "size ", " must be greater than zero.");
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Retries only while the field still holds expect. Once any other value is there, it returns
     * false without writing.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, StateOwner holder, Object expect, Object update) {
        do {
            if (updater.compareAndSet(holder, expect, update)) {
                return true;
            }
        } while (updater.get(holder) == expect || updater.get(holder) == expect);
        return false;
    }

    /**
     * Every Dolby Vision profile except 10 counts, along with plain AVC and HEVC.
     */
    public static boolean isAvcOrHevcBased(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType.equals("video/dolby-vision")) {
            Pair pair = CodecProfiles.profileAndLevel(format);
            if (((Integer) pair.first).intValue() != 10) {
                return true;
            }
        } else if (mimeType.equals("video/avc") || mimeType.equals("video/hevc")) {
            return true;
        }
        return false;
    }

    /**
     * Timestamps pass only if both values fit in an unsigned 32-bit field, that is, at most
     * 4294967295. Null passes none of the instanceof checks and returns false.
     */
    public static boolean isCompatibleTrack(Descriptor2 descriptor) {
        if (!(descriptor instanceof Orientation)
                && !(descriptor instanceof GeoPoint)) {
            if (descriptor instanceof Mp4Timestamp) {
                Mp4Timestamp timestamp = (Mp4Timestamp) descriptor;
                if (timestamp.creationTime <= 4294967295L && timestamp.modificationTime <= 4294967295L) return true;
            }
            if (descriptor instanceof AuxiliaryTrack) {
                int i = ((AuxiliaryTrack) descriptor).trackType;
                if (i == 1 || i == 23) return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Writes the value as 8 big-endian bytes; for example, 0x0102 gives 00 00 00 00 00 00 01 02.
     */
    public static AuxiliaryTrack auxiliaryOffsetTrack(long timestamp) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) (timestamp & 255);
            timestamp = timestamp >> 8;
        }
        return new AuxiliaryTrack("auxiliary.tracks.offset", bytes, 0, 78);
    }

    public static TlsProtocol tlsVersionForJavaName(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        switch (javaName) {
            case "TLSv1.3":
                return TlsProtocol.TLS_1_3;
            case "TLSv1.2":
                return TlsProtocol.TLS_1_2;
            case "TLSv1.1":
                return TlsProtocol.TLS_1_1;
            case "TLSv1":
                return TlsProtocol.TLS_1_0;
            case "SSLv3":
                return TlsProtocol.SSL_3_0;
            default:
                break;
        }
        throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
    }

    /**
     * The writer must write a non-zero int flag before a present value and 0 for null.
     */
    public static Object readNullableParcelable(Parcel in, Parcelable.Creator creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }

    /**
     * Splits an Annex B stream into read-only slices that exclude the start codes. For example, 00
     * 00 01 65 AA 00 00 01 41 gives [65 AA] and [41]. Empty input, or input with no start code,
     * gives an empty list. Non-zero bytes before the first code throw.
     */
    public static RegularFrozenList splitNalUnits(ByteBuffer data) {
        if (data.remaining() == 0) {
            IndexedIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
            return RegularFrozenList.EMPTY;
        }
        ByteBuffer buffer = data.asReadOnlyBuffer();
        // The + 3 steps past the start code, so each unit begins at its header byte.
        int i = findNalStart(buffer.position(), buffer) + 3;
        CommonUtils3.checkNonNegative(4, "initialCapacity");
        Object[] objArr = new Object[4];
        int dataSize = 0;
        boolean inUnit = true;
        int unitStart = i;
        while (i < buffer.limit()) {
            if (inUnit) {
                // Scan forward to the next start code (or the end of the buffer)
                while (true) {
                    // Near the end, the unit stops early only if the last three bytes are 00 00 00
                    // or 00 00 01. Otherwise it runs to limit().
                    if (i > buffer.limit() - 4) {
                        if (i == buffer.limit() - 3) {
                            short head = buffer.getShort(i);
                            byte third = buffer.get(i + 2);
                            if (head == 0 && (third == 0 || third == 1)) {
                                break;
                            }
                        }
                        i = buffer.limit();
                        break;
                    }
                    int word = buffer.getInt(i);
                    // Skips by the position of trailing zeros. A unit ends where 00 00 00 or 00 00
                    // 01 begins. Runs of zeros that might start a code advance by 1, 2 or 3 bytes,
                    // and a word with a non-zero last byte is skipped whole.
                    int prefix = word & -256;
                    if (prefix == 0 || prefix == 256) {
                        break;
                    }
                    int tail = 0xffffff & word;
                    if (tail == 0 || tail == 1) {
                        i++;
                        break;
                    }
                    if ((0xffff & word) == 0) {
                        i += 2;
                        continue;
                    }
                    if ((word & 0xff) == 0) {
                        i += 3;
                        continue;
                    }
                    i += 4;
                }
                int unitLength = i - unitStart;
                // Works on a duplicate, so the scanning buffer keeps its own position and limit.
                // The slice shares content with the input.
                ByteBuffer temp = buffer.duplicate();
                ((Buffer) temp).position(unitStart);
                ((Buffer) temp).limit(unitLength + unitStart);
                ByteBuffer slice = temp.slice();
                int dataSize2 = dataSize + 1;
                int newLength = ArrayCapacity.grow(objArr.length, dataSize2);
                if (newLength > objArr.length) {
                    objArr = Arrays.copyOf(objArr, newLength);
                }
                objArr[dataSize] = slice;
                inUnit = false;
                dataSize = dataSize2;
                continue;
            }
            // Between units, findNalStart also requires the gap to be zeros. When it finds no
            // further code, the remaining bytes are dropped.
            int nalHeaderStart = findNalStart(i, buffer);
            if (nalHeaderStart == buffer.limit()) {
                break;
            }
            unitStart = nalHeaderStart + 3;
            i = unitStart;
            inUnit = true;
        }
        return FrozenList.fromArray(dataSize, objArr);
    }

}
