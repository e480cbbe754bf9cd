/*
 * Converter with two behaviours chosen by mode, both reading the DlnaMediaProvider's config. Mode
 * 0 checks a discovered UpnpDevice against the stored serverId option and returns the device or
 * null. Any other mode validates the configured address and resolves a content directory over the
 * provider's transport. An address that fails validation is raised as a ProviderException.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DlnaProviderFunction implements Converter {
    /**
     * 0 selects device filtering; every other value selects address resolution, which uses its
     * argument only for the cast and the null check.
     */
    public final int mode;
    public final DlnaMediaProvider context;

    public DlnaProviderFunction(DlnaMediaProvider context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object convert(Object obj) {
        boolean match;
        switch (this.mode) {
            case 0: {
                UpnpDevice deviceInfo = (UpnpDevice)obj;
                Intrinsics.checkNotNullParameter(deviceInfo, "it");
                Config config = this.context.config;
                String serverId = deviceInfo.udn;
                Intrinsics.checkNotNullParameter(config, "config");
                Intrinsics.checkNotNullParameter(serverId, "serverId");
                String storedId = (String)config.getOptions().get("serverId");
                String deviceId = storedId == null ? "" : storedId;
                String userId = (String)config.getOptions().get("userId");
                if (userId == null) {
                    userId = "";
                }
                // Example: serverId "" with userId "u1" still compares "" with the device's udn,
                // so only a device with an empty udn matches; with both options empty, every
                // device passes.
                if (deviceId.length() != 0 || userId.length() != 0) {
                    match = deviceId.equals(serverId);
                } else {
                        match = true;
                }
                return match ? deviceInfo : null;
            }
            default: {
                Intrinsics.checkNotNullParameter((AccountSessions.Attempt)obj, "it");
                Config config = this.context.config;
                Transport transport = this.context.transport;
                Intrinsics.checkNotNullParameter(config, "config");
                Intrinsics.checkNotNullParameter(transport, "transport");
                String address;
                try {
                    String input = config.getAddress();
                    Intrinsics.checkNotNullParameter(input, "input");
                    address = StringsKt.trim(input).toString();
                    try {
                        // The parsed URI is discarded; the call only validates, and any exception
                        // it throws is turned into IllegalArgumentException so the outer catch
                        // maps it.
                        HttpUtils.toHttpUri(address);
                    } catch (Exception exception2) {
                        throw new IllegalArgumentException("provider.dlna.address");
                    }
                } catch (IllegalArgumentException invalidAddress) {
                    // The IllegalArgumentException becomes a ProviderException of type
                    // UNSUPPORTED, thrown unchecked through sneakyThrow.
                    throw sneakyThrow(new ProviderException(ErrorType.UNSUPPORTED, "provider.dlna.address"));
                }
                // The trimmed address, not the raw config value, is the one that gets resolved.
                return ProfileUtils.resolveContentDirectory(address, transport);
            }
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the same exception object is thrown. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
