/*
 * Turns the system's recorded process exits into stored crash reports. reportExits reads exit
 * records through ExitInfoReader and keeps those newer than a timestamp saved in
 * SharedPreferences. It sorts them and asks buildReport for each record's text, which
 * CrashReportStore then writes. buildReport decides which exits are worth reporting and formats
 * them as "name: value" lines. For exits labelled anr it also appends up to 16 KiB of trace. After
 * a non-empty batch the saved timestamp moves to the last sorted record's, so the next call skips
 * records at or before it.
 */
package app.core;

import android.app.ApplicationExitInfo;
import android.content.SharedPreferences;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class ExitReporter {
    /**
     * Case-insensitive and matched anywhere in the text by containsMatchIn. It is only tried on
     * descriptions of exits whose reason has no kind of its own; for example "Process died" is
     * reported through "died".
     */
    public static final Regex crashPattern = new Regex("(?i)crash|anr|not responding|oom|lmk|low.?mem|memory|excessive|timed? ?out|sig(segv|abrt|kill|bus|ill|fpe)|native|abort|watchdog|died");

    /**
     * Each failure is logged and the loop goes on to the next record, so one bad exit never stops
     * the batch.
     */
    public static void reportExits(ExitInfoReader exitInfoReader, CrashReportStore crashReportStore, SharedPreferences sharedPreferences) {
        MappingFunction logger = new MappingFunction(7);
        // The default of 0 means that on the first run every record with a positive timestamp
        // counts as new.
        long lastProcessed = sharedPreferences.getLong("crash_exit_last_processed", 0L);
        Object exits;
        try {
            exits = exitInfoReader.readExitInfos();
        } catch (Throwable th) {
            exits = ResultKt.createFailure(th);
        }
        Throwable historyError = Outcome4.exceptionOf(exits);
        // A non-null throwable means the history could not be read; the else branch only logs it
        // and leaves the saved timestamp unchanged.
        if (historyError == null) {
            ArrayList fresh = new ArrayList();
            for (Object item : (List) exits) {
                if (((ExitRecord) item).timestamp > lastProcessed) {
                    fresh.add(item);
                }
            }
            List sorted = CollectionsKt.sortedWith(fresh, new SortComparator(12));
            if (!sorted.isEmpty()) {
                ArrayList writtenTimestamps = new ArrayList();
                for (ExitRecord exitRecord : (List<ExitRecord>) sorted) {
                    int reason = exitRecord.reason;
                    // Reasons 2 and 3 at importance 400 or above are dropped here before any
                    // report is built. buildReport applies the same test and returns null for
                    // them.
                    boolean cachedReclaim = (reason == 3 || reason == 2) && exitRecord.importance >= 400;
                    String description = exitRecord.description;
                    long timestamp = exitRecord.timestamp;
                    if (cachedReclaim) {
                        logger.log("not reported, cached process reclaimed: reason " + reason + " from " + timestamp + ": " + description);
                        continue;
                    }
                    // A crash already recorded within a minute of this exit was reported elsewhere
                    boolean alreadyReported = false;
                    // Only reason 4 is compared with stored crash times, and the store is listed
                    // again for each such exit.
                    if (reason == 4) {
                        ArrayList crashTimes = crashReportStore.listCrashNumbers();
                        if (!crashTimes.isEmpty()) {
                            int size = crashTimes.size();
                            int index = 0;
                            while (true) {
                                if (index >= size) {
                                    break;
                                } else if (Math.abs(((Number) crashTimes.get(index)).longValue() - timestamp) <= 60000L) {
                                    alreadyReported = true;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                    Object report;
                    try {
                        report = buildReport(exitRecord, alreadyReported);
                    } catch (Throwable th) {
                        report = ResultKt.createFailure(th);
                    }
                    // An exception from buildReport is logged and then treated like a null report,
                    // so the record is skipped.
                    Throwable reportError = Outcome4.exceptionOf(report);
                    if (reportError != null) {
                        logger.log("exit report failed: " + reportError);
                        report = null;
                    }
                    String reportText = (String) report;
                    if (reportText == null) {
                        continue;
                    }
                    Object stored;
                    try {
                        stored = crashReportStore.writeCrashReport(timestamp, reportText);
                    } catch (Throwable th) {
                        stored = ResultKt.createFailure(th);
                    }
                    // On success the first report line, which always starts with "kind: ", is
                    // logged together with the exit's description.
                    if (!(stored instanceof kotlin.Result.Failure)) {
                        File file = (File) stored;
                        writtenTimestamps.add(Long.valueOf(timestamp));
                        Iterator lines = StringsKt.lineSequence(reportText).iterator();
                        if (!lines.hasNext()) {
                            throw new NoSuchElementException("Sequence is empty.");
                        }
                        logger.log("queued " + lines.next() + " from " + timestamp + ": " + description);
                    }
                    Throwable writeError = Outcome4.exceptionOf(stored);
                    if (writeError != null) {
                        logger.log("exit report not written: " + writeError);
                    }
                }
                // Runs once after the loop whatever happened to each record. Records that were
                // skipped, returned null or failed to write therefore fall at or before the new
                // mark and are not retried.
                sharedPreferences.edit().putLong("crash_exit_last_processed", ((ExitRecord) CollectionsKt.last(sorted)).timestamp).apply();
            }
        } else {
            logger.log("exit history unavailable: " + historyError);
        }
    }

    /**
     * Returns null when the exit should not be reported: a cached reclaim (reason 2 or 3 at
     * importance 400 or above), a reason 4 exit already reported, or an unlisted reason whose
     * description is null or misses crashPattern. Otherwise it maps the reason to a kind label and
     * builds the text.
     */
    public static String buildReport(ExitRecord exitRecord, boolean alreadyReported) {
        int importance = exitRecord.importance;
        String description = exitRecord.description;
        int reason = exitRecord.reason;
        String trace = null;
        Object result = null;
        if ((reason != 3 && reason != 2) || importance < 400) {
            String kind;
            if (reason == 2) {
                kind = "signal";
            } else if (reason == 3) {
                kind = "low_memory";
            } else if (reason == 4) {
                if (alreadyReported) {
                    return null;
                }
                kind = "java";
            } else if (reason == 5) {
                kind = "native";
            } else if (reason == 6) {
                kind = "anr";
            } else if (reason == 9) {
                kind = "resource";
            } else {
                if (description == null || !crashPattern.containsMatchIn(description)) {
                    return null;
                }
                kind = "other";
            }
            // Each field is one "name: value" line ending in a newline. Newlines in the
            // description become spaces so it stays on its own line, and a null description prints
            // as empty. For example, reason 6 gives text starting "kind: anr".
            String report = CommonUtils.startBuilder("kind: ", kind, "\ndescription: ").append(ReplaceUtils.replaceChar(description == null ? "" : description, '\n', ' '))
                    .append("\nimportance: ").append(importance).append("\npss: ").append(exitRecord.pss).append("\nrss: ").append(exitRecord.rss)
                    .append("\ntimestamp: ").append(exitRecord.timestamp).append("\nreason: ").append(reason).append('\n').toString();
            if (reason == 6) {
                // Attach at most 16 KiB of the ANR trace
                Object traceResult;
                try {
                    // details.value is cast to ApplicationExitInfo to open the trace. A null
                    // stream, or any failure while opening or reading, leaves no trace, and the
                    // plain report is returned.
                    InputStream stream = ExitInfoReader.openTraceStream((ApplicationExitInfo) exitRecord.details.value);
                    if (stream == null) {
                        traceResult = null;
                    } else {
                        try {
                            byte[] buffer = new byte[16384];
                            int total;
                            int read;
                            // Reads until the 16384-byte buffer is full or the stream ends, adding
                            // up short reads. For example, reads of 10000 then 6384 fill the
                            // buffer and stop, while 10000 then -1 decodes only the first 10000
                            // bytes.
                            for (total = 0; total < 16384; total += read) {
                                read = stream.read(buffer, total, 16384 - total);
                                if (read < 0) {
                                    break;
                                }
                            }
                            traceResult = new String(buffer, 0, total, CharsetConstants.DEFAULT);
                        } catch (Throwable th) {
                            // closeFinally closes the stream but keeps the read error as the one
                            // rethrown to the outer catch.
                            CloseableKt.closeFinally(stream, th);
                            throw th;
                        }
                        stream.close();
                    }
                } catch (Throwable th) {
                    traceResult = ResultKt.createFailure(th);
                }
                if (!(traceResult instanceof kotlin.Result.Failure)) {
                    result = traceResult;
                }
                trace = (String) result;
                result = trace;
            }
            // The formatted trace is joined after the report only when it exists and is not blank.
            return result != null && !StringsKt.isBlank(trace) ? CommonUtils.join(report, "\n", TraceFormatter.format(trace)) : report;
        }
        // Reached only for cached reclaims, which are never reported.
        return null;
    }
}
