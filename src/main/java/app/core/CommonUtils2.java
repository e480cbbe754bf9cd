/*
 * Static helpers for channel playback. The largest part decides whether a playback command may
 * run, in this order: player state, then per-channel access, then whether the stream is free. It
 * returns a block reason, a pin or refusal result, or the command to pass through. Other helpers
 * split a viewing span into per-programme segments using a time-to-programme lookup, map a typed
 * channel number to a channel, read bounded system properties, compare, copy and hash byte arrays,
 * and parse module names from config. The only shared state is the main thread and main-thread
 * Handler, both cached lazily in static fields, with Handler creation guarded by initLock.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Holds only static members; being abstract it cannot be instantiated directly.
 */
public abstract class CommonUtils2 {
    /**
     * Cached main-looper thread, filled on the first isMainThread call and compared by identity
     * afterwards.
     */
    public static Thread mainThread;
    public static final PlaceholderTask closedEmptyTask = new PlaceholderTask("CLOSED_EMPTY", 2);
    /**
     * Volatile so a replacement assigned on one thread is seen by others; logger holds the
     * instance present at class initialization and does not follow later reassignment.
     */
    public static volatile ActionDispatcher defaultExecutor = new ActionDispatcher(4);
    /** The same log sink, under the name the guide and capture code use. */
    public static final ActionDispatcher logger = defaultExecutor;
    /**
     * Volatile so the unlocked read in getMainHandler never sees a partly built Handler; stays
     * null until first requested.
     */
    public static volatile Handler mainHandler;
    /**
     * Monitor for creating mainHandler, so concurrent first callers end up sharing one Handler.
     */
    public static final Object initLock = new Object();

    /**
     * Splits the bucket into segments along programme boundaries, using argumentMapper to map a
     * time to the programme on air then, or to null. With a fixed title the whole bucket is one
     * segment. Example: bucket 0..100 with programme A 0..30 and B 30..200 gives [0,30] titled A
     * and [30,100] titled B. A time with no programme gives one untitled segment to the bucket
     * end.
     */
    public static final OpenState createSegments(String trackId, ViewingKind viewingKind, String sourceId, String channelId, FixedTitle fixedTitle, long argBucketEndUtcMillis, ArgumentMapper argumentMapper, long bucketStartUtcMillis) {
        // Clamps the start so it is never after the end; a reversed or empty bucket yields a
        // single zero-length segment.
        long argBucketStartUtcMillis = Math.min(bucketStartUtcMillis, argBucketEndUtcMillis);
        List segment;
        if (fixedTitle == null) {
            ArrayList list = new ArrayList<>();
            segment = list;
            while (true) {
                Programme programmeOn = (Programme) argumentMapper.convert(argBucketStartUtcMillis);
                long jEnd;
                // Segments follow programme boundaries; after 47 of them the rest of the bucket is one segment.
                if (programmeOn != null && programmeOn.end() > argBucketStartUtcMillis && list.size() != 47) {
                    // The end is clipped to the bucket end. The cap check triggers once 47
                    // segments are in the list, so at most 48 are produced.
                    jEnd = Math.min(programmeOn.end(), argBucketEndUtcMillis);
                } else {
                    // No programme, a programme that does not end after the current start, or the
                    // cap reached: this segment runs to the bucket end, which ends the loop.
                    jEnd = argBucketEndUtcMillis;
                }
                String title;
                if (programmeOn != null) {
                    title = programmeOn.getTitle();
                } else {
                    title = null;
                }
                if (title == null) {
                    title = "";
                }
                // A segment with no programme records programme start 0; a found programme keeps
                // its own start even when it began before the bucket.
                long programmeStart = programmeOn != null ? programmeOn.start() : 0L;
                list.add(new ViewingState(trackId, viewingKind, sourceId, channelId, title, programmeStart, argBucketStartUtcMillis, jEnd));
                // Each pass either reaches the bucket end or moves the start to a strictly later
                // programme end, so the loop terminates.
                if (jEnd >= argBucketEndUtcMillis) {
                    break;
                }
                argBucketStartUtcMillis = jEnd;
            }
        } else {
            // The fixed title and programme start apply to the whole clamped bucket;
            // argumentMapper is not consulted.
            String title = fixedTitle.title;
            long programmeStart = fixedTitle.programmeStart;
            segment = CollectionsKt.listOf(new ViewingState(trackId, viewingKind, sourceId, channelId, title, programmeStart, argBucketStartUtcMillis, argBucketEndUtcMillis));
        }
        return new OpenState(segment, null);
    }

