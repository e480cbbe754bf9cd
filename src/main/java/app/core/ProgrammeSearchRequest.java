package app.core;

import java.util.Objects;

/**
 * The saved state of the programme search panel, to put back after a rebuild: the channel strip,
 * the channel shown (query) and programme selected (selectedKey), the first visible row with its
 * offset, and the focused part.
 */
public final class ProgrammeSearchRequest {
    public final SearchChannelRowState channelState;
    public final String query;
    public final String selectedKey;
    public final int position;
    public final int offset;
    public final ProgrammeSearchFocus focusTarget;

    public ProgrammeSearchRequest(SearchChannelRowState channelState, String query, String selectedKey, int position, int offset, ProgrammeSearchFocus focusTarget) {
        this.channelState = channelState;
        this.query = query;
        this.selectedKey = selectedKey;
        this.position = position;
        this.offset = offset;
        this.focusTarget = focusTarget;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgrammeSearchRequest)) {
            return false;
        }
        ProgrammeSearchRequest request = (ProgrammeSearchRequest) other;
        return Objects.equals(this.channelState, request.channelState) && Objects.equals(this.query, request.query)
                && Objects.equals(this.selectedKey, request.selectedKey) && this.position == request.position
                && this.offset == request.offset && this.focusTarget == request.focusTarget;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.channelState, this.query, this.selectedKey, this.position, this.offset, this.focusTarget);
    }

    @Override
    public String toString() {
        return "ProgrammeSearchRequest(channelState=" + this.channelState + ", query=" + this.query + ", selectedKey="
                + this.selectedKey + ", position=" + this.position + ", offset=" + this.offset + ", focusTarget="
                + this.focusTarget + ")";
    }
}
