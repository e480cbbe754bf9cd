/*
 * Converts a value in one of two ways, chosen by mode. Mode 0 looks up the active schedule for a
 * Long value within args. Any other mode copies a ChannelSettings, passing args' first element,
 * cut to at most 200 characters, into the copy.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArgumentMapper implements Converter {
    public final int mode;
    public final List args;

    public ArgumentMapper(int mode, List args) {
        this.mode = mode;
        this.args = args;
    }

    @Override
    public final Object convert(Object value) {
        int mode = this.mode;
        List args = this.args;
        switch (mode) {
            case 0:
                return HttpUtils.findActiveSchedule((Long) value, args);
            default:
                ChannelSettings listEntries = (ChannelSettings) value;
                LinkedHashSet list = MainActivity.preserveKeys;
                // A null value passes the cast but fails here, with the parameter name "it".
                Intrinsics.checkNotNullParameter(listEntries, "it");
                // take keeps the first 200 characters of a longer string and returns a shorter one
                // whole.
                return ChannelSettings.copy(
                        listEntries,
                        StringsKt.take((String) args.get(0), 200),
                        false,
                        0,
                        null,
                        0,
                        false,
                        null,
                        null,
                        509
                );
        }
    }
}
