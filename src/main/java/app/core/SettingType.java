package app.core;

/** How a setting is edited: a switch, a choice among its choices, a number, or text. */
public enum SettingType {
    SWITCH,
    CHOICE,
    NUMBER,
    TEXT
}