    /**
     * Reads a JVM system property as a long. An absent or unreadable property gives defaultValue,
     * which is not range-checked. A value that is not a long, or lies outside minValue..maxValue,
     * throws IllegalStateException naming the property and its value.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        String property;
        try {
            property = System.getProperty(name);
        } catch (SecurityException unused) {
            property = null;
        }
        if (property == null) {
            return defaultValue;
        }
        Long longOrNull = StringsKt.toLongOrNull(property);
        if (longOrNull == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
        }
        long longValue = longOrNull.longValue();
        // Both bounds are inclusive.
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        StringBuilder sb = new StringBuilder("System property '");
        sb.append(name);
        sb.append("' should be in range ");
        sb.append(minValue);
        StringBuilders.appendBetween(sb, "..", maxValue, ", but is '");
        sb.append(longValue);
        sb.append('\'');
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Reads an int property with lower bound 1, and bit 8 of value picks the upper bound. With the
     * bit set, up to Integer.MAX_VALUE is allowed; with it clear, the cap is 2097150. Example:
     * 3000000 passes when value is 8 and throws when value is 0. Both bounds fit in an int, so the
     * cast cannot overflow, and option is returned when the property is unset.
     */
    public static int getIntProperty(int option, int value, String name) {
        return (int) getLongProperty(name, option, 1, (value & 8) != 0 ? 2147483647L : 2097150);
    }

    /**
     * Maps each of the nine primitive class tokens, void included, to its boxed class; any other
     * class comes back unchanged.
     */
    public static Class toWrapperClass(Class<?> cls) {
        if (cls == Integer.TYPE) {
            return Integer.class;
        }
        if (cls == Float.TYPE) {
            return Float.class;
        }
        if (cls == Byte.TYPE) {
            return Byte.class;
        }
        if (cls == Double.TYPE) {
            return Double.class;
        }
        if (cls == Long.TYPE) {
            return Long.class;
        }
        if (cls == Character.TYPE) {
            return Character.class;
        }
        if (cls == Boolean.TYPE) {
            return Boolean.class;
        }
        if (cls == Short.TYPE) {
            return Short.class;
        }
        return cls == Void.TYPE ? Void.class : cls;
    }

    /**
     * Multiplies by a constant, rotates left 15 bits and multiplies by a second constant, with int
     * overflow wrapping silently, so nearby inputs spread across the whole int range. Zero maps to
     * zero.
     */
    public static int mixHash(int value) {
        return Integer.rotateLeft((value * (-862048943)), 15) * 461845907;
    }

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise the first argument's
     * equals decides.
     */
    public static boolean nullSafeEquals(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Compares by identity against the main looper's thread, which is fetched once and then
     * cached.
     */
    public static boolean isMainThread(Thread thread) {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return thread == mainThread;
    }

    /**
     * Double-checked lazy creation. The unlocked read serves the common case, and repeating the
     * read inside the lock stops two racing first callers from each creating a Handler.
     */
    public static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (initLock) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }

