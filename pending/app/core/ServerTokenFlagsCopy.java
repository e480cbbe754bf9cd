package app.core;

/**
 * GMS phenotype flag internals (the server token flag of the measurement flags) that stood in the app as
 * ServerTokenFlags, kept here unchanged as a nested class; the app uses the real library.
 */
final class ServerTokenFlagsCopy {
public  abstract class ServerTokenFlags {
    public static final DispatchHolder flagConfig;
    public static final StringFlag tokenFlag;
    public static volatile String serverToken;

    static {
        FlagSource source = FlagSource.DEFAULT;
        int version = FlagVersion.CURRENT;
        ImmutableArraySet emptySet = ImmutableArraySet.EMPTY;
        FlagConfig config = new FlagConfig(source, true, emptySet);
        FlagConfigHolder holder = new FlagConfigHolder();
        holder.config = config;
        flagConfig = new DispatchHolder(18, holder);
        // The token flag defaults to "" when no value is configured.
        tokenFlag = new StringFlag("__phenotype_server_token", holder, "");
        serverToken = null;
    }

    /**
     * Reads the flag each time. The serverToken field is not consulted here.
     */
    public static String getServerToken() {
        return (String)tokenFlag.get();
    }
}
}
