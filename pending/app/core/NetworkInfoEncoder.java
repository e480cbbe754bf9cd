/*
 * Writes a network connection record by emitting its network type and then its mobile subtype,
 * each under a fixed field key. One shared instance handles every call. encode casts its
 * arguments, so the value must be a NetworkConnectionInfoImpl and the context a ChunkSource, or a
 * ClassCastException follows.
 */
package app.core;

import java.io.IOException;

public final class NetworkInfoEncoder implements CacheMarker {
    public static final NetworkInfoEncoder instance = new NetworkInfoEncoder();
    public static final FieldDescriptor NETWORK_TYPE_KEY = FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE_KEY = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) value;
        ChunkSource objectEncoderContext = (ChunkSource) context;
        NetworkConnectionInfoImpl info = (NetworkConnectionInfoImpl) networkConnectionInfo;
        objectEncoderContext.openWithKey(NETWORK_TYPE_KEY, info.networkType);
        objectEncoderContext.openWithKey(MOBILE_SUBTYPE_KEY, info.mobileSubtype);
    }
}
