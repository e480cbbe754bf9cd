/*
 * Writes crash reports as UTF-8 text files in one directory and keeps only a few of them. Each
 * report is named crash-<timestamp>.txt, with a -n suffix when that name is taken. Listing reads
 * the timestamp back from the file name through crashFilePattern. Writing sorts the reports and
 * deletes all but five.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class CrashReportStore {
    /**
     * Group 1 captures the timestamp digits and ignores any collision suffix. For example,
     * crash-42-3.txt yields 42.
     */
    public static final Regex crashFilePattern = new Regex("crash-(\\d+)(?:-\\d+)?\\.txt");
    public final File directory;

    public CrashReportStore(File file) {
        this.directory = file;
    }

    /**
     * Returns null when the whole name does not match or the digits overflow a long.
     */
    public static Long parseCrashNumber(File file) {
        String name = file.getName();
        kotlin.text.MatchResult match = crashFilePattern.matchEntire(name);
        if (match != null) {
            String str = match.getGroupValues().get(1);
            if (str != null) {
                return StringsKt.toLongOrNull(str);
            }
        }
        return null;
    }

    public final ArrayList listCrashFiles() {
        // listFiles gives null when the directory is missing or cannot be read; that case becomes
        // an empty result.
        File[] files = this.directory.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList arrayList = new ArrayList();
        for (File file : files) {
            Long number = parseCrashNumber(file);
            Pair pair = null;
            if (number != null) {
                long value = number.longValue();
                pair = new Pair(Long.valueOf(value), file);
            }
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        // Only files whose names parse are kept. The comparator built by MiscUtils.ofArgs sets the
        // order that pruning relies on.
        Iterable sorted = CollectionsKt.sortedWith(arrayList, MiscUtils.ofArgs(new DispatchFunction3(29), new MappingFunction(0)));
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            arrayList2.add((File) ((Pair) it.next()).getSecond());
        }
        return arrayList2;
    }

    /**
     * Files that differ only by collision suffix give the same number, so the result can hold
     * duplicates.
     */
    public final ArrayList listCrashNumbers() {
        ArrayList crashFiles = listCrashFiles();
        ArrayList arrayList = new ArrayList();
        int size = crashFiles.size();
        int i = 0;
        while (i < size) {
            Object obj = crashFiles.get(i);
            i++;
            Long number = parseCrashNumber((File) obj);
            if (number != null) {
                arrayList.add(number);
            }
        }
        return arrayList;
    }

    public final File writeCrashReport(long timestampMillis, String stackTrace) throws IOException {
        File file = this.directory;
        file.mkdirs();
        // The stack trace is cut to 32768 characters before it is redacted and written.
        String redacted = LogRedactor2.redact(StringsKt.take(stackTrace, 32768));
        File file2 = new File(file, "crash-" + timestampMillis + ".txt");
        int i = 1;
        // If crash-42.txt and crash-42-1.txt already exist, the report goes to crash-42-2.txt.
        while (file2.exists()) {
            file2 = new File(file, "crash-" + timestampMillis + "-" + i + ".txt");
            i++;
        }
        FilesKt.writeText(file2, redacted, Charsets.UTF_8);
        // Only the five newest reports are kept.
        ArrayList crashFiles = listCrashFiles();
        if (crashFiles.size() > 5) {
            // Deletes the leading size minus five entries of the sorted list. The results of
            // delete are not checked.
            Iterator it = CollectionsKt.take(crashFiles, crashFiles.size() - 5).iterator();
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
        }
        return file2;
    }
}
