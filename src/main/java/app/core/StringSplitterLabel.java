package app.core;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * Labels that the recording texts join: kind 1 names a day (1 is Monday, 7 Sunday), kind 4 writes
 * a byte as two hex digits.
 */
public final class StringSplitterLabel implements Function1 {
    public final Context context;
    public final int kind;

    public StringSplitterLabel(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 4) {
            Byte b = (Byte) value;
            return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
        }
        return RecordingRules.weekdayNames(context).get(((Number) value).intValue() - 1);
    }
}
