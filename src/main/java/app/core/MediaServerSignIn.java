package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * A media server's sign-in steps for AccountSessions.obtain: kind 0 signs in with the source's
 * user and password; kind 1 checks that the server answering is the one the source was saved
 * with (its "serverId" option, when set) and gives null otherwise.
 */
public final class MediaServerSignIn implements Converter {
    public final MediaServerProvider provider;
    public final int kind;

    public MediaServerSignIn(MediaServerProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        try {
            if (kind == 0) {
                Config config = provider.config;
                return provider.getSessionHolder().authenticateByName(config.getUsername(), config.getPassword());
            }
            Session session = (Session) value;
            String savedServer = (String) provider.config.getOptions().get("serverId");
            if (savedServer != null && savedServer.length() != 0 && !Intrinsics.areEqual(savedServer, session.serverId)) {
                return null;
            }
            return session;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
