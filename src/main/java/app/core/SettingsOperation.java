package app.core;

/**
 * An entry of the settings screen that opens a page or starts a job, as ScreenController2's
 * handleOperation carries it out.
 */
public enum SettingsOperation {
    PLAYLISTS,
    ADD_PLAYLIST,
    REFRESH_PLAYLISTS,
    CHANNELS,
    GROUPS,
    EPG,
    LOGOS,
    FOLDERS,
    MEDIA_SERVERS,
    ADD_MEDIA_SERVER,
    RECORDING_STORAGE,
    BACKUP,
    DIAGNOSTICS,
    LICENSES,
    CHECK_UPDATES,
    AGENT_PERMISSIONS
}
