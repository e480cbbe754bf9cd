/*
 * Converts a value in one of two ways chosen by variant, both using the stored codec and device
 * secret: variant 0 runs a paged request for a ContentDirectoryClient, and any other variant
 * writes the pair into a JsonObject and returns Unit.
 */
package app.core;


import kotlin.Unit;

public final class DeviceAuthCall implements Converter {
    public final int variant;
    public final String codec;
    public final String deviceSecret;

    public DeviceAuthCall(String str, String str2, int variant) {
        this.variant = variant;
        this.codec = str;
        this.deviceSecret = str2;
    }

    @Override
    public final Object convert(Object obj) {
        // The argument's expected type depends on variant, so a mismatched argument fails with
        // ClassCastException.
        switch (this.variant) {
            case 0:
                ContentDirectoryClient client = (ContentDirectoryClient) obj;
                return SubtitleStore.collectPagedResults(0, 1000, new Pager(new MappingFunction(5)), new DeviceAuthRequest(client, this.codec, this.deviceSecret, 1));
            default:
                JsonObject jsonObject = (JsonObject) obj;
                jsonObject.addProperty("code", this.codec);
                jsonObject.addProperty("device_secret", this.deviceSecret);
                return Unit.INSTANCE;
        }
    }
}
