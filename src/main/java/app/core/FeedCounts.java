package app.core;

/**
 * What one XMLTV feed import counted: the channels it declared and the programmes it kept.
 */
public final class FeedCounts {
    public final int channelCount;
    public final int programmeCount;

    public FeedCounts(int channelCount, int programmeCount) {
        this.channelCount = channelCount;
        this.programmeCount = programmeCount;
    }
}
