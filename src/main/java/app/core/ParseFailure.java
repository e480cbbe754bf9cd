package app.core;

import android.content.Context;

/** An uploaded playlist file that was refused: the field at fault and the reason's text. */
public final class ParseFailure extends PlaylistParseResult {
    public final String field;
    public final int message;

    public ParseFailure(String field, int message) {
        this.field = field;
        this.message = message;
    }

    public final String getField() {
        return field;
    }

    public final String describe(Context context) {
        return context.getString(message);
    }
}
