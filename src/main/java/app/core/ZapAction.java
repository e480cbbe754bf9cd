package app.core;

/** What StreamSessionManager.startZap does with an answer: close the viewer's streams and go on, or drop it. */
public enum ZapAction {
    CLOSE_THEN_GET,
    DROP
}
