/*
 * Combines three roles in one abstract base. It is a player whose queue navigation, seeking and
 * status queries are built from the timeline, repeat and shuffle getters and the abstract
 * seekInternal. It is also an audio sink and a peeking input, whose methods mostly forward to
 * delegate. It adds helpers for a per-key state map, logging and a dispatch chain. The navigation
 * methods end in seekInternal with an index (or -1), a command code, a position in ms and a flag.
 * Timeline queries reuse the delegate TimelineState as the window to fill, so they need a type 5
 * instance.
 */
package app.core;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.Objects;
import java.util.logging.LogRecord;

/**
 * Every cast of delegate depends on how the instance was built: type 5 holds a TimelineState, 6 a
 * LinkedHashMap, 9 an AtomicInteger and 14 a ConcurrentHashMap. Other paths use it as AudioSink,
 * PeekingInput or BaseChannel, and a mismatched cast throws ClassCastException. (Type 13,
 * measurement's component base, is kept in MeasurementComponent.)
 */
public abstract class BaseChannel implements Player, AudioSink, PeekingInput {
    /**
     * Set once at construction; it decides which object the second constructor puts in delegate
     * and, in play, pause and finishWriting, whether the call goes to the sink at all.
     */
    public final int type;
    /**
     * Public and mutable, unlike type; the first constructor takes it from the caller and the
     * second builds it from type.
     */
    public Object delegate;

