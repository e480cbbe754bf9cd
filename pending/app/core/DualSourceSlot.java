/*
 * Runs one track slot with a primary renderer and an optional secondary one, tracking the active
 * side through state and two per-side reset flags. configure compares a renderer's stream with the
 * track group's stream at slotIndex, then keeps the stream, hands it a new one, or releases it
 * through releaseRenderer. releaseRenderer also clears the clock switcher's holder when that
 * renderer held the clock. reset and cleanup then reset a flagged side once its renderer has
 * stopped. findRenderer and canReuse use the same per-slot identity comparison against a group and
 * its previous group.
 */
package app.core;

import java.util.Objects;

import app.core.ZC;
import com.google.common.base.Preconditions;

/**
 * Pairs a primary renderer with an optional secondary renderer for one track slot.
 */
public final class DualSourceSlot {
    public final MediaRenderer primary;
    /**
     * May be null; every method except reset(false) checks for that before touching it.
     */
    public final MediaRenderer secondary;
    public final int slotIndex;

    /**
     * While true, reset(true) resets the primary renderer once and clears the flag.
     */
    public boolean primaryReset;
    public boolean secondaryReset;
    /**
     * isSwitching is true for states 2, 3 or 4, and isOutputActive reads the secondary for any
     * state other than 0, 2 and 4.
     */
    public int state = 0;

    private static final int STATE_IDLE = 0;
    private static final int STATE_SWITCHING_TO_SECONDARY = 2;
    private static final int STATE_SWITCHING_TO_PRIMARY = 4;
    private static final int STATE_TRANSITION = 3;

    public DualSourceSlot(MediaRenderer primary, MediaRenderer secondary, int slotIndex) {
        this.primary = primary;
        this.slotIndex = slotIndex;
        this.secondary = secondary;
        this.primaryReset = false;
        this.secondaryReset = false;
    }

    public static boolean isRunning(MediaRenderer renderer) {
        // Renderer state 0 counts as stopped; every other state counts as running.
        return renderer.getState() != 0;
    }

    /**
     * Marks the renderer's stream as final; video renderers also record the end position.
     */
    public static void endStream(MediaRenderer renderer, long endPositionUs) {
        renderer.setStreamFinal();
        if (renderer instanceof VideoRenderer) {
            VideoRenderer videoRenderer = (VideoRenderer) renderer;
            Preconditions.checkState(videoRenderer.streamFinal);
            videoRenderer.finalEndPositionUs = endPositionUs;
        }
    }

    public final void releaseRenderer(MediaRenderer renderer, MediaClockSwitcher switcher) {
        // The renderer must belong to this pair, or checkState throws IllegalStateException; a
        // stopped renderer is then left alone.
        Preconditions.checkState(this.primary == renderer || this.secondary == renderer);
        if (!isRunning(renderer)) return;
        if (renderer == switcher.clockHolder) {
            switcher.activeClock = null;
            switcher.clockHolder = null;
            // The switcher falls back to its local clock when the clock-holding renderer goes
            // away.
            switcher.useLocalClock = true;
        }
        // Only a renderer in state 2 is stopped before being disabled; others are disabled
        // directly.
        if (renderer.getState() == 2) {
            renderer.stop();
        }
        renderer.disable();
    }

    /**
     * Returns how many renderers in this pair are currently active.
     */
    public final int countActive() {
        // Example: primary running and secondary null gives 1; both running gives 2.
        return (isRunning(primary) ? 1 : 0)
                + (secondary != null && isRunning(secondary) ? 1 : 0);
    }

    public final MediaRenderer findRenderer(TrackGroupArray2 tg) {
        // Returns null for a missing group or an empty slot; the primary is checked before the
        // secondary, by stream identity.
        if (tg == null || tg.streams[slotIndex] == null) return null;
        if (primary.getStream() == tg.streams[slotIndex]) return primary;
        if (secondary != null && secondary.getStream() == tg.streams[slotIndex])
            return secondary;
        return null;
    }

