/*
 * Value key for opening one channel on one calendar date; two keys are equal when both their
 * channels and their dates are equal.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class OpenChannelKey extends Phase {
    public final SourceChannelKey channel;
    public final LocalDate date;

    public OpenChannelKey(SourceChannelKey channel, LocalDate date) {
        this.channel = channel;
        this.date = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenChannelKey)) {
            return false;
        }
        OpenChannelKey o = (OpenChannelKey) other;
        if (!Intrinsics.areEqual(this.channel, o.channel)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, o.date);
    }

    public final int hashCode() {
        // The hash is the date hash plus 31 times the channel hash, so both fields must be
        // non-null here, though equals accepts nulls.
        return this.date.hashCode() + (this.channel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Open(channel=" + this.channel + ", date=" + this.date + ")";
    }
}
