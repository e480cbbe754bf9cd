/*
 * Extractor that either forwards each call to a wrapped extractor chosen at construction or, given
 * a known format, exposes that format as one track and skips the input. The int constructor picks
 * the wrapped extractor from the low bit of its argument; the format constructor sets kind 0. Each
 * interface method switches on kind to pick the path.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import app.core.GB;
import app.core.ZC;
import app.core.k00;
import app.core.kz;
import app.core.mz;

public final class ExtractorWrapper implements kz {

    /**
     * 0: {@link #delegate} is the format of a single track and the input is skipped;
     * otherwise every call goes to the extractor in {@link #delegate}.
     */
    public final int kind;
    public final Object delegate;

    public ExtractorWrapper(int magic) {
        this.kind = 1;
        // Only bit 0 matters: 1 or 3 gives the JPEG header extractor, 0 or 2 the default image
        // extractor.
        if ((magic & 1) != 0) {
            this.delegate = new MagicHeaderExtractor(0xFFD8, 2, "image/jpeg");
        } else {
            this.delegate = new DefaultImageExtractor();
        }
    }

    public ExtractorWrapper(ZC format) {
        this.kind = 0;
        this.delegate = format;
    }

    @Override
    public void a(mz output) {
        switch (kind) {
            case 0:
                // In format mode the output gets track 0 (second argument 3), a seek map built
                // from Long.MIN_VALUE + 1, and then the format copied with its container mime and
                // codecs replaced.
                SampleSink track = output.t(0, 3);
                output.p(new DurationSeekMap(-9223372036854775807L));
                output.j();
                ZC fmt = (ZC) delegate;
                FormatBuilder builder = fmt.a();
                builder.containerMime = k00.p("text/x-unknown");
                builder.codecs = fmt.n;
                TrackFormats.write(builder, track);
                return;
            default:
                ((kz) delegate).a(output);
        }
    }

    @Override
    public kz b() {
        // Both modes return the wrapper itself.
        switch (kind) {
            case 0:
            case 1:
                return this;
            default:
                return this;
        }
    }

    @Override
    public void c(long p0, long p1) {
        switch (kind) {
            // Seeks are ignored in format mode, as the input is only skipped.
            case 0:
                return;
            default:
                ((kz) delegate).c(p0, p1);
        }
    }

    @Override
    public List e() {
        switch (kind) {
            case 0:
            default:
                return ImmutableList.EMPTY;
        }
    }

    @Override
    public boolean d(PeekingInput input) throws EOFException {
        switch (kind) {
            // Format mode accepts any input without peeking.
            case 0:
                return true;
            default:
                return ((kz) delegate).d(input);
        }
    }

    @Override
    public int f(PeekingInput input, GB holder) throws IOException {
        switch (kind) {
            case 0: {
                // Skips the whole input; -1 once it has ended.
                int n = input.skip(Integer.MAX_VALUE);
                // Gives 0 while skip returns a count and -1 once skip reports the end of input.
                return n == -1 ? -1 : 0;
            }
            default:
                return ((kz) delegate).f(input, holder);
        }
    }

    private void seekInternal(long p0, long p1) {
    }

    private void clearState() {
    }

    @Override
    public void release() {
        switch (kind) {
            case 0:
                return;
            default:
                ((kz) delegate).release();
        }
    }
}
