package app.core;

import java.util.Objects;

/**
 * A listed volume in the storage overview, with its place reference and what uses it.
 */
public final class VolumeRow implements VolumeInfo {
    public final Volume volume;
    public final String ref;
    public final Usage usage;

    public VolumeRow(Volume volume, String ref, Usage usage) {
        this.volume = volume;
        this.ref = ref;
        this.usage = usage;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof VolumeRow && Objects.equals(this.volume, ((VolumeRow) other).volume)
                && Objects.equals(this.ref, ((VolumeRow) other).ref) && Objects.equals(this.usage, ((VolumeRow) other).usage);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.volume, this.ref, this.usage);
    }

    @Override
    public final String toString() {
        return "VolumeRow(volume=" + this.volume + ", ref=" + this.ref + ", usage=" + this.usage + ')';
    }
}
