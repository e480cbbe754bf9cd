package app.core;

/**
 * One day's playback counters as the telemetry call sends them: the day ("yyyy-MM-dd"), and how
 * many plays started, how many failed and how many channels were watched. It fills the call's body.
 */
public final class DailyStats implements Converter {
    public final String day;
    public final int starts;
    public final int playErrors;
    public final int channels;

    public DailyStats(String day, int starts, int playErrors, int channels) {
        this.day = day;
        this.starts = starts;
        this.playErrors = playErrors;
        this.channels = channels;
    }

    @Override
    public final Object convert(Object body) {
        JsonObject json = (JsonObject) body;
        json.addString("day", day);
        json.addNumber("starts", starts);
        json.addNumber("play_errors", playErrors);
        json.addNumber("channels", channels);
        return kotlin.Unit.INSTANCE;
    }
}
