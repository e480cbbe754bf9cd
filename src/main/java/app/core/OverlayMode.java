package app.core;

/** How the player's track overlay opens: DEFAULT shows it in its usual place over the player. */
public enum OverlayMode {
    DEFAULT
}
