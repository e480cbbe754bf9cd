/*
 * Supplies one of two values for a media server provider, chosen by kind. Kind 0 returns the
 * normalized server address from the provider's config. Any other kind builds a JellyfinClient
 * from the provider's transport, authorization value and deviceId option.
 */
package app.core;

public final class ProviderSupplier implements ResultTask {
    public final int kind;
    public final MediaServerProvider provider;

    public ProviderSupplier(MediaServerProvider mediaServerProvider, int i) {
        this.kind = i;
        this.provider = mediaServerProvider;
    }

    @Override
    public final Object call() {
        try {
            JellyfinClient jellyfinClient;
            int i = this.kind;
            MediaServerProvider mediaServerProvider = this.provider;
            switch (i) {
                case 0:
                    Config config = mediaServerProvider.config;
                    try {
                        return ViewHelper.normalizeServerUrl(config.getAddress());
                    } catch (IllegalArgumentException unused) {
                        throw new ProviderException(ErrorType.UNSUPPORTED, "provider.jellyfin.address");
                    }
                default:
                    String authValue = (String) mediaServerProvider.authorization.getValue();
                    String str = (String) mediaServerProvider.config.getOptions().get("deviceId");
                    // A missing deviceId option becomes an empty string rather than null.
                    if (str == null) {
                        str = "";
                    }
                    jellyfinClient = new JellyfinClient(mediaServerProvider.transport, authValue, str);
                    return jellyfinClient;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so the original throwable, ProviderException
            // included, escapes unwrapped; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
