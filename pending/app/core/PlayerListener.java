/*
 * Callback contract for changes in a player: playback and loading state, play-when-ready, timeline
 * and position jumps, media items and metadata, tracks and track selection parameters, audio
 * attributes and session, video and surface size, volume and device, seek increments, cues and
 * errors. onEvents receives the player together with a set of events. Several notices come in more
 * than one form, such as onCues with a CueBatch or a List, and onPositionDiscontinuity with or
 * without the old and new Step. Every method is abstract, so an implementer must supply all of
 * them.
 */
package app.core;

import java.util.List;

public interface PlayerListener {
    void onAudioAttributesChanged(AudioConfig audioConfig);

    void onAudioSessionIdChanged(int audioSessionId);

    void onAvailableCommandsChanged(PlayerCommands commands);

    void onCues(CueBatch cues);

    void onCues(List cues);

    void onDeviceInfoChanged(DeviceDetails deviceInfo);

    void onDeviceVolumeChanged(int volume, boolean muted);

    void onEvents(PlaybackHost player, PlayerEvents events);

    void onIsLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs);

    void onMediaItemTransition(int reason, PlaylistItem mediaItem);

    void onMediaMetadataChanged(MetadataGroup mediaMetadata);

    void onMetadata(MetadataEntries metadata);

    void onPlaybackParametersChanged(PlaybackSettings playbackParams);

    void onPlaybackStateChanged(int playbackState);

    void onPlaybackSuppressionReasonChanged(int reason);

    void onPlayerError(BufferException error);

    void onPlayerErrorChanged(BufferException error);

    /**
     * Reports playback state and play-when-ready in one call; onPlaybackStateChanged and
     * onPlayWhenReadyChanged report the same two values separately.
     */
    void onPlayerStateChanged(int playbackState, boolean playWhenReady);

    void onPlaylistMetadataChanged(MetadataGroup playlistMetadata);

    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    void onPositionDiscontinuity(int reason);

    void onPositionDiscontinuity(Step oldPosition, Step newPosition, int reason);

    void onRenderedFirstFrame();

    void onRepeatModeChanged(int repeatMode);

    void onSeekBackIncrementChanged(long seekBackIncrementMs);

    void onSeekForwardIncrementChanged(long seekForwardIncrementMs);

    void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onSurfaceSizeChanged(int width, int height);

    void onTimelineChanged(MediaTimeline timeline, int reason);

    void onTrackSelectionParametersChanged(TrackSelectionParams parameters);

    void onTracksChanged(TrackList tracks);

    void onVideoSizeChanged(VideoDimensions videoSize);

    void onVolumeChanged(float volume);
}
