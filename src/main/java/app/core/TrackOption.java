package app.core;

/** A channel's remembered track choice of one kind: off (OffSetting) or a track described by a Filter. */
public interface TrackOption {
}