    /**
     * Checks if a renderer can be reused for the new stream.
     */
    public final boolean canReuse(TrackGroupArray2 tg, MediaRenderer renderer) {
        // A null renderer, or one holding no stream, can always take the new stream.
        if (renderer == null) return true;

        // tg is dereferenced here, so a non-null renderer needs a non-null group.
        var stream = tg.streams[slotIndex];
        if (renderer.getStream() == null) return true;

        // Renderer already holds this exact stream
        if (renderer.getStream() == stream) {
            if (stream == null) return true;
            if (renderer.isEnded()) return true;

            var prev = tg.previous;
            // For a cached group whose previous group has ended, video and audio renderers are
            // reused at once. Other renderers are reused only once their buffered position reaches
            // the previous group's offset.
            if (tg.info.cached && prev != null && prev.isEnded) {
                if (renderer instanceof VideoRenderer || renderer instanceof AudioRenderer) return true;
                if (renderer.getBufferedPosition() >= prev.getOffsetUs()) return true;
            }
        }

        // Otherwise the renderer must hold the previous group's stream
        var prev = tg.previous;
        // A renderer holding the same stream that matched none of the cases above also ends up
        // here.
        return prev != null && prev.streams[slotIndex] == renderer.getStream();
    }

    public final boolean isSwitching() {
        return state == STATE_SWITCHING_TO_SECONDARY
                || state == STATE_SWITCHING_TO_PRIMARY
                || state == STATE_TRANSITION;
    }

    public final boolean isOutputActive() {
        return switch (state) {
            case STATE_SWITCHING_TO_SECONDARY,
                 STATE_SWITCHING_TO_PRIMARY,
                 STATE_IDLE ->
                    isRunning(primary);
            default ->
                    isRunning(secondary);
        };
    }

    public final void cleanup() {
        // Each side is reset only if its renderer has stopped and its reset flag is set; the
        // secondary is skipped when absent.
        if (!isRunning(primary)) {
            reset(true);
        }
        if (secondary != null) {
            if (secondary.getState() == 0) {
                reset(false);
            }
        }
    }

    public final void start() {
        // Starts at most one renderer: the primary if it is in state 1 and not switching to
        // primary. Only when the primary is not started is the secondary started, if it is in
        // state 1 and not in transition.
        if (primary.getState() == 1
                && this.state != STATE_SWITCHING_TO_PRIMARY) {
            primary.start();
        } else if (secondary != null) {
            if (secondary.getState() == 1
                    && this.state != STATE_TRANSITION) {
                secondary.start();
            }
        }
    }

    /**
     * Resets the renderer of one side if it is marked for reset.
     */
    public final void reset(boolean primary) {
        // The flag gates each reset, so repeated calls reset a side at most once until its flag is
        // set again.
        if (primary) {
            if (this.primaryReset) {
                this.primary.reset();
                this.primaryReset = false;
            }
        } else {
            if (this.secondaryReset) {
                this.secondary.reset();
                this.secondaryReset = false;
            }
        }
    }

    public final int configure(
            MediaRenderer renderer,
            TrackGroupArray2 tg,
            Buffer2 timeline,
            MediaClockSwitcher clockSwitcher
    ) {
        // Result codes: 1 when nothing changes or the renderer was released, 3 when a new stream
        // was set, 0 when it was neither given a stream nor released.
        int out = 1;
        // A null renderer, or one in state 0, returns 1 untouched.
        if (renderer != null && renderer.getState() != 0) {
            // A renderer that is still switching keeps its current stream
            if (renderer == this.primary
                    && (this.state == STATE_SWITCHING_TO_SECONDARY ||
                    this.state == STATE_SWITCHING_TO_PRIMARY)
            ) {
                return out;
            }
            if (renderer == secondary && this.state == STATE_TRANSITION) {
                return out;
            }

            var rendererStream = renderer.getStream();

            // Streams are compared by identity, not equality.
            var streamChanged = rendererStream != tg.streams[slotIndex];
            boolean isReady = timeline.isReady(slotIndex);

            // Example: the slot is ready and the renderer already holds the group's stream object,
            // so configure returns 1 without changes.
            if (isReady && !streamChanged) {
                return out;
            }
            if (!renderer.isSourceReady()) {
                out = 3;
                ZC[] formats;
                Player3 selection = timeline.formatArrays[slotIndex];
                // A missing selection yields an empty format array rather than failing.
                int length = selection != null ? selection.length() : 0;
                formats = new ZC[length];
                for (int i = 0; i < length; i++) {
                    formats[i] = selection.getFormat(i);
                }
                renderer.setStream(
                    formats,
                    Objects.requireNonNull(tg.streams[slotIndex]),
                    tg.getOffsetUs(),
                    tg.startPositionUs,
                    tg.info.periodId
                );
            } else if (renderer.isAvailable()) {
                releaseRenderer(renderer, clockSwitcher);
                // After release, the released side is reset (if flagged) when the slot isn't ready
                // or a switch is under way.
                if (!isReady || isSwitching()) {
                    reset(renderer == this.primary);
                    out = 1;
                }
            } else {
                out = 0;
            }
        }
        return out;
    }
}
