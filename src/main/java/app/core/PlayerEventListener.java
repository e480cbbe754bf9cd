/*
 * Analytics listener whose behaviour depends on kind. Kind 0 treats target as a
 * DisplayModeController and, on each video input format change, picks a display mode from the
 * device's supported modes. Any other kind treats target as a MainActivity and keeps its
 * decoder-name fields in step with decoder initialization and release. Callbacks that neither kind
 * handles have empty bodies.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaLoadData;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Playback event listener. Kind 0 switches the display mode to match the frame rate
 * of the video format; other kinds record the decoder names on the main activity.
 */
public final class PlayerEventListener implements AnalyticsListener {
    /**
     * Selects the branch in each handled callback, and therefore the type that target is cast to;
     * a target of the wrong type for its kind throws ClassCastException on the first handled
     * event.
     */
    public final int kind;
    public final Object target;

    public PlayerEventListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onLoadStarted(EventTime session, MediaLoadData data) {
    }

    private final void onLoadCompleted(EventTime session, MediaLoadData data) {
    }

    private final void onPlayerAttached(Player output, Events scheduler) {
    }

    private final void onPlayerDetached(Player output, Events scheduler) {
    }

    private final void onLoadCanceled(MediaLoadData data) {
    }

    private final void onLoadFailed(MediaLoadData data) {
    }

    private final void onBufferFailed(PlaybackException e) {
    }

    private final void onBufferRecovered(PlaybackException e) {
    }

    private final void onStepChanged(EventTime session, PositionInfo oldStep, PositionInfo newStep, int reason) {
    }

    private final void onStepCleared(EventTime session, PositionInfo oldStep, PositionInfo newStep, int reason) {
    }

    private final void onDecoderInitialized(EventTime session, String text) {
    }

    private final void onDecoderReleased(EventTime session, String text) {
    }

    private final void onAudioEnabled(DecoderCounters counts) {
    }

    private final void onAudioDisabled(DecoderCounters counts) {
    }

    private final void onInputFormatChanged(EventTime session, Format format) {
    }

    private final void onVideoSizeKnown(VideoSize videoSize) {
    }

    private final void onVideoSizeUpdated(VideoSize videoSize) {
    }

    private final void onDecoderFailed(EventTime session, Exception e) {
    }

    private final void onAudioFailed(EventTime session, Exception e) {
    }

    private final void onVideoDecoderNamed(EventTime session, String text) {
    }

    private final void onAudioDecoderNamed(EventTime session, String text) {
    }

    private final void onVideoFailed(EventTime session, Exception e) {
    }

    private final void onVideoFailedRetry(EventTime session, Exception e) {
    }

    private final void onVideoStarted(EventTime session, long j, long j2) {
    }

    private final void onAudioStarted(EventTime session, long j, long j2) {
    }

    private final void onVideoFramesDropped(EventTime session, int i, long j) {
    }

    private final void onAudioFramesDropped(EventTime sessionSnapshot, int i, long j) {
    }

    /**
     * Empty override: this event is ignored for every kind.
     */
    @Override
    public void onVideoSizeChanged(EventTime session, VideoSize videoSize) {
    }

    @Override
    public void onPlayerError(EventTime session, PlaybackException e) {
    }

    @Override
    public void onVideoDisabled(EventTime session, DecoderCounters counts) {
    }

    @Override
    public void onDownstreamFormatChanged(EventTime session, MediaLoadData data) {
    }

    @Override
    public void onDroppedVideoFrames(EventTime session, int i, long j) {
    }

    @Override
    public void onEvents(Player output, Events scheduler) {
    }

    @Override
    public void onAudioPositionAdvancing(EventTime session, long j) {
    }

    @Override
    public void onVideoCodecError(EventTime session, Exception e) {
    }

    @Override
    public void onVideoDecoderReleased(EventTime session, String decoderName) {
        // Only non-zero kinds react; a released video decoder clears videoDecoderName.
        switch (this.kind) {
            case 0:
                return;
            default:
                // The name is checked even though only null is stored, so a null decoderName
                // throws before the field is cleared.
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                ((MainActivity) this.target).videoDecoderName = null;
                return;
        }
    }

    @Override
    public void onAudioCodecError(EventTime session, Exception e) {
    }

