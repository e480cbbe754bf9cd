/*
 * A two-mode Function2 whose fields are fixed by the constructor that ran. The target is either a
 * ByteArrayOutputStream paired with a byte cap, or a ChannelPlaybackController paired with a retry
 * count taken earlier. invoke casts its arguments according to the mode. Any throwable, including
 * checked IOExceptions from reading, is rethrown unchanged through sneakyThrow.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * The constructor picks the mode. Mode 0 copies a stream into a ByteArrayOutputStream capped at
 * limit bytes. Mode 1 records a gap on a ChannelPlaybackController.
 */
public final class ProcessorAdapter implements Function2  {
    public final Object target;
    public final int mode;
    /**
     * Byte cap in mode 0; expected retry count in mode 1.
     */
    public final int limit;

    @Override
    public final Object invoke(final Object input, final Object extra) {
        try {
            switch (this.mode) {
                case 0:
                    final int count2 = limit;
                    final InputStream inputStream = (InputStream) input;
                    final String ignored = (String) extra;
                    Intrinsics.checkNotNullParameter(inputStream, "input");
                    Intrinsics.checkNotNullParameter(ignored, "<unused var>");
                    // Reads in 8192-byte chunks until read returns a negative count at end of
                    // stream.
                    final byte[] buf = new byte[8192];
                    while (true) {
                        final int read = inputStream.read(buf);
                        if (read < 0) {
                            break;
                        }
                        final int size = ((ByteArrayOutputStream) target).size();
                        // The cap is checked before writing, so an overflowing chunk throws and
                        // none of it is written; e.g. limit 10000 with 8192 buffered and a 4096
                        // read fails at 12288.
                        if (!(size + read <= count2)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        ((ByteArrayOutputStream)target).write(buf, 0, read);
                    }
                    return Unit.INSTANCE;
                default:
                    final int triesBefore = limit;
                    final ChannelPlaybackController controller = (ChannelPlaybackController) target;
                    final long startMs = (Long) input;
                    final long endMs = (Long) extra;
                    // The gap counts only if retries hasn't changed since this adapter was built;
                    // otherwise the call does nothing.
                    if (triesBefore == controller.retries) {
                        final List<Gap> gaps = controller.summary.gaps;
                        final Gap last = CollectionsKt.lastOrNull(gaps);
                        // A gap starting where the last one started replaces it, e.g. last
                        // (1000,2000) then (1000,3500) leaves one (1000,3500); any other start is
                        // appended.
                        if (last != null && last.atMs == startMs) {
                            controller.summary = new GapList(CollectionsKt.plus(CollectionsKt.dropLast(gaps, 1), new Gap(startMs, endMs)));
                        } else {
                            controller.summary = new GapList(CollectionsKt.plus(gaps, new Gap(startMs, endMs)));
                        }
                        // Recreated only when the summary was replaced.
                        controller.createDelegate();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ProcessorAdapter(ByteArrayOutputStream byteArrayOutputStream, int i) {
        this.mode = 0;
        this.target = byteArrayOutputStream;
        this.limit = i;
    }

    public ProcessorAdapter(int i, ChannelPlaybackController channelPlaybackController) {
        this.mode = 1;
        this.limit = i;
        this.target = channelPlaybackController;
    }

    // Rethrows checked stream exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
