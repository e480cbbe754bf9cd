package app.core;

/** What the station tile shows: the channel, whose logo or name it draws, and a line of detail (the time). */
public final class StationInfo {
    public final Channel channel;
    public final String detail;

    public StationInfo(Channel channel, String detail) {
        this.channel = channel;
        this.detail = detail;
    }
}
