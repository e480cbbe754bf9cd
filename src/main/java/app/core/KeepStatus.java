package app.core;

/**
 * Where a subtitle found by the subtitle search was kept: in the app's own store, beside the
 * film in its folder, or not kept at all (it is then only selected for this playback).
 */
public enum KeepStatus {
    KEPT_BY_APP,
    BESIDE_FILM,
    NOT_KEPT
}
