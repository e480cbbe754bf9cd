package app.core;

/**
 * Loads an Xtream account's details for the session store (kind 0: on first use, kind 1: again
 * before the channels are listed).
 */
public final class ProviderInit implements ResultTask {
    public final XtreamProvider provider;
    public final int kind;

    public ProviderInit(XtreamProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return provider.fetchAccountInfo();
    }
}
