/*
 * Mutable builder for OffloadSupport. build throws IllegalStateException when a gapless or spatial
 * flag is set while primarySupported is false.
 */
package app.core;

public final class OffloadSupportBuilder {
    public boolean primarySupported;
    public boolean secondaryGapless;
    public boolean secondarySpatial;
    public int mode;

    public OffloadSupportBuilder() {
        // mode starts at 0, the same as Java's default for an int field.
        mode = 0;
    }

    public OffloadSupport build() {
        if (!this.primarySupported && (this.secondaryGapless || this.secondarySpatial)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
        }
        return new OffloadSupport(this);
    }

    // Leaves every field at its default value.
    public OffloadSupportBuilder(int ignored) {
    }
}
