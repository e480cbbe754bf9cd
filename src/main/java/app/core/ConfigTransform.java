package app.core;

/**
 * An edit handed to SourceRepository.update, picked by kind. Kind 6: a DLNA server answered at a
 * new address (MediaServerController.saveServer), so the saved source takes that address and
 * keeps everything else.
 */
public final class ConfigTransform implements Converter {
    public final String address;
    public final int kind;

    public ConfigTransform(String address, int kind) {
        this.address = address;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object stored) {
        Config config = (Config) stored;
        // Mask bit 0x8 clear: only the address comes from the arguments.
        return Config.copy(config, null, null, this.address, null, null, null, null, null, null, null, null, null, null, null, null, false, 0x3FFFF & ~0x8);
    }
}
