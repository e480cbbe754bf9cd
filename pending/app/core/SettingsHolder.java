/*
 * Mutable holder pairing platform Settings with a session state and token, plus a class-level
 * logger.
 */
package app.core;

import app.core.VR;
import app.core.XR;
import android.provider.Settings;

public final class SettingsHolder {
    public static final VR LOG;
    public Settings settings;
    public SessionState sessionState;
    public String token;

    static {
        LOG = XR.b(SettingsHolder.class);
    }
}
