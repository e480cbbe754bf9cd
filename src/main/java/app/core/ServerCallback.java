package app.core;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Steps of the media-server list's background work (ServerActionTask) that need nothing but their
 * argument, picked by kind. Kinds 3 and 4 are edits handed to SourceRepository.update: kind 3
 * drops the "startFolder" option, so the server is browsed from its root ("The whole server");
 * kind 4 turns the source on or off. Kinds 5 and 6 take the finished work's value (the saved
 * source, the ServerMatch of a new search) on the main thread; the list that reopens after them
 * shows what changed, so they have nothing further to do.
 */
public final class ServerCallback implements Converter {
    public final int kind;

    public ServerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        switch (this.kind) {
            case 3: {
                Config config = (Config) value;
                Intrinsics.checkNotNullParameter(config, "it");
                Map options = MapsKt.minus(config.getOptions(), "startFolder");
                // Mask bit 0x10000 clear: only the options come from the arguments.
                return Config.copy(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null, options, false, 0x3FFFF & ~0x10000);
            }
            case 4: {
                Config config = (Config) value;
                Intrinsics.checkNotNullParameter(config, "it");
                // Mask bit 0x20000 clear: only enabled comes from the arguments.
                return Config.copy(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, !config.isEnabled(), 0x3FFFF & ~0x20000);
            }
            default:
                Intrinsics.checkNotNullParameter(value, "it");
                return Unit.INSTANCE;
        }
    }
}
