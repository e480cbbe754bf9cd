package app.core;

/**
 * A media server's answer to an SSDP search: where its description is (location), its unique
 * service name and device uuid, the search target it answered and its server string.
 */
public final class SsdpResponse {
    public final String location;
    public final String usn;
    public final String uuid;
    public final String st;
    public final String server;

    public SsdpResponse(String location, String usn, String uuid, String st, String server) {
        this.location = location;
        this.usn = usn;
        this.uuid = uuid;
        this.st = st;
        this.server = server;
    }

    @Override
    public final String toString() {
        return "SsdpResponse(location=" + this.location + ", usn=" + this.usn + ", uuid=" + this.uuid + ", st=" + this.st + ", server=" + this.server + ")";
    }
}
