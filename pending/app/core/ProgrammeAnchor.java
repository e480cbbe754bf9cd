package app.core;

import java.util.Objects;

/**
 * Where a guide day's list was scrolled to: the programme at the top (null for the list's start)
 * and how far its row sits from the top, in pixels.
 */
public final class ProgrammeAnchor {
    public final ProgrammeKey key;
    public final int offset;

    public ProgrammeAnchor(ProgrammeKey key, int offset) {
        this.key = key;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProgrammeAnchor)) {
            return false;
        }
        ProgrammeAnchor other = (ProgrammeAnchor) obj;
        return Objects.equals(key, other.key) && offset == other.offset;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) * 31 + offset;
    }

    @Override
    public String toString() {
        return "ProgrammeAnchor(key=" + key + ", offset=" + offset + ")";
    }
}
