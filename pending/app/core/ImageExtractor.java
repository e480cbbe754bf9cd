/*
 * Wraps one magic-header extractor picked by an integer type, so one class serves as either a PNG
 * or a BMP extractor. The constructor builds the codec once. Init, seek, sniff and read then
 * forward straight to it, while sniff-failure details come from a shared constant and release does
 * no work.
 */
package app.core;

import java.util.List;

/** Extractors for PNG and BMP images. */
public final class ImageExtractor implements Extractor {

    /**
     * Type 1 builds the PNG codec and every other value, 0 included, builds the BMP codec; all
     * later calls go to that codec whatever the type.
     */
    public final int type;
    /**
     * Assigned once in the constructor. Every call other than getSniffFailureDetails,
     * getUnderlyingImplementation and release is delegated to it.
     */
    public final MagicHeaderExtractor codec;

    public ImageExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                codec = new MagicHeaderExtractor(35152, 2, "image/png");
                return;
            default:
                codec = new MagicHeaderExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    private final void initState() {}

    private final void stopState() {}

    @Override
    public final void init(ExtractorOutput output) {
        // Both branches delegate identically, so type matters only at construction.
        switch (type) {
            case 0:
                codec.init(output);
                return;
            default:
                codec.init(output);
                return;
        }
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        int type = this.type;
        // Returns this wrapper rather than the inner codec, so unwrapping stops here.
        return this;
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (type) {
            case 0:
                codec.seek(position, timeUs);
                return;
            default:
                codec.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final boolean sniff(PeekingInput input) {
        switch (type) {
            case 0:
                return codec.sniff(input);
            default:
                return codec.sniff(input);
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        switch (type) {
            default:
                {
                    ImmutableArray format = ImmutableList.EMPTY;
                    // Uses the shared Tracks.EMPTY constant for every type, without consulting the
                    // codec.
                    return Tracks.EMPTY;
                }
        }
    }

    @Override
    public final int read(PeekingInput input, FrameState frameState) {
        switch (type) {
            case 0:
                return codec.read(input, frameState);
            default:
                // The codec's int result is passed back unchanged, so callers see the codec's own
                // read status.
                return codec.read(input, frameState);
        }
    }

    @Override
    public final void release() {
        int type = this.type;
    }
}
