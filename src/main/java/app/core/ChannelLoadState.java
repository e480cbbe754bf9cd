/*
 * Holds an immutable snapshot of loading channels from one source: the source id and name, how
 * many entries have arrived, an optional error message and a radio flag. The constructor resolves
 * defaults from a bit mask before any field is set. The three status checks all reduce to whether
 * the error is null. equals and hashCode use the same five fields, and toString renders all of
 * them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelLoadState {
    public final String sourceId;
    public final String sourceName;
    public final int received;
    /**
     * A null error marks a load without failure, so isLoading, isLoaded and isSuccessful always
     * return the same value for a given state.
     */
    public final String error;
    public final boolean radio;

    // Bits in mask select defaults: 4 -> received 0, 8 -> no error, 16 -> not radio.
    public ChannelLoadState(int received, int mask, String sourceId, String sourceName, String error) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(sourceName, "sourceName");
        int receivedValue;
        String errorValue;
        boolean radioValue;
        // When bit 4 is set, the received argument is ignored and the count starts at 0.
        if ((mask & 4) != 0) {
            receivedValue = 0;
        } else {
            receivedValue = received;
        }
        // When bit 8 is set, the error argument is ignored and the state reports no error.
        if ((mask & 8) != 0) {
            errorValue = null;
        } else {
            errorValue = error;
        }
        // radio has no parameter of its own: it is true unless bit 16 is set. For example, mask 24
        // (8 | 16) keeps received as passed and gives error null and radio false.
        if ((mask & 16) != 0) {
            radioValue = false;
        } else {
            radioValue = true;
        }
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.received = receivedValue;
        this.error = errorValue;
        this.radio = radioValue;
    }

    /**
     * Whether the channel list is still loading: a state reports progress (the count received so
     * far) until it carries an error.
     */
    public final boolean isLoading() {
        return this.error == null;
    }

    /** Whether the load went without an error (isSuccessful). */
    public final boolean isLoaded() {
        return isSuccessful();
    }

    public final boolean isSuccessful() {
        if (this.error == null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the same five fields that hashCode folds in, so equal states also hash equally.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelLoadState)) {
            return false;
        }
        ChannelLoadState channelLoadState = (ChannelLoadState) obj;
        if (!Intrinsics.areEqual(this.sourceId, channelLoadState.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceName, channelLoadState.sourceName)) {
            return false;
        }
        if (this.received != channelLoadState.received) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, channelLoadState.error)) {
            return false;
        }
        if (this.radio != channelLoadState.radio) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int errorHash;
        // Folds the fields in declaration order, multiplying the running value by 31 at each step,
        // with sourceName mixed in through ChannelKeys.mixHash.
        int base = (ChannelKeys.mixHash(this.sourceId.hashCode() * 31, 31, this.sourceName) + this.received) * 31;
        String str = this.error;
        int radioHash;
        // A null error contributes 0, so states that differ only in a null versus a present error
        // usually hash differently.
        if (str == null) {
            errorHash = 0;
        } else {
            errorHash = str.hashCode();
        }
        int partial = (base + errorHash) * 31;
        // Uses 1237 for false and 1231 for true, the same constants Boolean.hashCode uses.
        if (!this.radio) {
            radioHash = 1237;
        } else {
            radioHash = 1231;
        }
        return partial + radioHash;
    }

    @Override
    public final String toString() {
        // The radio flag and the closing parenthesis go through CommonUtils.appendAndBuild instead
        // of being appended directly.
        return CommonUtils.appendAndBuild(CommonUtils.startBuilder("ChannelLoadState(sourceId=", this.sourceId, ", sourceName=", this.sourceName, ", received=").append(this.received)
                .append(", error=").append(this.error).append(", radio="), this.radio, ")");
    }
}
