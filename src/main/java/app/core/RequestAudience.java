package app.core;

/**
 * Who a request is made for: the viewer at the local UI, a remote caller (web panel, agent), or
 * background work. Only viewer work runs on the viewer pool; remote callers see what the access
 * rules let them see.
 */
public enum RequestAudience {
    VIEWER,
    REMOTE,
    BACKGROUND
}
