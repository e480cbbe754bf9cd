package app.core;

/**
 * Who a catalogue request is made for, which decides how the parental gate applies: the viewer at
 * the local UI (locked content stays hidden until unlocked), a remote caller (web panel, agent;
 * a missing or disabled source is an error for it) or work for which the gate is already open.
 */
public enum SearchAudienceMode {
    VIEWER,
    REMOTE,
    OPENED
}
