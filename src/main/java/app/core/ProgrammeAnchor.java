package app.core;

import java.util.Objects;

/**
 * Where a guide day's list was scrolled to: the programme at the top (null for the list's start)
 * and how far its row sits from the top, in pixels. The programme guide's snapshot also keeps the
 * row's position in the list (-1 when unknown).
 */
public final class ProgrammeAnchor {
    public final ProgrammeKey key;
    public final int offset;
    public final int position;

    public ProgrammeAnchor(ProgrammeKey key, int offset) {
        this(-1, offset, key);
    }

    public ProgrammeAnchor(int position, int offset, ProgrammeKey key) {
        this.key = key;
        this.offset = offset;
        this.position = position;
    }

    /** The programme at the top (key), as the programme guide names it. */
    public ProgrammeKey getProgrammeId() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProgrammeAnchor)) {
            return false;
        }
        ProgrammeAnchor other = (ProgrammeAnchor) obj;
        return Objects.equals(key, other.key) && offset == other.offset && position == other.position;
    }

    @Override
    public int hashCode() {
        return (Objects.hashCode(key) * 31 + offset) * 31 + position;
    }

    @Override
    public String toString() {
        return "ProgrammeAnchor(key=" + key + ", offset=" + offset + ", position=" + position + ")";
    }
}
