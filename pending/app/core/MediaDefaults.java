/*
 * Exposes DefaultPolicy.DEFAULT; its static block only reads VersionInfo.CURRENT.
 */
package app.core;

public abstract class MediaDefaults {

    public static final DefaultPolicy DEFAULT_POLICY = DefaultPolicy.DEFAULT;

    static {
        int current = VersionInfo.CURRENT;
    }
}
