package app.core;

public abstract class ConfigProvider {

    public ConfigProvider() {
        // Passes a fresh default config, which the other constructor ignores.
        this(new ProviderConfig());
    }

    // The configuration argument is not used.
    public ConfigProvider(ProviderConfig config) {
    }

    public final void init() {
    }

    public abstract ProviderConfig createConfig();
}
