package app.core;

/**
 * The parts of the app that need premium. Each is gated by EntitlementManager.isFeatureEnabled,
 * and the premium prompt names the one that was asked for.
 */
public enum PremiumFeature {
    PLAYLISTS,
    RECORDING,
    MULTIVIEW,
    PIP,
    BACKUP,
    CHANNEL_GROUPS,
    EXTRA_EPG,
    WEB_PANEL,
    AGENT
}