    @Override
    public void onAudioDecoderReleased(EventTime session, String decoderName) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // A released audio decoder clears audioDecoderName, just as onVideoDecoderReleased
                // clears the video name.
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                ((MainActivity) this.target).audioDecoderName = null;
                return;
        }
    }

    @Override
    public void onVideoDecoderInitialized(EventTime session, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The video decoder name is stored in videoDecoderName until the video decoder is released.
        switch (this.kind) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                ((MainActivity) this.target).videoDecoderName = decoderName;
                return;
        }
    }

    @Override
    public void onAudioDecoderInitialized(EventTime session, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The audio decoder name is stored in audioDecoderName until the audio decoder is released.
        switch (this.kind) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                ((MainActivity) this.target).audioDecoderName = decoderName;
                return;
        }
    }

    @Override
    public void onUpstreamDiscarded(EventTime session, MediaLoadData data) {
    }

    @Override
    public void onVideoInputFormatChanged(EventTime session, Format format, DecoderReuseEvaluation evaluation) {
        // Only kind 0 reacts; every other kind returns at the default branch.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(format, "format");
                DisplayModeController displayModeController = (DisplayModeController) this.target;
                Activity activity = displayModeController.activity;
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayModeInfo c;
                // Both auto-frame-rate options are read from the private "viewer" preferences and
                // default to false when unset.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("viewer", Context.MODE_PRIVATE);
                float frameRate = format.frameRate;
                Display.Mode mode = defaultDisplay.getMode();
                Intrinsics.checkNotNullExpressionValue(mode, "getMode(...)");
                int i = mode.getModeId();
                int physicalWidth = mode.getPhysicalWidth();
                int physicalHeight = mode.getPhysicalHeight();
                float refreshRate = mode.getRefreshRate();
                // The current mode is wrapped as a DisplayModeInfo so the same helpers can test it
                // and the candidate modes.
                DisplayModeInfo cd = new DisplayModeInfo(refreshRate, i, physicalWidth, physicalHeight);
                Display.Mode[] modes = defaultDisplay.getSupportedModes();
                Intrinsics.checkNotNullExpressionValue(modes, "getSupportedModes(...)");
                // Every supported mode, including the current one, becomes a candidate, in the
                // order getSupportedModes returns them.
                final ArrayList ret = new ArrayList(modes.length);
                for (final Display.Mode mode1 : modes) {
                    Intrinsics.checkNotNull(mode1);
                    final int modeId = mode1.getModeId();
                    final int physicalWidth1 = mode1.getPhysicalWidth();
                    final int physicalHeight1 = mode1.getPhysicalHeight();
                    float refreshRate1 = mode1.getRefreshRate();
                    final DisplayModeInfo cD = new DisplayModeInfo(refreshRate1, modeId, physicalWidth1, physicalHeight1);
                    ret.add(cD);
                }
                final boolean amazon5060Only = sharedPreferences.getBoolean("afr_5060_only", false);
                final boolean amazonResolution = sharedPreferences.getBoolean("afr_resolution", false);
                // Math.abs(x) <= Float.MAX_VALUE is false for NaN and both infinities, so
                // non-finite rates land here along with rates below 10 or above 240. An unknown
                // rate, Format.NO_VALUE (-1) in Media3, is below 10. A null choice leads to
                // setDisplayMode with originalModeId.
                if (!(Math.abs(frameRate) <= Float.MAX_VALUE) || frameRate < 10.0f || frameRate > 240.0f) {
                    c = null;
                } else if (!MiscUtils.isFrameRateMultiple(frameRate, cd) || !MiscUtils.isPalFrameRate(amazon5060Only, cd)) {
                    // the current mode does not fit: pick the matching mode with the lowest refresh rate
                    List list2 = ret;
                    DisplayModeInfo cD2;
                    // A candidate must pass the same two checks as the current mode:
                    // isFrameRateMultiple for the frame rate, and isPalFrameRate with the
                    // afr_5060_only setting.
                    ArrayList arrayList = new ArrayList();
                    for (Object next : list2) {
                        final DisplayModeInfo cD3 = (DisplayModeInfo) next;
                        if (MiscUtils.isFrameRateMultiple(frameRate, cD3) && MiscUtils.isPalFrameRate(amazon5060Only, cD3)) {
                            arrayList.add(next);
                        }
                    }
                    // The matches are then narrowed to the current physical width and height, so
                    // by default the resolution stays the same.
                    ArrayList arrayList2 = new ArrayList();
                    for (Object next2 : arrayList) {
                        final DisplayModeInfo cD4 = (DisplayModeInfo) next2;
                        if (cD4.width == cd.width && cD4.height == cd.height) {
                            arrayList2.add(cD4);
                        }
                    }
                    // The search widens to matching modes of any size only when no match has the
                    // current size and afr_resolution is on.
                    if (arrayList2.isEmpty() && amazonResolution) {
                        arrayList2 = arrayList;
                    }
                    // Picks the lowest refresh rate. A later mode replaces the choice only if its
                    // rate is strictly lower, so among equal rates the first in list order wins;
                    // for example, rates 120, 60 and 60 pick the first 60 Hz mode. An empty list
                    // gives null.
                    Iterator it2 = arrayList2.iterator();
                    if (!it2.hasNext()) {
                        cD2 = null;
                    } else {
                        cD2 = (DisplayModeInfo) it2.next();
                        if (it2.hasNext()) {
                            float d = cD2.refreshRate;
                            do {
                                DisplayModeInfo cD5 = (DisplayModeInfo) it2.next();
                                float d2 = cD5.refreshRate;
                                if (Float.compare(d, d2) > 0) {
                                    cD2 = cD5;
                                    d = d2;
                                }
                            } while (it2.hasNext());
                        }
                    }
                    c = cD2;
                } else {
                    // The current mode already passes both checks, so it is passed to
                    // setDisplayMode unchanged.
                    c = cd;
                }
                // Every kind 0 event ends here; a null choice falls back to originalModeId.
                displayModeController.setDisplayMode(c != null ? c.modeId : displayModeController.originalModeId);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime session, PositionInfo oldStep, PositionInfo newStep, int reason) {
    }
}
