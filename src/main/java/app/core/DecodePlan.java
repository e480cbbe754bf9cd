/*
 * Holds a sample size with a width and height, with equality, hashing and text over all three
 * fields; getInSampleSize returns the sample size.
 */
package app.core;

public final class DecodePlan {
    public final int sampleSize;
    public final int width;
    public final int height;

    /** The sample size, under BitmapFactory.Options' name. */
    public final int getInSampleSize() {
        return sampleSize;
    }

    public DecodePlan(int sampleSize, int width, int height) {
        this.sampleSize = sampleSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecodePlan)) {
            return false;
        }
        DecodePlan decodePlan = (DecodePlan) other;
        if (this.sampleSize != decodePlan.sampleSize) {
            return false;
        }
        if (this.width != decodePlan.width) {
            return false;
        }
        return this.height == decodePlan.height;
    }

    @Override
    public final int hashCode() {
        // Example: sampleSize 2, width 100, height 50 gives (2*31+100)*31+50 = 5072.
        return (((this.sampleSize * 31) + this.width) * 31) + this.height;
    }

    @Override
    public final String toString() {
        // The string is built by shared helpers from the three labels and values, with height and
        // the closing bracket appended last.
        StringBuilder builder = StringBuilders.appendIntsWithLabels(
                this.sampleSize,
                this.width,
                "DecodePlan(sampleSize=",
                ", width=",
                ", height=");
        return StringBuilderEnds.finish(this.height, ")", builder);
    }
}
