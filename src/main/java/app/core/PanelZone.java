package app.core;

/** The two columns of the programme guide's channel panel that focus can rest in. */
public enum PanelZone {
    GROUPS,
    CHANNELS
}
