/*
 * Base for an audio processing stage that negotiates formats and hands out output buffers. f()
 * stores the requested input format and asks the subclass's i() for the output format. d() then
 * makes that pair the active one and calls the j() hook, e() marks end of input and calls k(), and
 * reset() returns everything to UNSET and calls l(). Subclasses fill buffers obtained from m(),
 * which c() hands back once.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class gb implements P7 {
    public boolean h;
    public ByteBuffer f;
    public ByteBuffer g = f = P7.a;
    public AudioFormat2 d;
    public AudioFormat2 e;
    public AudioFormat2 b;
    public AudioFormat2 c;

    public gb() {
        AudioFormat2 unset = AudioFormat2.UNSET;
        d = unset;
        this.e = unset;
        b = unset;
        c = unset;
    }

    @Override
    public boolean a() {
        return h && g == P7.a;
    }

    @Override
    public boolean b() {
        return e != AudioFormat2.UNSET;
    }

    @Override
    public ByteBuffer c() {
        // Output is handed out once: a second call before the next m() returns P7.a.
        ByteBuffer output = this.g;
        this.g = P7.a;
        return output;
    }

    @Override
    public final void d(MediaTime mediaTime) {
        g = P7.a;
        h = false;
        b = d;
        c = e;
        j();
    }

    @Override
    public final void e() {
        h = true;
        k();
    }

    @Override
    public final AudioFormat2 f(AudioFormat2 format) throws UnsupportedFormatException {
        this.d = format;
        e = i(format);
        if (b()) {
            return e;
        }
        return AudioFormat2.UNSET;
    }

    @Override
    public long h(long duration) {
        return duration;
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }

    // Reuses the buffer when it is large enough.
    public final ByteBuffer m(int size) {
        // Example: with capacity 4096, m(1024) clears and reuses the buffer, while m(8192)
        // replaces it with a new 8192-byte direct buffer in native byte order.
        if (f.capacity() < size) {
            f = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) f).clear();
        }
        return g = f;
    }

    @Override
    public final void reset() {
        ByteBuffer buffer = g = P7.a;
        h = false;
        f = buffer;
        AudioFormat2 unset = AudioFormat2.UNSET;
        d = unset;
        this.e = unset;
        b = unset;
        c = unset;
        l();
    }

    public abstract AudioFormat2 i(AudioFormat2 format) throws UnsupportedFormatException;
}
