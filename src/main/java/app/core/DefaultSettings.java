package app.core;

/**
 * The result of a backend call that could not reach the server. One shared instance is created
 * at class load.
 */
public final class DefaultSettings extends Result
{
    public static final DefaultSettings INSTANCE;
    
    static {
        INSTANCE = new DefaultSettings();
    }
}
