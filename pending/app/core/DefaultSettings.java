package app.core;

import android.provider.Settings;

/**
 * One shared instance is created at class load; the class adds nothing to Settings.
 */
public final class DefaultSettings extends Settings
{
    public static final DefaultSettings INSTANCE;
    
    static {
        INSTANCE = new DefaultSettings();
    }
}
