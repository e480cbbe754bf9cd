package app.core;

/** The part of the player controls a request brings up; STATUS is the playback status line. */
public enum OverlayPanel {
    STATUS
}