    /**
     * Takes the delegate as given with no check that it matches type, so a wrong pairing only
     * fails later at a cast.
     */
    public BaseChannel(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    /**
     * Seeks within the current media item; i is the command code handed straight to seekInternal,
     * not an index.
     */
    public void seekToItemAt(int i, long positionMs) {
        seekInternal(getCurrentMediaItemIndex(), i, positionMs, false);
    }

    @Override
    public int getFormatSupport(Format format) {
        // Like most AudioSink methods here, a plain forward to delegate cast to AudioSink, which
        // fails unless the instance was built with a sink as delegate.
        return ((AudioSink) this.delegate).getFormatSupport(format);
    }

    @Override
    public int read2(byte[] bArr, int i, int i3) {
        // Like the other PeekingInput methods here, a plain forward to delegate cast to
        // PeekingInput.
        return ((PeekingInput) this.delegate).read2(bArr, i, i3);
    }

    /**
     * Shared by seekToPrevious and seekToPreviousMediaItem; it looks up the previous window under
     * the current shuffle setting, with repeat mode 1 passed to the timeline as 0 and any other
     * mode passed unchanged.
     */
    public void seekToAdjacent(int command) {
        Timeline timeline = getCurrentTimeline();
        int neighborIndex;
        // An empty timeline skips the lookup and counts as having no previous item.
        if (timeline.isEmpty()) {
            neighborIndex = -1;
        } else {
            int currentIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            neighborIndex = timeline.getPreviousWindowIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        // -1 seeks to no item, a lookup that lands back on the current index re-seeks it with the
        // flag set, and any other index is sought at the sentinel position.
        if (neighborIndex == -1) {
            seekToEmpty(command);
        } else if (neighborIndex == getCurrentMediaItemIndex()) {
            seekInternal(getCurrentMediaItemIndex(), command, -9223372036854775807L, true);
        } else {
            seekInternal(neighborIndex, command, -9223372036854775807L, false);
        }
    }

    @Override
    public long getContentPosition() {
        // Reuses the delegate TimelineState as the window getWindow fills in, so the fields read
        // below are those of the current item.
        TimelineState timelineWindow = (TimelineState) this.delegate;
        Timeline timeline = getCurrentTimeline();
        // An empty timeline, or a window whose windowDurationUs holds the sentinel
        // -9223372036854775807L, returns that same sentinel.
        if (timeline.isEmpty()) {
            return -9223372036854775807L;
        }
        if (timeline.getWindow(getCurrentMediaItemIndex(), timelineWindow, 0L).windowDurationUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Takes the time MediaUtil.getNowUnixTimeMs derives from defaultPositionUs, then subtracts
        // windowDurationUs and the content playback position.
        return MediaUtil.getNowUnixTimeMs(timelineWindow.defaultPositionUs) - timelineWindow.windowDurationUs - getContentPlaybackPosition();
    }

    @Override
    public void seekToPrevious() {
        // Command code 6 is passed to every seek this path makes.
        seekToAdjacent(6);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public BatchUploader2 getSettings() {
        throw null;
    }

    @Override
    public void removeMediaItem(int i) {
        // Removes the one-element range [i, i+1).
        removeMediaItems(i, i + 1);
    }

    @Override
    public void seekToCurrentItem() {
        // Re-seeks the current item to the sentinel position with command 4.
        seekInternal(getCurrentMediaItemIndex(), 4, -9223372036854775807L, false);
    }

    /**
     * Type 14 only: returns the value already mapped to instance, or creates one and installs it
     * with putIfAbsent, so concurrent callers for one key all end up with the same object.
     */
    public Object getOrCreateValue(MarkerInterface2 instance, BitInterleaver bitInterleaver) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.delegate;
        Object obj = concurrentHashMap.get(instance);
        if (obj != null) {
            return obj;
        }
        // createState may run in several racing threads; only the state that wins putIfAbsent is
        // kept.
        Object createState = createState();
        Object putIfAbsent = concurrentHashMap.putIfAbsent(instance, createState);
        // Only the winning caller removes every LogKeys.STRIPPED_KEY element from bitInterleaver,
        // walking from the end so a removal does not shift indices still to be visited; with size
        // 3 and the key at 0 and 2 it removes index 2, then 0.
        if (putIfAbsent == null) {
            int count = bitInterleaver.size();
            for (int i = count - 1; i >= 0; i--) {
                if (LogKeys.STRIPPED_KEY.equals(bitInterleaver.get(i))) {
                    bitInterleaver.remove(i);
                }
            }
            return createState;
        }
        // Lost the race: returns the stored state and leaves bitInterleaver untouched.
        return putIfAbsent;
    }

    @Override
    public void seekToPosition(int mediaItemIndex, long positionMs) {
        // Command 10 with an explicit position, whereas seekToIndex uses the sentinel position.
        seekInternal(mediaItemIndex, 10, positionMs, false);
    }

    @Override
    public void setStreamSettings(int streamIndex, int playbackParameters) {
        ((AudioSink) this.delegate).setStreamSettings(streamIndex, playbackParameters);
    }

    public void logInternalError(RuntimeException throwable, LogRecord skippedItems) {
        // Writes only to the Android log under a fixed tag; the log record is ignored.
        Log.e("AbstractAndroidBackend", "Internal logging error", throwable);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        // Wraps the single item in an immutable list; setMediaItemNow does the same.
        setMediaItemList(ImmutableList.of(mediaItem));
    }

    @Override
    public void setPlaybackPosition(long positionMs) {
        ((AudioSink) this.delegate).setPlaybackPosition(positionMs);
    }

    @Override
    public int skip(int length) {
        return ((PeekingInput) this.delegate).skip(length);
    }

    @Override
    public boolean peekFullyOptional(int length, boolean allowEndOfStream) {
        return ((PeekingInput) this.delegate).peekFullyOptional(length, allowEndOfStream);
    }

    @Override
    public Object getCurrentTag() {
        // Null for an empty timeline, otherwise the current window's tag.
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).tag;
    }

    @Override
    public boolean isCommandAvailable(int command) {
        return getAvailableCommands().contains(command);
    }

    @Override
    public void setPlaybackParams(ZeroFloatHolder playbackParams) {
        ((AudioSink) this.delegate).setPlaybackParams(playbackParams);
    }

    @Override
    public void play() {
        // Type 5 only sets playWhenReady to true; other types forward to the sink.
        switch (this.type) {
            case 5:
                setPlayWhenReady(true);
                break;
            default:
                ((AudioSink) this.delegate).play();
                break;
        }
    }

    @Override
    public boolean isCurrentMediaItemLive() {
        Timeline timeline = getCurrentTimeline();
        // False for an empty timeline; otherwise the current window's isSeekable flag.
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).isSeekable;
    }

    @Override
    public void clearMediaItems() {
        removeMediaItems(0, Integer.MAX_VALUE);
    }

    @Override
    public boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfStream) {
        return ((PeekingInput) this.delegate).readFullyOptional(target, offset, length, allowEndOfStream);
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).mediaItem;
    }

    @Override
    public void setMediaItemNow(MediaItem mediaItem) {
        setMediaItemList(ImmutableList.of(mediaItem));
    }

    @Override
    public void seekToNext() {
        // With an empty timeline or while an ad plays, the seek goes to index -1 with command 9.
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            seekToEmpty(9);
            return;
        }
        // When a next window exists, the same three-way choice as seekToNextMediaItem is made with
        // command 9.
        if (hasNextMediaItemIndex()) {
            Timeline timeline = getCurrentTimeline();
            int nextIndex;
            if (timeline.isEmpty()) {
                nextIndex = -1;
            } else {
                int currentIndex = getCurrentMediaItemIndex();
                int repeatMode = getRepeatMode();
                nextIndex = timeline.getNextWindowIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
            }
            if (nextIndex == -1) {
                seekToEmpty(9);
            } else if (nextIndex == getCurrentMediaItemIndex()) {
                seekInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, true);
            } else {
                seekInternal(nextIndex, 9, -9223372036854775807L, false);
            }
        } else if (!hasNextMediaItem() || !isCurrentMediaItemSeekable()) {
            seekToEmpty(9);
        } else {
            seekInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, false);
        }
    }

    @Override
    public ProviderUtils getStreamSource() {
        throw null;
    }

    @Override
    public void setAuxEffect(AuxEffectInfo auxEffectInfo) {
        ((AudioSink) this.delegate).setAuxEffect(auxEffectInfo);
    }

    @Override
    public MediaSource getMediaSource() {
        throw null;
    }

    @Override
    public void setMediaItemAt(MediaItem mediaItem, long positionMs) {
        // Replaces the list with the one item, starting at index 0 and the given position.
        setMediaItemListAt(ImmutableList.of(mediaItem), 0, positionMs);
    }

    @Override
    public void setSkipSilence(boolean skipSilence) {
        ((AudioSink) this.delegate).setSkipSilence(skipSilence);
    }

    @Override
    public void setListener(MultiWrapper multiWrapper) {
        ((AudioSink) this.delegate).setListener(multiWrapper);
    }

    @Override
    public long getPeekPosition() {
        return ((PeekingInput) this.delegate).getPeekPosition();
    }

    /**
     * Command 8 form of the next-window lookup: -1 seeks to no item, the current index re-seeks
     * with the flag set, and any other index is sought at the sentinel position.
     */
    @Override
    public void seekToNextMediaItem() {
        Timeline timeline = getCurrentTimeline();
        int nextIndex;
        if (timeline.isEmpty()) {
            nextIndex = -1;
        } else {
            int currentIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            nextIndex = timeline.getNextWindowIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        if (nextIndex == -1) {
            seekToEmpty(8);
        } else if (nextIndex == getCurrentMediaItemIndex()) {
            seekInternal(getCurrentMediaItemIndex(), 8, -9223372036854775807L, true);
        } else {
            seekInternal(nextIndex, 8, -9223372036854775807L, false);
        }
    }

    @Override
    public boolean hasPendingData() {
        return ((AudioSink) this.delegate).hasPendingData();
    }

    @Override
    public void playToEndOfStream() throws AudioTrackInitException {
        ((AudioSink) this.delegate).playToEndOfStream();
    }

    @Override
    public void resetPeek() {
        ((PeekingInput) this.delegate).resetPeek();
    }

    /**
     * Adds the forward increment and clamps the result to [0, duration], skipping the upper bound
     * while duration is the sentinel; at 55,000 ms with a 15,000 ms step and duration 60,000, the
     * target is 60,000, sought with command 12.
     */
    @Override
    public void fastForward() {
        long skipMs = getSeekForwardIncrement();
        long currentPositionMs = getCurrentPosition();
        long clamped = currentPositionMs + skipMs;
        long duration = getDuration();
        if (duration != -9223372036854775807L) {
            clamped = Math.min(clamped, duration);
        }
        seekToItemAt(12, Math.max(clamped, 0L));
    }

    @Override
    public void finishWriting() {
        // Type 5 treats finishWriting like play and only sets playWhenReady; other types forward
        // to the sink.
        switch (this.type) {
            case 5:
                setPlayWhenReady(true);
                break;
            default:
                ((AudioSink) this.delegate).finishWriting();
                break;
        }
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfStream) {
        return ((PeekingInput) this.delegate).peekFully(target, offset, length, allowEndOfStream);
    }

    @Override
    public void setAudioAttributes(AudioConfig audioConfig) {
        ((AudioSink) this.delegate).setAudioAttributes(audioConfig);
    }

    @Override
    public void setPlaybackSpeed(PlaybackParams2 playbackParams2) {
        ((AudioSink) this.delegate).setPlaybackSpeed(playbackParams2);
    }

    @Override
    public FormatSupport getAudioOffload(Format format) {
        return ((AudioSink) this.delegate).getAudioOffload(format);
    }

    @Override
    public PlaybackParams2 getPlaybackSpeed() {
        return ((AudioSink) this.delegate).getPlaybackSpeed();
    }

    @Override
    public void configure(Format format, int streamIndex, int[] mappedChannels) {
        ((AudioSink) this.delegate).configure(format, streamIndex, mappedChannels);
    }

    @Override
    public void setVolume(float volume) {
        ((AudioSink) this.delegate).setVolume(volume);
    }

    @Override
    public void rewind() {
        // Negates the back increment and reuses the same clamp; at 3,000 ms with a 10,000 ms step
        // the sum is -7,000, which Math.max raises to 0 before the command 11 seek.
        long skipMs = -getSeekBackIncrement();
        long currentPositionMs = getCurrentPosition();
        long clamped = currentPositionMs + skipMs;
        long duration = getDuration();
        if (duration != -9223372036854775807L) {
            clamped = Math.min(clamped, duration);
        }
        seekToItemAt(11, Math.max(clamped, 0L));
    }

    @Override
    public boolean supportsFormat(Format format) {
        return ((AudioSink) this.delegate).supportsFormat(format);
    }

    @Override
    public void advancePeek(int length) {
        ((PeekingInput) this.delegate).advancePeek(length);
    }

    @Override
    public void flush() {
        ((AudioSink) this.delegate).flush();
    }

    @Override
    public boolean isEnded() {
        return ((AudioSink) this.delegate).isEnded();
    }

    @Override
    public long getPosition() {
        return ((PeekingInput) this.delegate).getPosition();
    }

    @Override
    public void enableTunneling() {
        ((AudioSink) this.delegate).enableTunneling();
    }

    @Override
    public boolean writeBuffer(int playbackParameters, long positionUs, ByteBuffer buffer) throws AudioTrackInitException {
        return ((AudioSink) this.delegate).writeBuffer(playbackParameters, positionUs, buffer);
    }

    @Override
    public void setSessionId(int sessionId) {
        ((AudioSink) this.delegate).setSessionId(sessionId);
    }

    @Override
    public boolean isPlaying() {
        // Needs all three: state 3, playWhenReady set and suppression reason 0.
        return getPlayerState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }

    @Override
    public long getPositionUs(boolean off) {
        return ((AudioSink) this.delegate).getPositionUs(off);
    }

    /**
     * Uses command 7 throughout. If hasNextMediaItem holds and isCurrentMediaItemLive does not, it
     * steps back or, with no previous item, seeks to no item. Otherwise it steps back only when
     * the position is at most getMaxSeekToPreviousPosition, else it restarts the current item at 0
     * ms. With a 3,000 ms limit, 2,000 ms steps back and 5,000 ms restarts.
     */
    @Override
    public void seekToPreviousMediaItem() {
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            seekToEmpty(7);
            return;
        }
        boolean hasPrevious = hasPreviousMediaItem();
        if (hasNextMediaItem() && !isCurrentMediaItemLive()) {
            if (hasPrevious) {
                seekToAdjacent(7);
            } else {
                seekToEmpty(7);
            }
        } else if (hasPrevious && getCurrentPosition() <= getMaxSeekToPreviousPosition()) {
            seekToAdjacent(7);
        } else {
            seekToItemAt(7, 0L);
        }
    }

    /**
     * Returns 0 without command 16 or when either value is the sentinel, and 100 for a zero
     * duration so percentInt never sees a zero duration; otherwise its result is clamped to
     * 0..100.
     */
    @Override
    public int getBufferedPercentage() {
        if (!isCommandAvailable(16)) {
            return 0;
        }
        long bufferedPosition = getBufferedPosition();
        long duration = getDuration();
        if (bufferedPosition == -9223372036854775807L || duration == -9223372036854775807L) {
            return 0;
        }
        if (duration == 0) {
            return 100;
        }
        return MediaUtil.constrainValue(MediaUtil.percentInt(bufferedPosition, duration), 0, 100);
    }

    @Override
    public void handleDiscontinuity() {
        ((AudioSink) this.delegate).handleDiscontinuity();
    }

    @Override
    public void seekToCurrentPosition(long positionMs) {
        // Command 5 within the current item.
        seekToItemAt(5, positionMs);
    }

    @Override
    public void setStreamType(int streamType2) {
        ((AudioSink) this.delegate).setStreamType(streamType2);
    }

    @Override
    public void moveMediaItem(int currentIndex, int newIndex) {
        // Equal indices do nothing; otherwise the one-item range [currentIndex, currentIndex+1)
        // moves to newIndex.
        if (currentIndex != newIndex) {
            moveMediaItems(currentIndex, currentIndex + 1, newIndex);
        }
    }

    @Override
    public void peekReadFully(byte[] target, int offset, int length) {
        ((PeekingInput) this.delegate).peekReadFully(target, offset, length);
    }

    @Override
    public void setSpeed(float speed) {
        // Keeps the current pitch and replaces only the speed.
        PlaybackParams2 playbackSpeed = getPlaybackSpeed();
        setPlaybackSpeed(new PlaybackParams2(speed, playbackSpeed.pitch));
    }

    @Override
    public void setOutputMode(int outputManager) {
        ((AudioSink) this.delegate).setOutputMode(outputManager);
    }

    @Override
    public void skipFully(int length) {
        ((PeekingInput) this.delegate).skipFully(length);
    }

    @Override
    public void pause() {
        // Type 5 only clears playWhenReady; other types forward to the sink.
        switch (this.type) {
            case 5:
                setPlayWhenReady(false);
                break;
            default:
                ((AudioSink) this.delegate).pause();
                break;
        }
    }

    @Override
    public boolean isCurrentMediaItemSeekable() {
        Timeline timeline = getCurrentTimeline();
        // False for an empty timeline; otherwise the current window's isDynamic flag.
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).isDynamic;
    }

    @Override
    public boolean hasNextMediaItem() {
        Timeline timeline = getCurrentTimeline();
        // False for an empty timeline; otherwise the current window's isLive(); seekToNext and
        // seekToPreviousMediaItem both branch on it.
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).isLive();
    }

    @Override
    public int read(byte[] target, int offset, int length) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, ReadFailure, NetworkException, DecodeFailure {
        return ((PeekingInput) this.delegate).read(target, offset, length);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        ((PeekingInput) this.delegate).readFully(target, offset, length);
    }

    @Override
    public void release() {
        ((AudioSink) this.delegate).release();
    }

    @Override
    public void reset() {
        ((AudioSink) this.delegate).reset();
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo preferredDevice) {
        ((AudioSink) this.delegate).setPreferredDevice(preferredDevice);
    }

    @Override
    public void replaceMediaItem(int index, MediaItem mediaItem) {
        // Replaces the range [index, index+1) with the one item.
        replaceMediaItems(index, index + 1, ImmutableList.of(mediaItem));
    }

    @Override
    public long getContentDuration() {
        // Returns the sentinel for an empty timeline, otherwise the window's windowStartTimeMs
        // passed through MediaUtil.usToMs.
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return -9223372036854775807L;
        }
        return MediaUtil.usToMs(timeline.getWindow(getCurrentMediaItemIndex(), (TimelineState) this.delegate, 0L).windowStartTimeMs);
    }

    /**
     * A chain of handlers: a link whose canHandle is false passes the message to its delegate,
     * which must then be another BaseChannel; an IOException from handle reaches the caller.
     */
    public void dispatch(Message2 message) throws IOException {
        if (canHandle(message)) {
            handle(message);
        } else {
            ((BaseChannel) this.delegate).dispatch(message);
        }
    }

    @Override
    public void setMediaItems(List list) {
        // Inserts the items at index Integer.MAX_VALUE through addMediaItems; nothing is removed
        // first.
        addMediaItems(Integer.MAX_VALUE, list);
    }

    /**
     * True when the next-window lookup used by the next-item seeks finds a window; an empty
     * timeline or -1 means none.
     */
    public boolean hasNextMediaItemIndex() {
        Timeline timeline = getCurrentTimeline();
        int nextIndex = -1;
        if (!timeline.isEmpty()) {
            int currentIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            nextIndex = timeline.getNextWindowIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        return nextIndex != -1;
    }

    /**
     * Mirror of hasNextMediaItemIndex using getPreviousWindowIndex; seekToPreviousMediaItem uses
     * it to decide whether stepping back is possible.
     */
    public boolean hasPreviousMediaItem() {
        Timeline timeline = getCurrentTimeline();
        int previousIndex = -1;
        if (!timeline.isEmpty()) {
            int currentIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            previousIndex = timeline.getPreviousWindowIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        return previousIndex != -1;
    }

    @Override
    public void setOutputFormat(Allocator allocator) {
        ((AudioSink) this.delegate).setOutputFormat(allocator);
    }

    /**
     * Index -1 with the sentinel position is how this class seeks to no item; the flag is always
     * false here.
     */
    public void seekToEmpty(int command) {
        seekInternal(-1, command, -9223372036854775807L, false);
    }

    @Override
    public void seekToIndex(int index) {
        // Command 10 at the sentinel position.
        seekInternal(index, 10, -9223372036854775807L, false);
    }

    @Override
    public long getWritePositionUs() {
        return ((AudioSink) this.delegate).getWritePositionUs();
    }

    @Override
    public void setEqualizer(HandlerFactory2 equalizer) {
        ((AudioSink) this.delegate).setEqualizer(equalizer);
    }

    /**
     * Any type other than the four listed leaves delegate null, so such instances must not reach a
     * method that uses delegate; the type 9 counter starts at 1.
     */
    public BaseChannel(int version) {
        this.type = version;
        switch (version) {
            case 5:
                this.delegate = new TimelineState();
                return;
            case 6:
                this.delegate = new LinkedHashMap();
                return;
            case 9:
                this.delegate = new AtomicInteger(1);
                return;
            case 14:
                this.delegate = new ConcurrentHashMap();
                return;
            default:
                return;
        }
    }

    public abstract void readFrom(KeyedItem3 metadata, FieldOutputStream output) throws IOException;

    public abstract int readChunk(KeyedItem3 source) throws IOException;

    public abstract void onItems(ArrayList activeItems);

    /**
     * Called by getOrCreateValue on a miss, possibly more than once for one key under contention.
     */
    public abstract Object createState();

    public abstract boolean isLoggable(Level level);

    public abstract void logInternal(LogRecord skippedItems);

    /**
     * Asked first by dispatch; false hands the message down the chain.
     */
    public abstract boolean canHandle(Message2 message);

    public abstract void handle(Message2 message) throws IOException;

    public abstract KeyedItem3 parseFrame(Container container, byte[] data);

    /**
     * Every seek here ends in this call: index -1 means no item, positionMs may be the sentinel,
     * and the flag is true only when a next or previous lookup returned the current index.
     */
    public abstract void seekInternal(int mediaItemIndex, int seekCommand, long positionMs, boolean isRepeatZeroSeek);
}
