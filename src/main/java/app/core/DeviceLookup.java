package app.core;

/**
 * The DLNA server search of a MediaServerController (its ssdp()): clientFactory makes the SSDP
 * client that finds servers on the local network, and deviceLoader reads a found server's
 * description (the source repository's dlnaDevice, by the address the server answered from).
 */
public final class DeviceLookup {
    public final ResultTask clientFactory;
    public final Converter deviceLoader;

    public DeviceLookup(ResultTask clientFactory, Converter deviceLoader) {
        this.clientFactory = clientFactory;
        this.deviceLoader = deviceLoader;
    }
}
