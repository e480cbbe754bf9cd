/*
 * Binds one day's playback statistics to a statement: the day string and the start, play-error and
 * channel counts, under the names day, starts, play_errors and channels. It returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StatsConverter implements Converter {

    public final String day;
    public final int starts;
    public final int playErrors;
    public final int channels;

    public StatsConverter(String day, int starts, int playErrors, int channels) {
        this.day = day;
        this.starts = starts;
        this.playErrors = playErrors;
        this.channels = channels;
    }

    @Override
    public final Object convert(Object input) {
        // The input must be a StatementBinder, or the cast throws. A null input is rejected by
        // checkNotNullParameter.
        StatementBinder statement = (StatementBinder) input;
        Intrinsics.checkNotNullParameter(statement, "$this$execute");
        statement.addString("day", this.day);
        statement.addNumber("starts", this.starts);
        statement.addNumber("play_errors", this.playErrors);
        statement.addNumber("channels", this.channels);
        return Unit.INSTANCE;
    }
}
