/*
 * Video renderer for an asset loader: it builds its output through e0, records the times of
 * buffers below L, and on output either releases a recorded or early frame through U.j() or hands
 * it on through U.k. f0 decides color handling: 1 sets the hdrToSdr flag and the output color, 3
 * rewrites the input color, each only when Mk.h accepts the format's color info.
 */
package app.core;

import android.media.MediaCodec;
import android.media.metrics.LogSessionId;
import android.view.Surface;

import java.util.ArrayList;

public final class Jx extends Ix {
    public final Xw0 e0;
    public final int f0;
    public final LogSessionId h0;
    /**
     * Times of buffers queued below L, matched by exact value and removed in P.
     */
    public final ArrayList g0;
    /**
     * Copied from the object e0.b returns; -1 until Q runs, then used by P and j.
     */
    public int i0;

    public Jx(Xw0 e0, int f0, Hj mediaClock, D6 assetListener, LogSessionId h0) {
        super(2, mediaClock, assetListener);
        this.e0 = e0;
        this.f0 = f0;
        this.h0 = h0;
        g0 = new ArrayList<>();
        i0 = -1;
    }

    @Override
    public final boolean P() throws zy {
        // Once U.e() is true, T.h() is called, V is set and no frame is taken.
        if (U.e()) {
            T.h();
            V = true;
            return false;
        }
        xq output = U;
        MediaCodec.BufferInfo bufferInfo;
        if (output.g(false)) {
            bufferInfo = output.a;
        } else {
            bufferInfo = null;
        }
        if (bufferInfo != null) {
            long presentationTimeUs = bufferInfo.presentationTimeUs;
            // Time relative to S; frames before S skip the T checks and are released through
            // U.j().
            long l = presentationTimeUs - S;
            if (l >= 0L) {
                ArrayList g0 = this.g0;
                int size = g0.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        // With no recorded match, the frame goes to U.k only when T.f() differs
                        // from i0 and T.e accepts the relative time; otherwise nothing is released
                        // and P returns false.
                        if (T.f() == i0 || !T.e(l)) {
                            return false;
                        }
                        U.k(l, true);
                        return true;
                    }
                    // frames queued as decode-only are dropped instead of rendered
                    if (((Long) g0.get(i)).longValue() == presentationTimeUs) {
                        g0.remove(i);
                        break;
                    }
                    i++;
                }
            }
            // Example: S of 1000 and a frame at 1500 that was recorded give l of 500; the entry is
            // removed once, U.j() runs and P returns true. A time recorded twice needs two frames
            // to clear.
            U.j();
            return true;
        }
        return false;
    }

    @Override
    public final void Q(ZC format) {
        T.getClass();
        boolean hdrToSdr;
        // hdrToSdr ends up true only when Mk.h accepts the color info and f0 is 1.
        if (Mk.h(format.D)) {
            int f0 = this.f0;
            hdrToSdr = true;
            if (f0 != 1) {
                hdrToSdr = false;
            }
        } else {
            hdrToSdr = false;
        }
        Surface surface = T.b();
        surface.getClass();
        LogSessionId h0 = this.h0;
        // i0 takes its value from the newly built output, so P and j use it from here on.
        i0 = (U = e0.b(format, surface, hdrToSdr, h0)).f;
    }

    @Override
    public final void R(Up buffer) {
        long l = buffer.G;
        // Only times below L are recorded, for P to match later.
        if (l < L) {
            g0.add(Long.valueOf(l));
        }
    }

    @Override
    public final void S(ZC format) {}

    @Override
    public final ZC T(ZC format) {
        // With f0 of 3, color info accepted by Mk.h is replaced by the constant Mk.h; other
        // formats pass through unchanged.
        if (f0 == 3 && Mk.h(format.D)) {
            YC builder = format.a();
            builder.C = Mk.h;
            return new ZC(builder);
        }
        return format;
    }

    @Override
    public final ZC U(ZC format) {
        Mk colorInfo = format.D;
        // Absent color info, or one whose f() is false, falls back to Mk.h before the f0 rule
        // applies.
        if (colorInfo == null || !colorInfo.f()) {
            colorInfo = Mk.h;
        }
        Mk outputColor = f0 == 1 && Mk.h(colorInfo) ? Mk.h : colorInfo;
        YC builder = format.a();
        builder.C = outputColor;
        return new ZC(builder);
    }

    @Override
    public final boolean X(Up buffer) {
        if (!buffer.d(4)) {
            buffer.E.getClass();
            // While no output has been built, G is shifted back by S; buffers carrying flag 4 are
            // left alone, and the method returns false either way.
            if (U == null) {
                buffer.G -= S;
            }
        }
        return false;
    }

    @Override
    public final String getName() {
        return "ExoAssetLoaderVideoRenderer";
    }

    @Override
    public final long j(long l, long l1) {
        // Example: H of 1 gives 1,000,000; an unset i0 of -1 gives 10,000; i0 of 5 also gives
        // 10,000. The multiply by 2000L runs in long arithmetic, so a large i0 cannot overflow
        // int.
        if (H == 1) {
            return 1000000L;
        }
        int i0 = this.i0;
        if (i0 == -1) {
            return 10000L;
        }
        return i0 * 2000L;
    }
}
