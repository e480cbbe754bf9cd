package app.core;

/**
 * How one channel's EPG id was matched to a guide feed: the feed, the XMLTV channel id and
 * whether the match was by id or by name.
 */
public final class EpgMapping {
    public final String sourceId;
    public final String epgId;
    public final String feed;
    public final String xmltvId;
    public final String by;

    public EpgMapping(String sourceId, String epgId, String feed, String xmltvId, String by) {
        this.sourceId = sourceId;
        this.epgId = epgId;
        this.feed = feed;
        this.xmltvId = xmltvId;
        this.by = by;
    }
}
