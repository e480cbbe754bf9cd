package app.core;

/**
 * How many hits one search keeps of each kind: channels, guide programmes, and films and series
 * (each of those two lists on its own).
 */
public final class SearchLimits {
    public final int maxChannels;
    public final int maxProgrammes;
    public final int maxTitles;
    /** The same caps under the names the per-source search reads them by. */
    public final int channelLimit;
    public final int programmeLimit;
    public final int perKind;

    public SearchLimits(int maxChannels, int maxProgrammes, int maxTitles) {
        this.maxChannels = maxChannels;
        this.maxProgrammes = maxProgrammes;
        this.maxTitles = maxTitles;
        this.channelLimit = maxChannels;
        this.programmeLimit = maxProgrammes;
        this.perKind = maxTitles;
    }
}