    /**
     * Null stays null; otherwise returns a new array with the same contents, so writes to the copy
     * do not reach the caller's array.
     */
    public static byte[] copyBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytes.clone();
    }

    /**
     * Compares length bytes of first from firstOffset with second from secondOffset, visiting
     * every pair instead of stopping at the first mismatch, so timing depends only on length. Each
     * pair's XOR is OR-ed into difference, which stays 0 only when all pairs match. Example:
     * length 2 over {1,2} and {1,3} gives 0 | (2^3) = 1, so false.
     */
    public static boolean rangeConstantTimeEquals(int length, int firstOffset, int secondOffset, byte[] first, byte[] second) {
        if (first == null) {
            throw new NullPointerException("'a' cannot be null");
        } else if (length < 0) {
            throw new IllegalArgumentException("'len' cannot be negative");
        } else if (firstOffset > first.length - length) {
            throw new IndexOutOfBoundsException("'aOff' value invalid for specified length");
        } else if (secondOffset > second.length - length) {
            throw new IndexOutOfBoundsException("'bOff' value invalid for specified length");
        } else {
            int difference = 0;
            for (int index = 0; index < length; index++) {
                difference |= first[firstOffset + index] ^ second[secondOffset + index];
            }
            return difference == 0;
        }
    }

    /**
     * Nulls give false, even when both are null, and the same array object gives true. The loops
     * visit every byte of the shared prefix and then each extra byte of second, so work does not
     * stop at the first mismatch. Example: {1,2} against {1,2,3} gives a seed of 2^3 = 1, the
     * prefix adds 0 and the extra byte adds -1, so false.
     */
    public static boolean constantTimeEquals(byte[] first, byte[] second) {
        if (first == null || second == null) {
            return false;
        }
        if (first == second) {
            return true;
        }
        int index = 0;
        int commonLength = first.length < second.length ? first.length : second.length;
        // Seeding with the length XOR makes unequal lengths always false, including a longer
        // first, whose extra bytes are never visited.
        int difference = first.length ^ second.length;
        while (index != commonLength) {
            int next = index + 1;
            difference |= first[index] ^ second[index];
            index = next;
        }
        while (commonLength < second.length) {
            int next = commonLength + 1;
            byte b = second[commonLength];
            // b ^ ~b has every bit set, so each extra byte of second marks a difference while
            // costing the same work as a compared byte.
            difference |= b ^ (~b);
            commonLength = next;
        }
        if (difference == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns to - from bytes starting at from; when the range runs past the end of bytes, only
     * the available bytes are copied and the rest stays zero. Example: a 4-byte array with from 2
     * and to 6 gives 4 bytes, the last two 0. from equal to to gives an empty array, and from
     * greater than to throws IllegalArgumentException.
     */
    public static byte[] copyRange(byte[] bytes, int from, int to) {
        int length = to - from;
        if (length >= 0) {
            byte[] copy = new byte[length];
            System.arraycopy(bytes, from, copy, 0, Math.min(bytes.length - from, length));
            return copy;
        }
        throw new IllegalArgumentException(from + " > " + to);
    }

    /**
     * Decides a command's outcome in stages, each able to stop early. First an update gate, then
     * channel stepping, which recurses as a tune. Next, an immediate pass for a mute that changes
     * playWhenReady, a state check that sets a reason string, a remote speed check, and an access
     * check through checkAccess, tasks or the viewer lock. Last, resolveStreamStatus runs for
     * commands that open a stream. Commands that open no stream and pass every stage come back as
     * CommandPassthrough.
     */
    public static BlockedType resolvePlaybackCommand(Marker6 command, RequestAudience audience, boolean updateRequired, PlayerState playbackState, ActionTask2 channels, ChannelAccessPolicy rules, Converter found, BoundReference recordings, ActionHandler2 tasks) {
        ChannelPlaybackMode channelPlaybackMode = playbackState.capture;
        CommandConstants pauseResult = CommandConstants.SEEK_START;
        CommandConstants resumeResult = CommandConstants.LIVE;
        ErrorCauseKind allowed = ErrorCauseKind.ALLOWED;
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(audience, "audience");
        MultiViewState multiview = playbackState.multiview;
        ChannelState target = playbackState.playingItem;
        boolean active = playbackState.playerPresent;
        Intrinsics.checkNotNullParameter(rules, "rules");
        PinStatus lock = rules.config;
        Intrinsics.checkNotNullParameter(found, "found");
        // While an update is required, only a DefaultProvider, a MuteCommand whose muted flag is
        // false, or a RemoveSlot gets past this gate.
        if (updateRequired && !(command instanceof DefaultProvider) && (!(command instanceof MuteCommand) || ((MuteCommand) command).muted) && !(command instanceof RemoveSlot)) {
            return new BlockedStatus("update_required");
        }
        boolean isStep = command instanceof ChannelStepCommand;
        int currentIndex = 0;
        // Default outcome of the state check: any branch below that neither clears nor replaces
        // this rejects the command with no_player.
        String reason = "no_player";
        if (isStep) {
            Channel current;
            // Finds the channel being played: a live channel directly, or the channel kept by a
            // film or recording. Nothing playing gives no_player, and an unknown state kind
            // throws.
            if (target instanceof LiveChannelState) {
                current = ((LiveChannelState) target).channel;
            } else if (target instanceof Film) {
                current = ((Film) target).kept;
            } else if (target instanceof Recording) {
                current = ((Recording) target).kept;
            } else {
                if (target != null) {
                    throw new UnexpectedBranchException(false);
                }
                current = null;
            }
            if (current == null) {
                return new BlockedStatus("no_player");
            }
            Iterable allChannels = (List) channels.call();
            int step = ((ChannelStepCommand) command).direction;
            ArrayList group = new ArrayList<>();
            // Stepping stays within channels that share the current channel's source id.
            for (Object item : allChannels) {
                if (Intrinsics.areEqual(((Channel) item).getSourceId(), current.getSourceId())) {
                    group.add(item);
                }
            }
            Channel next;
            found:
            {
                if (!group.isEmpty()) {
                    int size = group.size();
                    // currentIndex ends as the current channel's position in the group, or -1 when
                    // it is absent, so a forward step of 1 then lands on the first entry.
                    int position = 0;
                    while (true) {
                        if (position >= size) {
                            currentIndex = -1;
                            break;
                        }
                        Object item = group.get(position);
                        position++;
                        if (Intrinsics.areEqual(((Channel) item).getId(), current.getId())) {
                            break;
                        }
                        currentIndex++;
                    }
                    // Tries at most one full lap of the group, nearest first, and takes the first
                    // channel whose access is ALLOWED, skipping locked or uncached ones. Example:
                    // a group of 5, current at 0, step -1: the offset -1 wraps to 4, the last
                    // channel.
                    Iterator iterator = CollectionsKt.toList(new IntRange(1, group.size())).iterator();
                    while (iterator.hasNext()) {
                        int offset = ((Integer) iterator.next()).intValue() * step + currentIndex;
                        int groupSize = group.size();
                        int remainder = offset % groupSize;
                        // floor modulo, so stepping backwards wraps around the end of the group
                        next = (Channel) group.get(remainder + (groupSize & ((remainder ^ groupSize) & (-remainder | remainder)) >> 31));
                        if (Intrinsics.areEqual(checkAccess(next, rules, found, audience), allowed)) {
                            break found;
                        }
                    }
                }
                next = null;
            }
            if (next == null) {
                // Either the group was empty or no channel in the lap was allowed.
                return new BlockedStatus("channel_not_cached");
            }
            // Re-enters as a tune to the chosen channel, so the update gate, state, access and
            // stream checks all apply to it too.
            return resolvePlaybackCommand(new TuneState(next, null), audience, updateRequired, playbackState, channels, rules, found, recordings, tasks);
        }
        boolean isMute = command instanceof MuteCommand;
        if (isMute) {
            boolean muted = ((MuteCommand) command).muted;
            // A mute passes straight through when a player is present or capture is not IDLE, and
            // playWhenReady differs from the requested muted flag; this skips the access check.
            // Otherwise it falls through to the ordinary checks.
            if ((active || channelPlaybackMode != ChannelPlaybackMode.IDLE) && playbackState.playWhenReady != muted) {
                return new CommandPassthrough(command);
            }
        }
        check:
        {
            // Mute and pause need only some playback: a present player, a non-IDLE capture mode or
            // a current channel, as checked in the final else of this block.
            if (!isMute && !(command instanceof PauseCommand)) {
                if ((command instanceof SeekPosition || command instanceof SeekToPosition)) {
                    // Seeks need a present player that reports itself seekable; with no player the
                    // default no_player stays.
                    if (active) {
                        if (playbackState.seekable) {
                            reason = null;
                        } else {
                            reason = "unsupported_seek";
                        }
                    }
                } else if (!command.equals(resumeResult) && !command.equals(pauseResult) && !(command instanceof ArchiveSeekCommand)) {
                    // Starting multiview is refused while one is already active.
                    if (command instanceof MultiViewCommand) {
                        if (multiview != null) {
                            reason = "multiview_active";
                        } else {
                            reason = null;
                        }
                    } else if (command instanceof MultiViewAction) {
                        // Slot actions need an active multiview. Adding or removing a slot is
                        // refused while a slot is fullscreen, and a slot action must name an
                        // existing slot number.
                        MultiViewAction multiviewCommand = (MultiViewAction) command;
                        if (multiview == null) {
                            reason = "multiview_inactive";
                        } else {
                            ArrayList slots = multiview.slots;
                            Integer focusedSlot = multiview.fullscreenSlot;
                            boolean grid = focusedSlot == null;
                            if (!grid && (multiviewCommand instanceof SharedInstanceHolder || multiviewCommand instanceof RemoveSlot)) {
                                reason = "multiview_grid_required";
                            } else {
                                ViewSlot slot;
                                if (multiviewCommand instanceof SlotAction) {
                                    int slotId = ((SlotAction) multiviewCommand).getSlot();
                                    int size = slots.size();
                                    int position = 0;
                                    Object candidate;
                                    do {
                                        if (position >= size) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = slots.get(position);
                                        position++;
                                    } while (((ViewSlot) candidate).number != slotId);
                                    slot = (ViewSlot) candidate;
                                    if (slot == null) {
                                        reason = "invalid_or_unavailable";
                                        break check;
                                    }
                                } else {
                                    slot = null;
                                }
                                if (multiviewCommand instanceof SharedInstanceHolder) {
                                    // At most four slots: adding one is refused once four or more
                                    // exist.
                                    if (slots.size() >= 4) {
                                        reason = "multiview_limit";
                                    } else {
                                        reason = null;
                                    }
                                } else {
                                    boolean isFocus = multiviewCommand instanceof FullscreenSlot;
                                    // While a slot is fullscreen, a focus command may only target
                                    // that same slot.
                                    if (isFocus && !grid) {
                                        int requestedSlot = ((FullscreenSlot) multiviewCommand).slot;
                                        if (focusedSlot == null || requestedSlot != focusedSlot.intValue()) {
                                            reason = "multiview_slot_suspended";
                                            break check;
                                        }
                                    }
                                    // A focus or audio command aimed at a slot with neither a
                                    // channel nor media keeps the default no_player; every other
                                    // case passes.
                                    if (!isFocus && !(multiviewCommand instanceof AudioSlot) || slot == null || slot.channelId != null || slot.mediaId != null) {
                                        reason = null;
                                    }
                                }
                            }
                        }
                    } else if (command instanceof SelectTrackEvent) {
                        // Track selection needs a present player and a revision matching the
                        // current track set, so choices made against older tracks are refused. The
                        // group index must exist, and the format at the given position must exist
                        // and be supported; getOrNull turns an out-of-range position into
                        // invalid_track.
                        if (active) {
                            SelectTrackEvent selectTrack = (SelectTrackEvent) command;
                            TrackSet tracks = playbackState.tracks;
                            if (selectTrack.revision != tracks.revision) {
                                reason = "stale_tracks";
                            } else {
                                int groupId = selectTrack.group;
                                Iterator iterator = tracks.groups.iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (((TrackGroup2) candidate).index != groupId);
                                TrackGroup2 trackGroup = (TrackGroup2) candidate;
                                if (trackGroup == null) {
                                    reason = "invalid_track";
                                } else {
                                    ArrayList formats = trackGroup.formats;
                                    TrackFormatInfo format = (TrackFormatInfo) CollectionsKt.getOrNull(formats, selectTrack.index);
                                    if (format == null || !format.supported) {
                                        reason = "invalid_track";
                                    } else {
                                        reason = null;
                                    }
                                }
                            }
                        }
                    } else if (!(command instanceof PlaybackRate) || active) {
                        // Remaining commands pass this stage, except that a PlaybackRate needs a
                        // present player.
                        reason = null;
                    }
                } else if (active || channelPlaybackMode != ChannelPlaybackMode.IDLE || playbackState.currentChannel() != null) {
                    // Resume-live, seek-start and archive seeks apply only to a live channel: a
                    // film, a recording or no current channel gives unsupported_seek. An archive
                    // seek also needs the channel to have more than zero archive days.
                    if (!(target instanceof Film) && !(target instanceof Recording) && playbackState.currentChannel() != null) {
                        if (command instanceof ArchiveSeekCommand) {
                            Channel channel = playbackState.currentChannel();
                            Intrinsics.checkNotNull(channel);
                            if (channel.getArchiveDays() <= 0) {
                                reason = "unsupported_seek";
                            } else {
                                reason = null;
                            }
                        } else {
                            reason = null;
                        }
                    } else {
                        reason = "unsupported_seek";
                    }
                }
            } else if (active || (channelPlaybackMode != ChannelPlaybackMode.IDLE || playbackState.currentChannel() != null)) {
                reason = null;
            }
        }
        BlockedStatus rejection;
        if (reason != null) {
            rejection = new BlockedStatus(reason);
        } else {
            rejection = null;
        }
        if (rejection != null) {
            return rejection;
        }
        // Only a remote request for a speed other than 1.0 is checked here; it needs the player
        // both to support and to enable speed changes.
        BlockedStatus liveControlRejection = new BlockedStatus("unsupported_live_control");
        boolean isSpeed = command instanceof PlaybackRate;
        if (!isSpeed || audience != RequestAudience.REMOTE || ((PlaybackRate) command).speed == 1.0F || playbackState.speedSupported && playbackState.speedEnabled) {
            liveControlRejection = null;
        }
        if (liveControlRejection != null) {
            return liveControlRejection;
        }
        ErrorCauseKind pinRequired = ErrorCauseKind.LOCKED;
        boolean isPlay = command instanceof TuneState;
        BlockedType result;
        decided:
        {
            // access ends as checkAccess's result, a task lookup, LOCKED or ALLOWED. Breaking out
            // of checked skips the ALLOWED default set after the noCheck block.
            Identifiable access;
            checked:
            {
                if (isPlay) {
                    access = checkAccess(((TuneState) command).channel, rules, found, audience);
                } else if (command instanceof ArchiveCommand) {
                    access = checkAccess(((ArchiveCommand) command).channel, rules, found, audience);
                } else {
                    noCheck:
                    {
                        if (!isMute && !(command instanceof PauseCommand) && !((command instanceof SeekPosition || command instanceof SeekToPosition)) && !command.equals(resumeResult) && !command.equals(pauseResult)
                                && !(command instanceof ArchiveSeekCommand)) {
                            // A task lookup returning null rejects the command with the task's own
                            // not-found key.
                            if (command instanceof RunTaskCommand) {
                                TvTask task = ((RunTaskCommand) command).task;
                                access = (Identifiable) tasks.convert(task);
                                if (access == null) {
                                    result = new BlockedStatus(task.getNotFoundKey());
                                    break decided;
                                }
                                break checked;
                            }
                            if (!(command instanceof RecordingPlayCommand) && !(command instanceof MediaPlayCommand)) {
                                if (command instanceof ChannelWindow) {
                                    access = checkAccess(((ChannelWindow) command).channel, rules, found, audience);
                                    break checked;
                                }
                                if (command instanceof MultiViewCommand) {
                                    MultiViewCommand start = (MultiViewCommand) command;
                                    // When the request is from a non-viewer with no origin, or the
                                    // lock allows viewers, each channel is checked. The first
                                    // result other than ALLOWED decides, null for an uncached
                                    // channel included. Otherwise the whole start is LOCKED.
                                    if (audience != RequestAudience.VIEWER && start.origin == null || lock.allowsViewer()) {
                                        Iterator iterator = start.channels.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break noCheck;
                                            }
                                            access = checkAccess((Channel) iterator.next(), rules, found, audience);
                                        } while (Intrinsics.areEqual(access, allowed));
                                        break checked;
                                    }
                                    access = pinRequired;
                                    break checked;
                                }
                                // Commands that need no access check fall through to ALLOWED; any
                                // command type not listed here throws.
                                if (!command.equals(DefaultProvider.instance) && !isStep && !command.equals(SharedInstanceHolder.INSTANCE) && !command.equals(ModeCommand.CLOSE) && !command.equals(ModeCommand.GRID)
                                        && !(command instanceof FullscreenSlot) && !(command instanceof AudioSlot) && !(command instanceof RemoveSlot)
                                        && !(command instanceof SelectTrackEvent) && !isSpeed) {
                                    throw new UnexpectedBranchException(false);
                                }
                            } else if (!lock.allowsViewer()) {
                                access = pinRequired;
                                break checked;
                            }
                        } else {
                            // Mute, pause, seek and resume apply the audience rules of the channel
                            // now playing; with no current channel they are ALLOWED.
                            Channel channel = playbackState.currentChannel();
                            if (channel != null) {
                                access = checkAccess(channel, rules, found, audience);
                                break checked;
                            }
                        }
                    }
                    access = allowed;
                }
            }
            // null means found had no details for a channel, the same outcome stepping gives when
            // nothing qualifies.
            if (access == null) {
                result = new BlockedStatus("channel_not_cached");
            } else if (access.equals(allowed)) {
                result = null;
            } else if (access.equals(pinRequired)) {
                if (audience == RequestAudience.VIEWER) {
                    result = PinLocked.INSTANCE;
                } else {
                    result = new RefusedWithReason(pinRequired);
                }
            } else {
                if (!(access instanceof ErrorCauseKind)) {
                    throw new UnexpectedBranchException(false);
                }
                result = new RefusedWithReason((ErrorCauseKind) access);
            }
        }
        if (result != null) {
            return result;
        }
        String streamKey;
        // Only tunes, archive playback and recording playback open a stream, and for a recording
        // its own channel supplies the key. Everything else has already passed every check and
        // goes through unchanged.
        if (isPlay) {
            streamKey = ((TuneState) command).channel.getSourceId();
        } else if (command instanceof ArchiveCommand) {
            streamKey = ((ArchiveCommand) command).channel.getSourceId();
        } else {
            if (!(command instanceof RecordingPlayCommand)) {
                return new CommandPassthrough(command);
            }
            streamKey = ((RecordingPlayCommand) command).recording.getChannel().getSourceId();
        }
        // recordings maps the source id to a StreamStartStatus, which decides the final outcome.
        return resolveStreamStatus((StreamStartStatus) recordings.convert(streamKey), streamKey, audience, command);
    }

    /**
     * Same rule as nullSafeEquals: identical references match, two nulls are equal, otherwise
     * first.equals(second) decides.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }


    /**
     * Null hashes to 0. Otherwise the hash starts at length + 1 and folds bytes from last to first
     * as hash * 257 XOR byte, with bytes sign-extended and int overflow wrapping. Example: an
     * empty array gives 1, and {1} gives 2 * 257 ^ 1 = 515.
     */
    public static int hashBytes(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int index = bytes.length;
        int hash = index + 1;
        while (--index >= 0) {
            hash = hash * 257 ^ bytes[index];
        }
        return hash;
    }

    /**
     * True only on the UPSIDE_DOWN_CAKE API level, for a NoSuchMethodError whose message names a
     * constructor of android.media.NotProvisionedException in JVM descriptor form; any other
     * error, message or API level gives false.
     */
    public static boolean isNotProvisionedError(Throwable e) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && e instanceof NoSuchMethodError && e.getMessage() != null
                && e.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    /**
     * Same test as isNotProvisionedError, matching the constructor of
     * android.media.ResourceBusyException instead.
     */
    public static boolean isResourceBusyError(Throwable e) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && e instanceof NoSuchMethodError && e.getMessage() != null
                && e.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }

    /**
     * Returns null, never an empty set, when the key is missing or no name matches a ChannelKind
     * constant. Names go to valueOf exactly as split, so they must match exactly, and unknown ones
     * are dropped.
     */
    public static Set parseEnabledModules(Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        String value = (String) config.getOptions().get("modules");
        Set modules = null;
        if (value != null) {
            // Limit 0 puts no cap on the number of pieces; an empty value or a trailing comma
            // yields empty names, which fail to parse and are dropped.
            Iterable names = StringsKt.split(value, new String[]{","}, false, 0);
            ArrayList list = new ArrayList<>();
            for (String name : (Iterable<String>) names) {
                Object parsed;
                // Any throwable from valueOf becomes a Result failure and then null, so one bad
                // name never aborts the whole parse.
                try {
                    parsed = ChannelKind.valueOf(name);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                if (parsed instanceof kotlin.Result.Failure) {
                    parsed = null;
                }
                ChannelKind module = (ChannelKind) parsed;
                if (module != null) {
                    list.add(module);
                }
            }
            // toSet collapses repeated names, and an empty set becomes null below.
            Set parsedModules = CollectionsKt.toSet(list);
            if (!parsedModules.isEmpty()) {
                modules = parsedModules;
            }
        }
        return modules;
    }

    /**
     * Delegates to the other overload, reordering the arguments; audienceCommandPlaceholder is
     * passed as the command.
     */
    public static BlockedType resolveStreamStatus(StreamStartStatus start, String streamKey, Marker6 audienceCommandPlaceholder, RequestAudience audience) {
        return resolveStreamStatus(start, streamKey, audience, audienceCommandPlaceholder);
    }

    /**
     * Maps the stream state for streamKey to an outcome. Proceed passes the command through and an
     * active download blocks it. A warning asks a viewer to confirm through NeedsOneStreamAnswer,
     * while other audiences are refused. Any other state type throws.
     */
    public static BlockedType resolveStreamStatus(StreamStartStatus start, String streamKey, RequestAudience audience, Marker6 command) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(command, "command");
        if (start.equals(ProceedAction.INSTANCE)) {
            return new CommandPassthrough(command);
        }
        if (start.equals(DownloadingStatus.INSTANCE)) {
            return new BlockedStatus("download_in_progress");
        }
        if (!(start instanceof WarnState)) {
            throw new UnexpectedBranchException(false);
        }
        if (audience == RequestAudience.VIEWER) {
            return new NeedsOneStreamAnswer((WarnState) start, streamKey, command);
        }
        return new BlockedStatus("recording_holds_stream");
    }

    /**
     * Looks up the channel's details through found. No details gives null, which callers turn into
     * channel_not_cached; otherwise rules decide for the audience.
     */
    public static Identifiable checkAccess(Channel channel, ChannelAccessPolicy rules, Converter found, RequestAudience audience) {
        RowSelection details = (RowSelection) found.convert(channel);
        if (details != null) {
            return rules.checkAudience(details, audience);
        }
        return null;
    }

    /**
     * Resource arguments that are themselves EmptyStateText are resolved first, recursively; other
     * arguments go to getString as they are. Any other text kind throws.
     */
    public static final String resolveText(EmptyStateText text, Context context) {
        // Source text is returned as stored, with no formatting applied.
        if (text instanceof SourceEmptyState) {
            return ((SourceEmptyState) text).text;
        }
        if (!(text instanceof GuideEmptyState)) {
            throw new UnexpectedBranchException(false);
        }
        GuideEmptyState resourceText = (GuideEmptyState) text;
        int resId = resourceText.resId;
        Iterable args = resourceText.args;
        // Initial capacity is the argument count when it is known, otherwise 10.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(args, 10));
        for (Object arg : args) {
            if (arg instanceof EmptyStateText) {
                arg = resolveText((EmptyStateText) arg, context);
            }
            list.add(arg);
        }
        Object[] formatArgs = list.toArray(new Object[0]);
        // The resolved arguments go to getString as varargs, so the resource's placeholders
        // receive them in order.
        String string = context.getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Treats typed as a 1-based channel number into index.ids. Example: "3" takes the third id.
     * "0", a negative number, a number beyond the list, non-numeric text, or an id with no channel
     * in library give a match with both fields null. A found channel comes with its position in
     * visible, or null when it is not shown there.
     */
    public static TypedChannelMatch resolveTypedChannel(String typed, ChannelIndex index, List library, List visible) {
        Intrinsics.checkNotNullParameter(typed, "typed");
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(visible, "visible");
        Number number = StringsKt.toIntOrNull(typed);
        if (number != null) {
            String channelId = (String) CollectionsKt.elementAtOrNull((Iterable) index.ids, number.intValue() - 1);
            if (channelId != null) {
                Iterator iterator = library.iterator();
                Object candidate;
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!Intrinsics.areEqual(((Channel) candidate).getId(), channelId));
                Channel channel = (Channel) candidate;
                if (channel == null) {
                    return new TypedChannelMatch(null, null);
                }
                Iterator visibleIterator = visible.iterator();
                int position = 0;
                while (true) {
                    if (!visibleIterator.hasNext()) {
                        position = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Channel) visibleIterator.next()).getId(), channelId)) {
                        break;
                    }
                    position++;
                }
                Integer visiblePosition = position >= 0 ? Integer.valueOf(position) : null;
                return new TypedChannelMatch(channel, visiblePosition);
            }
        }
        return new TypedChannelMatch(null, null);
    }

    /**
     * Splits a viewing of subject from start to updated into one viewing per programme of the
     * schedule (a time maps to the programme on air then). A known programme (a media entry's title,
     * or the programme the viewer picked) gives a single viewing; time with no programme gives one
     * untitled viewing to the end.
     */
    public static OpenState buildViewings(String subject, ViewingKind kind, String channelId, String sourceId, FixedTitle programme, long updated, ArgumentMapper schedule, long start) {
        java.util.ArrayList viewings = new java.util.ArrayList();
        // A given programme skips the schedule and covers start..updated whole; unlike
        // createSegments, start is not clamped here.
        if (programme != null) {
            viewings.add(new ViewingState(subject, kind, channelId, sourceId, programme.title, programme.programmeStart, start, updated));
            return new OpenState(viewings, null);
        }
        long from = start;
        do {
            Programme current = (Programme) schedule.convert(Long.valueOf(from));
            // No programme at from: the rest of the span becomes one untitled viewing with
            // programme start 0, and the loop stops.
            if (current == null) {
                viewings.add(new ViewingState(subject, kind, channelId, sourceId, "", 0L, from, updated));
                break;
            }
            long to = Math.min(updated, current.getEnd());
            // A programme that does not end after from would not advance time, so the viewing runs
            // to updated instead, which ends the loop.
            if (to <= from) {
                to = updated;
            }
            String title = current.getTitle();
            viewings.add(new ViewingState(subject, kind, channelId, sourceId, title != null ? title : "", current.getStart(), from, to));
            from = to;
        } while (from < updated);
        return new OpenState(viewings, null);
    }
}
