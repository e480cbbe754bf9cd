/*
 * Bundles several unrelated two-argument callbacks into one Function2: the kind chosen at
 * construction picks the branch invoke runs and the types that target and both arguments are cast
 * to. The branches convert a feed, export a backup into the cache directory, handle a D-pad key,
 * build a stream link, post a delayed task, write part of a byte buffer, and find delimiters in
 * the shape a delimited-ranges sequence expects, returning an (index, length) pair or null.
 * Arguments of the wrong type for the instance's kind fail with ClassCastException. Any throwable
 * from a branch leaves through sneakyThrow unwrapped.
 */
package app.core;

import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class Dispatcher implements Function2 {
    /**
     * Selects the branch of invoke and stays fixed for the instance's lifetime, as does target.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public Dispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.kind) {
                case 0:
                    EpgFeedFetcher fetcher = (EpgFeedFetcher) this.target;
                    InputStream input = (InputStream) obj;
                    String encoding = (String) obj2;
                    Intrinsics.checkNotNullParameter(input, "input");
                    // The second argument is null-checked but never read; only the stream reaches
                    // convert.
                    Intrinsics.checkNotNullParameter(encoding, "<unused var>");
                    fetcher.convert(input);
                    return Unit.INSTANCE;
                case 1:
                    BackupService manager = (BackupService) this.target;
                    char[] secret = (char[]) obj;
                    ProgressReporter progress = (ProgressReporter) obj2;
                    Intrinsics.checkNotNullParameter(secret, "secret");
                    Intrinsics.checkNotNullParameter(progress, "<unused var>");
                    // Stale files are removed first so the space they free counts in the check
                    // below.
                    manager.deleteStaleFiles();
                    File dir = manager.cacheDir;
                    // Fewer than 4194304 bytes (4 MiB) usable in the cache directory fails fast
                    // with NoSpaceException, before any file is created.
                    boolean lowSpace = dir.getUsableSpace() < ((long) 4194304);
                    if (lowSpace) {
                        throw new NoSpaceException();
                    }
                    // The temporary file lives in the directory just checked; it becomes the
                    // ExportResult on success and is deleted on failure.
                    File file = File.createTempFile("web-export-", ".bin", dir);
                    try {
                        // The file is handed back only if run returns normally; any exception
                        // takes the cleanup path below.
                        manager.edits.run(new WebBackupExport(file, manager, secret));
                    } catch (Exception e) {
                        file.delete();
                        // Walks at most 8 throwables, starting with e itself, each next one given
                        // by the mapping function; the sequence also ends early when that returns
                        // null. Example: a failure whose message holds "ENOSPC" becomes
                        // NoSpaceException, while any other is rethrown as e.
                        for (Iterator iterator = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence(e, new MappingFunction(9)), 8).iterator(); iterator.hasNext();) {
                            Throwable th = (Throwable) iterator.next();
                            String title = th.getMessage();
                            // A throwable without a message is matched as empty text, so it never
                            // counts as a space failure.
                            if (title == null) {
                                title = "";
                            }
                            // Matching is case-sensitive, since ignoreCase is false.
                            if (StringsKt.contains(title, "ENOSPC", false) || StringsKt.contains(title, "No space left", false)) {
                                throw new NoSpaceException();
                            }
                        }
                        throw e;
                    }
                    return new ExportResult(file);
                case 2:
                    PanelState panel = (PanelState) this.target;
                    int keyCode = (Integer) obj;
                    KeyEvent event = (KeyEvent) obj2;
                    Intrinsics.checkNotNullParameter(event, "event");
                    // Only the key-down of DPAD_LEFT hides the panel and consumes the event; its
                    // key-up and every other key return false and stay unconsumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        panel.hide();
                        return Boolean.valueOf(true);
                    }
                    return Boolean.valueOf(false);
                case 3:
                    ChannelPlaybackController controller = (ChannelPlaybackController) this.target;
                    Channel channel = (Channel) obj;
                    ArchiveKey archive = (ArchiveKey) obj2;
                    Intrinsics.checkNotNullParameter(channel, "channel");
                    Intrinsics.checkNotNullParameter(archive, "zap");
                    // Returns whatever link the controller's stream provider builds for this
                    // channel and archive key.
                    return controller.streamProvider.createLink(channel, archive);
                case 4:
                    BillingSession session = (BillingSession) this.target;
                    long delayMillis = ((Long) obj).longValue();
                    Runnable task = (Runnable) obj2;
                    Intrinsics.checkNotNullParameter(task, "task");
                    // delayMillis is unboxed from a Long, so a null delay throws; the task runs
                    // later on the thread the session's handler serves.
                    session.handler.postDelayed(task, delayMillis);
                    return Unit.INSTANCE;
                case 5:
                    ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.target;
                    byte[] bytes = (byte[]) obj;
                    int count = (Integer) obj2;
                    Intrinsics.checkNotNullParameter(bytes, "bytes");
                    // Only the first count bytes are copied, so a caller may pass a larger
                    // reusable buffer; a count outside 0..bytes.length makes write throw
                    // IndexOutOfBoundsException.
                    byteArrayOutputStream.write(bytes, 0, count);
                    return Unit.INSTANCE;
                case 7:
                    char[] chars = (char[]) this.target;
                    CharSequence sequence = (CharSequence) obj;
                    int currentIndex = (Integer) obj2;
                    Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
                    // Finds the nearest of any delimiter character at or after currentIndex,
                    // case-sensitively. Example: chars {',', ';'} on "a;b,c" from 0 gives (1, 1);
                    // from 4 gives null, which ends the search.
                    int firstIndex = StringsKt.indexOfAny(sequence, chars, currentIndex, false);
                    if (firstIndex >= 0) {
                        // The match length is 1 because each delimiter is a single character.
                        return new Pair(Integer.valueOf(firstIndex), 1);
                    }
                    return null;
                // Every kind not listed above lands here: target is a list of string delimiters
                // and the result is (match index, delimiter length) or null.
                default:
                    List delimiters = (List) this.target;
                    CharSequence charSequence = (CharSequence) obj;
                    int position = (Integer) obj2;
                    Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                    Pair match;
                    // A single delimiter takes the direct indexOf path instead of trying every
                    // position.
                    if (delimiters.size() == 1) {
                        String delimiter = (String) CollectionsKt.single(delimiters);
                        int first = StringsKt.indexOf(charSequence, delimiter, position, false);
                        if (first >= 0) {
                            match = new Pair(Integer.valueOf(first), delimiter);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start is clamped to 0 before the positions to scan are built.
                        if (position < 0) {
                            position = 0;
                        }
                        IntProgression indices = new IntProgression(position, charSequence.length(), 1);
                        if (charSequence instanceof String) {
                            int step = indices.step;
                            int last = indices.last;
                            // The scan runs only when the progression is non-empty for its step
                            // direction; otherwise there is no match.
                            if ((step > 0 && position <= last) || (step < 0 && last <= position)) {
                                while (true) {
                                    Iterator it = delimiters.iterator();
                                    Object candidate;
                                    // At each position the delimiters are tried in list order and
                                    // the first that matches wins, even if a later, longer one
                                    // would also match. Example: ["-", "--"] on "a--b" from 0
                                    // gives (1, "-"), reported as length 1.
                                    while (true) {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        String delimiter = (String) candidate;
                                        if (StringsKt.regionMatches(delimiter, 0, (String) charSequence, position, delimiter.length(), false)) {
                                            break;
                                        }
                                    }
                                    String newDelimiter = (String) candidate;
                                    if (newDelimiter != null) {
                                        match = new Pair(Integer.valueOf(position), newDelimiter);
                                        break;
                                    } else if (position != last) {
                                        position += step;
                                    } else {
                                        match = null;
                                        break;
                                    }
                                }
                            } else {
                                match = null;
                            }
                        } else {
                            int step = indices.step;
                            int last = indices.last;
                            if ((step > 0 && position <= last) || (step < 0 && last <= position)) {
                                while (true) {
                                    Iterator it = delimiters.iterator();
                                    Object candidate;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        String delimiter = (String) candidate;
                                        if (StringsKt.regionMatchesImpl(delimiter, 0, charSequence, position, delimiter.length(), false)) {
                                            break;
                                        }
                                    }
                                    String newDelimiter = (String) candidate;
                                    if (newDelimiter != null) {
                                        match = new Pair(Integer.valueOf(position), newDelimiter);
                                        break;
                                    } else if (position != last) {
                                        position += step;
                                    } else {
                                        match = null;
                                        break;
                                    }
                                }
                            } else {
                                match = null;
                            }
                        }
                    }
                    if (match != null) {
                        // The delimiter text is dropped; callers get only its length, to skip past
                        // it.
                        return new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // invoke declares no checked exceptions, so checked ones, such as an IOException from
            // createTempFile, pass through here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
